/*
 * Loads the account FAQs from the legal docs repository and exposes them, plus an error flag, as
 * state flows. It also turns UI events into one-off effects. Loading starts when the view model is
 * built. Until it finishes, getFaqs holds an empty Faqs() and getError holds false.
 */
package account.faq

import androidx.lifecycle.viewModelScope
import app.state.Store2 as Store
import app.ui2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.common.exceptions.FaqsNotFoundException
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs

class FaqViewModel(
    private val legalsRepo: FsLegalDocsRepository,
    appStore: Store
) : BaseViewModel(appStore), FaqViewModelContract {
    private val mutableErrorState = MutableStateFlow(false)
    /**
     * Points to the same mutable flow, so getError hands callers a writable flow.
     */
    private val errorState = mutableErrorState

    private val effectChannel = MutableSharedFlow<FaqContract.FaqEffect>()
    /**
     * MutableSharedFlow defaults to no replay, so an effect sent while the screen is not
     * collecting is not delivered later.
     */
    val effects = effectChannel
    private val mutableFaqs = MutableStateFlow(Faqs())
    private val faqs = mutableFaqs
    init {
        // Runs once, when the view model is created, and is cancelled with viewModelScope when the
        // view model is cleared.
        viewModelScope.launch {
            loadFaqs()
        }
    }
    override fun getFaqs(): MutableStateFlow<Faqs> {
        return faqs
    }
    // Loads the account FAQs; flags an error and logs it when none are found.
    private suspend fun loadFaqs() {
        val loadedFaqs = legalsRepo.getFaqs(FsLegalDocsRepository.FaqType.ACCOUNT)
        // A null result leaves the faqs flow at its empty default rather than clearing earlier
        // data.
        if(loadedFaqs==null){
            mutableErrorState.value = true
            Logger.logError(FaqsNotFoundException)
        }else mutableFaqs.value = loadedFaqs
    }

    override fun getError(): MutableStateFlow<Boolean> {
        return errorState
    }

    override fun onEvent(event: FaqContract.UiEvent) {
        // Each event maps one-to-one to an effect, and the view model keeps no state of its own
        // here.
        when (event) {
            is FaqContract.UiEvent.BackPressed -> {
                effectChannel.collectInScope(FaqContract.FaqEffect.NavigateBack)
            }
            is FaqContract.UiEvent.EmailClicked -> {
                effectChannel.collectInScope(FaqContract.FaqEffect.HandleEmailIntent(event.email))
            }
            is FaqContract.UiEvent.CallClicked -> {
                effectChannel.collectInScope(FaqContract.FaqEffect.HandleCallIntent(event.phoneNumber))
            }
            is FaqContract.UiEvent.LinkClicked -> {
                effectChannel.collectInScope(FaqContract.FaqEffect.HandleLinkIntent(event.url))
            }
        }
    }
}
