package app.home

import a0.a_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.fonts.AppColors
import app.specials.epoxy.ArticleInteractionListener
import app.ui.markAsTestable
import campaign.CampaignTileUi
import e1.y2_2
import edr.EdrPointsUi
import m0.k_2
import z.b1_2

class ScreenContentLambda(
    private val state: HomeUiState,
    private val onAction: (HomeEvent) -> Unit,
    private val header: EdrPointsUi,
    private val onEvent: (CampaignTileUi) -> Unit,
    private val modifier: ArticleInteractionListener,
) : Function3<b1_2, k_2, Int, Unit> {
    override fun invoke(
        paddingValues: b1_2,
        composer: k_2,
        changed: Int,
    ) {
        var dirty = changed
        // The padding is checked only when none of bits 1 to 3 (mask 0xe) are set in changed;
        // otherwise those bits are kept.
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.K(paddingValues)) 4 else 2
        }
        // Skips the content when the padding is unchanged and recomposition can be skipped
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.E()
        } else {
            a_2.b(
                markAsTestable(
                    Modifier
                        .background(AppColors.homeBackground, y2_2.a)
                        .padding(paddingValues)
                ),
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                OrderListBuilder(state, onAction, header, onEvent, modifier),
                composer,
                0,
                254
            )
        }
    }
}
