package app.di

import api.ApiService
import app.data2.ReceiptRepositoryImpl
import wk.a_2
import zk.b_2

/**
 * Builds a ReceiptRepositoryImpl whose only dependency is ApiService.
 */
internal val OrderCacheDefinition: b_2.(a_2) -> Any = { ReceiptRepositoryImpl(b(null, ApiService::class, null)) }
