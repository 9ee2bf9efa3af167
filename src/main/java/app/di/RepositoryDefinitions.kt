package app.di

import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.bind

/**
 * The remote APIs (mobile API, EDR API, e-receipt API) and the order and shop-state repositories
 * built on them.
 */
val repositoryDefinitions: ModuleDeclaration = {
    single(definition = ApiServiceDefinition) bind api.MobileService::class bind remote.MobileService::class bind api.ApiService::class
    single(definition = AnalyticsApiDefinition)
    single(definition = ReceiptApiServiceProvider)
    single(definition = OrderRepositoryDefinition2)
    single(definition = DataRepositoryFactory)
}
