/*
 * A FrameLayout that hosts a ComposeView and shows a StampBadge for the current badge type. The
 * badgeType setter copies each value into Compose state, and the composition reads that state, so
 * setting a new type redraws the badge.
 */
package nz.co.ixletro.clickcollect.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import stamps.StampBadge

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle){

    /**
     * Reading this state inside setContent makes the composition recompose whenever the setter
     * changes it.
     */
    private val badgeTypeState = mutableStateOf<ProductStampPresentationModel.BadgeType?>(null)

    var badgeType : ProductStampPresentationModel.BadgeType? = null
        set(value) {
            field = value
            badgeTypeState.value = value
            invalidate()
        }

    init {
        if (isInEditMode) {
            // In the layout editor a sample multi-buy badge is set, so the preview has something
            // to show.
            badgeType = ProductStampPresentationModel.BadgeType.MultiBuy("15", "", "2 for");
        }

        val composeView = ComposeView(context)

        composeView.setContent {
            val badgeType = badgeTypeState.value
            // With a null badge type nothing is composed, so the view stays empty.
            if(badgeType!= null) {
                StampBadge(badgeType, Modifier.fillMaxSize())
            }
        }

        addView(composeView)
    }
}
