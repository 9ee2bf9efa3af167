/*
 * Loads the open-source licence document from Firestore once, when the view model is created, and
 * exposes it to the UI through the licenses state flow. A null result sets the error flow to true
 * instead. UI events come in through onEvent, and dismiss and link clicks become one-off effects
 * on the events shared flow.
 */
package app.licenses

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import com.google.firebase.ktx.Firebase
import com.google.firebase.firestore.ktx.firestore
import firestore.AndroidDocumentParser
import firestore.ResumeOnFailureListener
import logging.Logger2
import app.state.Store2
import app.ui2.BaseViewModel
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.LicensesNotFoundException

internal class LegalsViewModel(
    private val repository: FsLegalDocsRepository,
    appStore: Store2,
) : BaseViewModel(appStore), LegalsViewModelContract {

    override val error = MutableStateFlow(false)

    private val eventFlow = MutableSharedFlow<LicensesMessage.Effect>()
    /**
     * Read-only view of eventFlow for observers, so only this class can emit effects.
     */
    val events: SharedFlow<LicensesMessage.Effect> = eventFlow

    /**
     * Stays at an empty LicenseData() until the fetch yields data.
     */
    override val licenses = MutableStateFlow(LicenseData())

    init {
        // Launched in viewModelScope, so the fetch is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            fetchLicenses()
        }
    }

    private suspend fun fetchLicenses() {
        // Suspends until one of the two listeners, each handed this continuation, resumes it with
        // the parsed data or null.
        val licenses = suspendCoroutine<LicenseData?> { continuation ->
            Firebase.firestore.collection("LegalDocuments").document("OpenSourceLicenses").get()
                .addOnSuccessListener(AndroidDocumentParser(continuation))
                .addOnFailureListener(ResumeOnFailureListener(continuation))
        }

        // A null result leaves licenses at its initial empty LicenseData(). It raises the error flag
        // and reports LicensesNotFoundException instead.
        licenses?.let {
            this.licenses.value = it
        } ?: run {
            // Nothing in this class sets the flag back to false, so one failed fetch keeps it
            // raised for the rest of the view model's life.
            error.value = true
            Logger2.logException(LicensesNotFoundException)
        }
    }

    override fun onEvent(event: LicensesMessage.UiEvent) {
        when (event) {
            is LicensesMessage.UiEvent.Dismiss -> eventFlow.collectInScope(LicensesMessage.Effect.Close)
            is LicensesMessage.UiEvent.CallClicked -> throw NullPointerException()
            is LicensesMessage.UiEvent.EmailClicked -> throw NullPointerException()
            is LicensesMessage.UiEvent.LinkClicked -> eventFlow.collectInScope(LicensesMessage.Effect.HandleLinkIntent(event.url))
        }
    }
}
