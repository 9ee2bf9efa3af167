package app.di

import app.api.ApiService
import app.data2.TrolleyRepository
import wk.a_2
import zk.b_2

object ServiceDefinition : Function2<b_2, a_2, TrolleyRepository> {
    /**
     * The cast throws if scope.b returns null or a non-ApiService.
     */
    override fun invoke(scope: b_2, parameters: a_2): TrolleyRepository =
        TrolleyRepository(scope.b(null, ApiService::class, null) as ApiService)
}
