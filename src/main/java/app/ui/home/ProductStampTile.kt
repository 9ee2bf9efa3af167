/*
 * Draws a product special as an elevated card, and a tap anywhere on it asks the listener for more
 * info about the model. A strap or a spacer tops the card. The body comes from a
 * ProductStampCardContent object that is built and invoked inside the ConstraintLayout scope with
 * the trolley state, quantity and flags the caller passes in.
 */
package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.boost.ui.SpecialsStrap
import app.boost.ui.StampSpacer
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.AddToTrolleyRequestState
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

@Composable
fun ProductStampTile(
    model: ProductStampPresentationModel,
    articleInteractionListener: ArticleInteractionListener,
    addToListTestTagId: String,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    addToTrolleyRequestState: AddToTrolleyRequestState,
    quantity: ProductQuantity? = null,
    addedLocally: Boolean = false,
) {
    // The caller's modifier comes first, so its constraints apply before wrapContentHeight and the
    // click handling; corner radius and elevation are fixed at 4dp.
    Card(
        shape = RoundedCornerShape(4.dp),
        modifier = modifier.wrapContentHeight().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            role = Role.Button,
            onClick = { articleInteractionListener.moreInfoSelected(model) }
        ),
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier
        ) {
            // With no strap, StampSpacer takes its place, so the card always starts with one of
            // the two.
            model.strap?.let {
                SpecialsStrap(it)
            } ?: run {
                StampSpacer()
            }

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp)
                    .padding(bottom = 16.dp)
            ) {
                // Built and invoked at once, so its content is emitted within the
                // ConstraintLayout's scope; the test tag id is passed as its label.
                ProductStampCardContent(
                    label = addToListTestTagId,
                    stamp = model,
                    quantity = quantity,
                    cartItem = addToTrolleyRequestState,
                    addedLocally = addedLocally,
                    productInfo = articleInteractionListener,
                    highlighted = highlighted,
                )()
            }
        }
    }
}
