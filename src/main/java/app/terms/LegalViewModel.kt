/*
 * Loads the terms-and-conditions text from Firestore once, when the view model is created, and
 * publishes it as content, or raises the error flag when no text comes back. User actions arrive
 * through onEvent and are turned into one-shot effects on the effects shared flow, which the
 * screen collects.
 */
package app.terms

import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import app.state.Store2
import app.ui2.BaseViewModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import firestore.ContentSnapshotCallback
import firestore.ResumeNullOnFailureB
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.TocNotFoundException
import kotlin.coroutines.suspendCoroutine

class LegalViewModel(
    private val legalsRepo: FsLegalDocsRepository, appStore: Store2
) : BaseViewModel(appStore), LegalViewModelContract {

    /**
     * Starts false and is set true only when fetching the terms yields no text.
     */
    private val tocNotFound = MutableStateFlow(false)
    override val error: MutableStateFlow<Boolean> = tocNotFound
    /**
     * Has no replay, so effects emitted before a collector subscribes are not kept.
     */
    private val eventChannel = MutableSharedFlow<LegalEvent.LegalEffect>()
    val effects = eventChannel
    override val content = MutableStateFlow("")

    init {
        viewModelScope.launch { fetchTerms() }
    }

    private suspend fun fetchTerms() {
        // Suspends until one of the Firestore listeners resumes the continuation with the text or
        // null.
        val content = suspendCoroutine<String?> { continuation ->
            val reference = Firebase.firestore.collection("LegalDocuments").document("TermsAndConditions")
            reference.get()
                .addOnSuccessListener(ContentSnapshotCallback(continuation))
                .addOnFailureListener(ResumeNullOnFailureB(continuation))
        }
        // A null result leaves content at its empty default and sets the error flag instead.
        if (content == null) {
            tocNotFound.value = true
            Logger2.logError(TocNotFoundException)
        } else {
            this.content.value = content
        }
    }

    /**
     * Load is answered with CloseScreen, and a LinkClicked with an invalid URL emits nothing.
     */
    override fun onEvent(event: LegalEvent.UserAction) {
        when (event) {
            is LegalEvent.UserAction.Load -> eventChannel.collectInScope(
                LegalEvent.LegalEffect.CloseScreen
            )
            is LegalEvent.UserAction.LinkClicked ->
                if (URLUtil.isValidUrl(event.url)) {
                    // isValidUrl is false for a null url, so the !! is reached only with a
                    // non-null value.
                    eventChannel.collectInScope(
                        LegalEvent.LegalEffect.HandleLinkIntent(event.url!!)
                    )
                }
        }
    }
}
