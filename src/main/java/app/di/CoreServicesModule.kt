@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.dsl.bind
import app.api.CoroutineMobileService
import app.coroutines2.CoroutineContextRegistry
import app.data2.CncDataSource
import app.data2.CustomerDetailsRepository
import app.data2.CountdownStateHolder
import app.data2.PickUpNotifier
import app.data2.ReceiptRepository
import app.data2.RepositoryRegistry
import app.data2.SearchViewModel
import app.data2.SpecialsRepository
import app.data2.TrolleyRepository
import devswitch.DevSwitchManager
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
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.shop.state.WebShopUrls
import app.startup.AppInitializer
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
import firestore.AccountEventSink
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
object CoreServicesModule : (Module) -> Unit {
  override fun invoke(mod: Module) {
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SwitchGate::class, null, CheckoutServiceFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, BasketStore::class, null, ConfigRepositoryProvider, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, DevSwitchManager::class, null, DevSwitchManagerDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CncDataSource::class, null, CncApiClientDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, AppInitializer::class, null, { AppInitializer(get()) }, Kind.Single, emptyList(), mod.makeOptions(false)))
    // Kind.Factory means each lookup gets a new SessionManager, so state set on one instance is
    // not visible to other holders.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SessionManager::class, null, ReceiptRepositoryFactory, Kind.Factory, emptyList(), mod.makeOptions(false)))
    // AuthSession is also Kind.Factory, so callers never share an instance and each one starts
    // from whatever its construction reads.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, AuthSession::class, null, ReceiptUseCaseFactory, Kind.Factory, emptyList(), mod.makeOptions(false)))
    // Held in a variable so the same definition object goes to both calls below, the second time
    // together with CustomerSession::class.
    val localDataDefinition = BeanDefinition(mod.rootScope, LocalDataManager::class, null, ReceiptDataStoreProvider, Kind.Single, emptyList(), mod.makeOptions(false))
    mod.definitions.addDefinition(localDataDefinition)
    localDataDefinition.bind(CustomerSession::class)
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, FbsPerformance::class, null, FbsPerformanceProvider, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CountdownDatabase::class, null, AppDatabaseFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, NetworkStateLiveData::class, null, ServiceFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, LocationProvider::class, null, LocationProviderFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CoroutineMobileService::class, null, CoreServiceDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, PickUpNotifier::class, null, RepositoryDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, OAuthParamsHolder::class, null, SessionStoreDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SpecialsRepository::class, null, OrderLocalSourceDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ReceiptRepository::class, null, OrderCacheDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    // Kind.Factory builds a fresh JwtClaimsExtractor per lookup, so nothing it holds carries over
    // between callers.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, JwtClaimsExtractor::class, null, ChangeOrderFactory, Kind.Factory, emptyList(), mod.makeOptions(false)))
    // AuthRepository is a factory too, so two consumers resolving it at different times get
    // separate instances.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, AuthRepository::class, null, ChangeOrderUseCaseDefinition, Kind.Factory, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SuggestionsRepository::class, null, CartServiceFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    // This view model is Kind.Single, so every consumer shares one PopularItemsViewModel, and its
    // state lasts as long as the container rather than any one screen.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, PopularItemsViewModel::class, null, MenuServiceFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, AppStartup::class, null, AppStartupDefinition, Kind.Single, listOf(AccountEventSink::class), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, FirestoreSyncManager::class, null, FirestoreSyncManagerDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ListRepository::class, null, ListRepositoryDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, FsLegalDocsRepository::class, null, LegalDocsRepositoryDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, UserOrdersStore::class, null, StoreStateDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ShoppingListRepository::class, null, CartServiceDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    // SearchViewModel is likewise Kind.Single, so a search state left by one screen is what the
    // next consumer sees.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SearchViewModel::class, null, SearchViewModelDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, SuggestionDao::class, null, ProductDaoDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ListItemDao::class, null, CartDaoDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CategoryTreeWriter::class, null, CountdownDatabaseDaoProvider, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ItemSink::class, null, CountdownDatabaseOrderDaoProvider, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CountdownStateHolder::class, null, DataStateHolderDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, LocationSubscriptionManager::class, null, PlainInstanceFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, FirebaseRemoteConfig::class, null, RemoteConfigFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, RefurbishedStoresProvider::class, null, ApiServiceFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CustomerDetailsRepository::class, null, ProductRepositoryFactory, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, TrolleyRepository::class, null, ServiceDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, RepositoryRegistry::class, null, OrderRepositoryDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CoroutineContextRegistry::class, null, EmptyCallbackDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, WebViewLogger::class, null, WebViewLoggerDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, WebShopManager::class, null, WebShopManagerFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, WebShopUrls::class, null, SessionFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, EditListUrlBuilder::class, null, ShopperFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CookieManagerWrapper::class, null, CookieManagerFactory.instance, Kind.Single, emptyList(), mod.makeOptions(false)))
    // Held in a variable so the same definition object goes to both calls below, the second time
    // together with Store2::class.
    val appStoreDefinition = BeanDefinition(mod.rootScope, AppStore::class, null, WebshopSingleDefinition, Kind.Single, emptyList(), mod.makeOptions(false))
    mod.definitions.addDefinition(appStoreDefinition)
    appStoreDefinition.bind(Store2::class)
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, EdrRepository::class, null, EdrRepositoryDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, EdrBoostsMapper::class, null, EdrBoostsMapperDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    // Kind.Factory, so each lookup gets its own CustomTabLauncher and none is kept between uses.
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, CustomTabLauncher::class, null, CustomTabLauncherDefinition, Kind.Factory, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, OAuthParams::class, null, PaymentDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, AuthEnvironment::class, null, PaymentCallbackDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
    mod.definitions.addDefinition(BeanDefinition(mod.rootScope, ProductQuantityController::class, null, StoreLocatorDefinition, Kind.Single, emptyList(), mod.makeOptions(false)))
  }
}
