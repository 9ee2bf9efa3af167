package app.di

import nz.co.ixletro.clickcollect.common.data.remote.interceptors.ErrorLoggingInterceptor
import wk.a_2
import zk.b_2

object ErrorLoggingInterceptorFactory : Function2<b_2, a_2, ErrorLoggingInterceptor> {
    override fun invoke(scope: b_2, params: a_2): ErrorLoggingInterceptor {
        // A new interceptor is built on every call.
        return ErrorLoggingInterceptor()
    }
}
