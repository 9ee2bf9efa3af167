/*
 * Drives the delete-account screen: handleEvent turns each UiEvent into a side effect on the
 * shared flow, a state change, or a delete call to the mobile service. After a successful delete,
 * the customer id is appended to a comma-separated list in shared preferences, and
 * markedForDeletion is refreshed from that list. Construction launches fetchLegalText, which reads
 * the stored mark and loads the legal content from Firestore into legalText. A failure or missing
 * content sets error.
 */
package account

import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import app.edr.action.ClickCollectAction
import app.data2.OperationResult
import app.state.Store2
import app.ui2.BaseViewModel
import auth.session2.AuthSession
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import logging.Logger2
import remote.MobileService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager.Companion.Keys
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.DeleteAccountInfoNotFoundException

class DeleteAccountViewModel(
    private val mobileService: MobileService,
    private val legalsRepo: FsLegalDocsRepository,
    private val localDataManager: LocalDataManager,
    private val loginProvider: AuthSession,
    appStore: Store2
) : BaseViewModel(appStore), AccountEventSink {
    /**
     * Only ConfirmDeleteClicked launches its own coroutine; the other branches set state, emit
     * through collectInScope, or call the session and store.
     */
    override fun handleEvent(event: DeleteAccountIntent.UiEvent) {
        when (event) {
            is DeleteAccountIntent.UiEvent.BackClicked -> {
                effectChannel.collectInScope(DeleteAccountIntent.SideEffect.NavigateBack)
            }

            is DeleteAccountIntent.UiEvent.LinkClicked -> {
                val url = event.url
                when {
                    // isValidUrl accepts schemes such as http and https but not mailto, so mailto
                    // links fall to the next branch; a null url fails both checks and is ignored.
                    URLUtil.isValidUrl(url) -> {
                        // isValidUrl has returned true, which it never does for null, so url is
                        // non-null here.
                        effectChannel.collectInScope(DeleteAccountIntent.SideEffect.HandleLinkIntent(url!!)
                        )
                    }

                    url?.startsWith("mailto:") == true -> {
                        // For "mailto:name@host" the array is ["name@host"]; anything after the
                        // prefix, query included, stays in the address.
                        val email = arrayOf(url.removePrefix("mailto:"))
                        effectChannel.collectInScope(DeleteAccountIntent.SideEffect.HandleMailtoIntent(email)
                        )
                    }

                    else -> Unit // ignore
                }
            }

            is DeleteAccountIntent.UiEvent.ConfirmDeleteClicked -> {
                viewModelScope.launch {
                    // flowOf wraps an already computed result, so the delete call finishes before
                    // collect runs and the block runs exactly once.
                    flowOf(deleteAccount()).collect {
                        if (it is OperationResult.Success) {
                            // Without a customer id nothing is stored and markedForDeletion keeps
                            // its value.
                            appStore.state.customerState.customerUniqueIdentifier?.let {

                                val key = Keys.ACCOUNTS_MARKED_FOR_DELETION
                                val sharedPrefs = localDataManager.sharedPrefs
                                val stored = sharedPrefs.getString(key.invoke(), null)
                                // keeps the last five stored ids and appends this one
                                val updated = ((stored ?: "").split(",").filter(String::isNotEmpty).takeLast(5) + it)
                                    .joinToString(",")
                                sharedPrefs.edit().putString(key.invoke(), updated).apply()
                               // apply writes to disk asynchronously but updates the in-memory
                               // preferences at once, so this check reads the list just written.
                               markedForDeletion.value = localDataManager.isMarkedForDeletion(it)
                            }
                        } else {

                            // deleteAccount puts the HTTP status in the message, so a 500 response
                            // logs 500; a null or non-numeric message logs -1.
                            val errorCode = (it as? OperationResult.Failure)?.error?.message?.toIntOrNull() ?: -1
                            effectChannel.collectInScope(DeleteAccountIntent.SideEffect.DeleteFailed)
                            Logger2.logErrorFormat("Error deleting account %s", errorCode      )
                        }
                    }
                }
            }

            is DeleteAccountIntent.UiEvent.CancelClicked -> {
                effectChannel.collectInScope(DeleteAccountIntent.SideEffect.Dismissed)
            }

            is DeleteAccountIntent.UiEvent.AcceptToCClicked -> {
                acceptToC.value = event.checked
            }

            is DeleteAccountIntent.UiEvent.SupportClicked -> {

                // Signs out first, then emits SupportRequested, then asks the store to refresh
                // user orders.
                loginProvider.signOut()
                effectChannel.collectInScope(DeleteAccountIntent.SideEffect.SupportRequested)
                appStore.dispatch(ClickCollectAction.RefreshUserOrders)
            }


        }
    }

    /**
     * Never throws an Exception subtype: a successful response becomes Success, an unsuccessful
     * one a Failure whose message is the status code, and a thrown exception a Failure wrapping
     * it.
     */
    private suspend fun deleteAccount():OperationResult<Unit> {
       return try {
           val response = mobileService.deleteAccount()
           if (response.isSuccessful){
               OperationResult.Success(Unit)
           }else{
               OperationResult.Failure(Exception("${response.code()}"))
           }
       }catch (e: Exception){
           OperationResult.Failure(e)
       }
    }

    override val error = MutableStateFlow(false)
    /**
     * With no replay configured, emitted side effects are not kept for subscribers that arrive
     * later.
     */
    private val effectChannel = MutableSharedFlow<DeleteAccountIntent.SideEffect>()
    /**
     * Exposes the same mutable instance, not a read-only view.
     */
    val effects = effectChannel

    override val legalText = MutableStateFlow("")
    override val acceptToC = MutableStateFlow(false)
    override val markedForDeletion = MutableStateFlow(false)

    /**
     * Runs after the property initializers above, so the flows it writes already exist; any
     * exception from fetchLegalText, including a Firestore failure, sets error.
     */
    init {
        viewModelScope.launch {
            try {
                fetchLegalText()
            } catch (e: Exception) {
                error.value = true
            }
        }
    }

    private suspend fun fetchLegalText() {
        // A missing customer id is checked as an empty string.
        markedForDeletion.value = localDataManager.isMarkedForDeletion(appStore.state.customerState.customerUniqueIdentifier ?: "")
        // Bridges the Firestore task callbacks into this suspend function; a failure resumes with
        // the exception, which reaches the init block's catch.
        val content = suspendCoroutine { cont ->
            Firebase.firestore
                .collection("LegalDocuments")
                .document("DeleteAccount_Android")
                .get()
                .addOnSuccessListener { snapshot ->
                    cont.resume(
                        snapshot.get("content", String::class.java)
                    )
                }
                .addOnFailureListener {
                    cont.resumeWithException(it)
                }
        }
        // content is null when the document or its content field is absent; error is set and
        // legalText stays empty.
        if (content == null) {
            error.value = true
            Logger2.logError(DeleteAccountInfoNotFoundException)
        } else {
            legalText.value = content
        }
    }
}
