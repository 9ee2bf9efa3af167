/*
 * A composable function object that holds one section and its view model and renders them through
 * SectionItem when invoked.
 */
package account.faq

import androidx.compose.runtime.Composable
import nz.co.ixletro.clickcollect.main.more.faq.model.Section

class SectionContentCall(
    private val section: Section,
    private val viewModel: FaqViewModel,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        SectionItem(
            section = section,
            viewModel = viewModel,
        )
    }
}
