package app.di

import api.CountdownService
import app.state.Store2
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderViewModel
import wk.a_2
import zk.b_2

/**
 * Arguments are positional: service first, then store, matching CancelOrderViewModel's
 * constructor.
 */
internal val CancelOrderViewModelDefinition: b_2.(a_2) -> Any = {
    CancelOrderViewModel(b(null, CountdownService::class, null), b(null, Store2::class, null))
}
