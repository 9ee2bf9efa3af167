/*
 * Loads the privacy policy HTML from Firestore when created and exposes it to the screen together
 * with an error flag and one-shot effects. The fetch runs in viewModelScope from init. A result
 * fills the text flow, while a missing result sets the error flag and logs. UI events are turned
 * into Close or HandleLinkIntent effects on the shared flow.
 */
package privacy

import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import app.ui2.BaseViewModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import firestore.ContentStringParser
import firestore.ResumeNullOnFailure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.coroutines.suspendCoroutine
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.TocNotFoundException
import app.state.Store2

class PrivacyPolicyViewModel(
    private val legalsRepo: FsLegalDocsRepository,
    appStore: Store2
) : BaseViewModel(appStore), PrivacyViewModel {

    private val _error = MutableStateFlow(false)
    override val error = _error

    /**
     * Has no replay, so effects emitted while nothing collects events are not delivered.
     */
    private val channel = MutableSharedFlow<LegalEvent.Effect>()
    val events = channel

    private val privacyText = MutableStateFlow("")
    override fun getPrivacyText() = privacyText

    init {
        viewModelScope.launch {
            fetchPrivacyText()
        }
    }

    private suspend fun fetchPrivacyText() {
        // Privacy policy HTML from the LegalDocuments collection
        val text = suspendCoroutine<String?> { continuation ->
            Firebase.firestore.collection("LegalDocuments").document("Privacy").get()
                .addOnSuccessListener(ContentStringParser(continuation))
                .addOnFailureListener(ResumeNullOnFailure(continuation))
        }
        // The early return leaves privacyText empty, so the screen never builds the WebView.
        privacyText.value = text ?: run {
            _error.value = true
            Logger2.logError(TocNotFoundException)
            return
        }
    }

    override fun onEvent(event: LegalEvent.UiEvent) {
        when (event) {
            is LegalEvent.UiEvent.BackPressed -> {
                channel.collectInScope(LegalEvent.Effect.Close)
            }

            is LegalEvent.UiEvent.LinkClicked -> {
                val url = event.url
                // isValidUrl returns false for null, so the !! below cannot throw.
                if (URLUtil.isValidUrl(url)) {
                    channel.collectInScope(
                        LegalEvent.Effect.HandleLinkIntent(url!!)
                    )
                }
            }
        }
    }
}
