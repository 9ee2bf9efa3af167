/*
 * Wraps an auth result flow so that each result is sent to analytics as a sign-in event before it
 * is passed on, unchanged, to the collector.
 */
package app.oauth

import app.analytics.events2.SignInEvent
import auth.session2.AuthResult2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackedAuthFlow(
    private val upstream: Flow<AuthResult2>,
    private val session: SessionManager,
) : Flow<AuthResult2> {
    override suspend fun collect(collector: FlowCollector<AuthResult2>) {
        upstream.collect { result ->
            session.coreAnalytics.trackEvent(SignInEvent(result))
            collector.emit(result)
        }
    }
}
