package app.di

import app.coreservice.CoreService
import app.coroutines2.CoroutineContextRegistry
import app.data2.CncDataSource
import app.data2.CustomerDetailsRepository
import app.data2.DataStateHolder
import app.data2.PickUpNotifier
import app.data2.ReceiptRepository
import app.data2.RepositoryRegistry
import app.data2.SearchViewModel
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import raldelio.DevSwitchManager
import app.edr.EdrBoostsMapper
import app.featureflags.BasketStore
import app.raldelio.SwitchGate
import app.listitem.dao.CategoryTreeWriter
import app.listitem.dao.ItemSink
import app.listitem.dao.ListItemDao
import app.listitem.dao.SuggestionDao
import app.oauth.AuthEnvironment
import app.oauth.OAuthParams
import app.oauth.SessionManager
import app.popularitems.ListRepository
import app.popularitems.PopularItemsViewModel
import app.popularitems.ProductQuantityController
import app.popularitems.SuggestionsRepository
import app.remoteconfig.RefurbishedStoresProvider
import app.session.CustomerSession
import app.session.LocalDataManager
import app.shop.state.WebShopUrls
import app.state.AppStore
import app.state.Store2
import auth.session.AuthRepository
import auth.session.JwtClaimsExtractor
import auth.session2.AuthSession
import authcallback.OAuthParamsHolder
import browser2.CustomTabLauncher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import connectivity.NetworkStateLiveData
import eta.tracking.LocationSubscriptionManager
import firestore.AppStartup
import firestore.FirestoreSyncManager
import firestore.ShoppingListRepository
import firestore.UserOrdersStore
import listactions.EditListUrlBuilder
import nz.co.ixletro.clickcollect.common.data.database.CountdownDatabase
import nz.co.ixletro.clickcollect.common.data.remote.edr.EdrRepository
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.logging.FbsPerformance
import nz.co.ixletro.clickcollect.common.util.LocationProvider
import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper
import nz.co.ixletro.clickcollect.main.webshop.manager.WebShopManager
import nz.co.ixletro.clickcollect.main.webshop.manager.WebViewLogger
import org.koin.core.definition.Kind

/**
 * Most services here are Kind.Single, so one instance per container is shared by every consumer.
 * The Kind.Factory entries are built anew on each lookup.
 */
object CoreServicesModule : (vk.a_2) -> Unit {
  override fun invoke(mod: vk.a_2) {
    s1.e_2.b(mod.d, sk.a_2(mod.a, SwitchGate::class, null, SwitchGateDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, BasketStore::class, null, BasketStoreDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, DevSwitchManager::class, null, DevSwitchManagerDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CncDataSource::class, null, CncDataSourceDefinition, Kind.Single, emptyList(), mod.a(false)))
    // Kind.Factory means each lookup gets a new SessionManager, so state set on one instance is
    // not visible to other holders.
    s1.e_2.b(mod.d, sk.a_2(mod.a, SessionManager::class, null, SessionManagerDefinition, Kind.Factory, emptyList(), mod.a(false)))
    // AuthSession is also Kind.Factory, so callers never share an instance and each one starts
    // from whatever its construction reads.
    s1.e_2.b(mod.d, sk.a_2(mod.a, AuthSession::class, null, AuthSessionDefinition, Kind.Factory, emptyList(), mod.a(false)))
    // Held in a variable so the same definition object goes to both calls below, the second time
    // together with CustomerSession::class.
    val localDataDefinition = sk.a_2(mod.a, LocalDataManager::class, null, LocalDataManagerDefinition, Kind.Single, emptyList(), mod.a(false))
    s1.e_2.b(mod.d, localDataDefinition)
    androidx.datastore.preferences.protobuf.w0_2.b(localDataDefinition, CustomerSession::class)
    s1.e_2.b(mod.d, sk.a_2(mod.a, FbsPerformance::class, null, FbsPerformanceDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CountdownDatabase::class, null, DatabaseDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, NetworkStateLiveData::class, null, NetworkStateLiveDataDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, LocationProvider::class, null, LocationProviderDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CoreService::class, null, CoreServiceDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, PickUpNotifier::class, null, PickUpNotifierDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, OAuthParamsHolder::class, null, OAuthParamsHolderDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, SpecialsRepository::class, null, SpecialsRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ReceiptRepository::class, null, ReceiptRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    // Kind.Factory builds a fresh JwtClaimsExtractor per lookup, so nothing it holds carries over
    // between callers.
    s1.e_2.b(mod.d, sk.a_2(mod.a, JwtClaimsExtractor::class, null, JwtClaimsExtractorDefinition, Kind.Factory, emptyList(), mod.a(false)))
    // AuthRepository is a factory too, so two consumers resolving it at different times get
    // separate instances.
    s1.e_2.b(mod.d, sk.a_2(mod.a, AuthRepository::class, null, AuthRepositoryDefinition, Kind.Factory, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, SuggestionsRepository::class, null, SuggestionsRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    // This view model is Kind.Single, so every consumer shares one PopularItemsViewModel, and its
    // state lasts as long as the container rather than any one screen.
    s1.e_2.b(mod.d, sk.a_2(mod.a, PopularItemsViewModel::class, null, PopularItemsViewModelDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, AppStartup::class, null, AppStartupDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, FirestoreSyncManager::class, null, FirestoreSyncManagerDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ListRepository::class, null, ListRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, FsLegalDocsRepository::class, null, FsLegalDocsRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, UserOrdersStore::class, null, UserOrdersStoreDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ShoppingListRepository::class, null, ShoppingListRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    // SearchViewModel is likewise Kind.Single, so a search state left by one screen is what the
    // next consumer sees.
    s1.e_2.b(mod.d, sk.a_2(mod.a, SearchViewModel::class, null, SearchViewModelDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, SuggestionDao::class, null, SuggestionDaoDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ListItemDao::class, null, ListItemDaoDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CategoryTreeWriter::class, null, CategoryTreeWriterDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ItemSink::class, null, ItemSinkDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, DataStateHolder::class, null, DataStateHolderDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, LocationSubscriptionManager::class, null, LocationSubscriptionManagerDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, FirebaseRemoteConfig::class, null, FirebaseRemoteConfigDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, RefurbishedStoresProvider::class, null, RefurbishedStoresProviderDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CustomerDetailsRepository::class, null, CustomerDetailsRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, TrolleyRepository::class, null, TrolleyRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, RepositoryRegistry::class, null, RepositoryRegistryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CoroutineContextRegistry::class, null, CoroutineContextRegistryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, WebViewLogger::class, null, WebViewLoggerDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, WebShopManager::class, null, WebShopManagerDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, WebShopUrls::class, null, WebShopUrlsDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, EditListUrlBuilder::class, null, EditListUrlBuilderDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, CookieManagerWrapper::class, null, CookieManagerWrapperDefinition, Kind.Single, emptyList(), mod.a(false)))
    // Held in a variable so the same definition object goes to both calls below, the second time
    // together with Store2::class.
    val appStoreDefinition = sk.a_2(mod.a, AppStore::class, null, AppStoreDefinition, Kind.Single, emptyList(), mod.a(false))
    s1.e_2.b(mod.d, appStoreDefinition)
    androidx.datastore.preferences.protobuf.w0_2.b(appStoreDefinition, Store2::class)
    s1.e_2.b(mod.d, sk.a_2(mod.a, EdrRepository::class, null, EdrRepositoryDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, EdrBoostsMapper::class, null, EdrBoostsMapperDefinition, Kind.Single, emptyList(), mod.a(false)))
    // Kind.Factory, so each lookup gets its own CustomTabLauncher and none is kept between uses.
    s1.e_2.b(mod.d, sk.a_2(mod.a, CustomTabLauncher::class, null, CustomTabLauncherDefinition, Kind.Factory, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, OAuthParams::class, null, OAuthParamsDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, AuthEnvironment::class, null, AuthEnvironmentDefinition, Kind.Single, emptyList(), mod.a(false)))
    s1.e_2.b(mod.d, sk.a_2(mod.a, ProductQuantityController::class, null, ProductQuantityControllerDefinition, Kind.Single, emptyList(), mod.a(false)))
  }
}
