/*
 * Fills a lazy list with one SectionItem row per FAQ section read from faqsState, then adds one
 * trailing row that holds a gap and the AnimatedPanel contact block.
 */
package account.faq

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs

class FaqLazyListBuilder(
    private val faqsState: State<Faqs>,
    private val viewModel: FaqViewModelContract,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The sections are read once per build, and every row indexes into that same list.
        val sections = faqsState.value.sections
        lazyListScope.items(sections.size) { index ->
            val item = sections[index]
            SectionItem(item, viewModel)
        }
        lazyListScope.item {
            Spacer(8f)
            AnimatedPanel(
                onPhoneClick = QueryChangedHandler(viewModel),
                onEmailClick = QuerySubmitHandler(viewModel)
            )
        }
    }
}
