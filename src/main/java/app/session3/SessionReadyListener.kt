/*
 * FullStory ready callback that stores the session URL as a Crashlytics custom key and, when the
 * URL is non-null, passes it to the controller's feedback listener.
 */
package app.session3

import com.fullstory.FSOnReadyListener
import com.fullstory.FSSessionData
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class SessionReadyListener(
    private val owner: AppSessionController
) : FSOnReadyListener {
    override fun onReady(data: FSSessionData?) {
        data?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("FSsessionURL", it.currentSessionURL)
            it.currentSessionURL?.let { sessionUrl ->
                owner.feedbackManager.setFullStorySessionUrl(sessionUrl)
            }
        }
    }
}
