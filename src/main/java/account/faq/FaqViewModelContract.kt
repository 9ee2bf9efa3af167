/*
 * Declares what the FAQ screen needs from its view model: event input plus FAQ and error state
 * flows.
 */
package account.faq

import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs

interface FaqViewModelContract {
    fun onEvent(event: FaqContract.UiEvent)
    fun getFaqs(): MutableStateFlow<Faqs>
    fun getError(): MutableStateFlow<Boolean>
}
