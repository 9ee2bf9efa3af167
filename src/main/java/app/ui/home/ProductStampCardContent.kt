/*
 * Draws one product stamp card in a ConstraintLayout. It holds the product image, the description,
 * optional pricing, a trolley message bubble and the add-to-trolley controls. All inputs are fixed
 * when the object is built, and invoke must be called from a composition. Quantity and unit of
 * measure are turned into AddToTrolleyUiProps. Those props feed both the bubble text and the
 * controls.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.bottomsheet.AddToTrolleyUiProps
import app.bottomsheet.PricingSection
import app.bottomsheet.animatedMessageBubble
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.AddToTrolleyRequestState
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import http.HttpHeaders
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ProductQuantity
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure.Companion.orDefault
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

// A Composable lambda class that contains the content of the card
class ProductStampCardContent(
    private val stamp: ProductStampPresentationModel,
    private val quantity: ProductQuantity?,
    private val cartItem: AddToTrolleyRequestState,
    private val addedLocally: Boolean,
    private val label: String,
    private val productInfo: ArticleInteractionListener,
    private val highlighted: Boolean,
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // imageUris must hold at least one element, because first() throws on an empty collection.
        val imageUrl = stamp.imageUris.first()
        // The URL is both the memory and the disk cache key, and both caches are enabled. Cards
        // showing the same URL can therefore reuse the cached image.
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .memoryCacheKey(imageUrl)
            .diskCacheKey(imageUrl)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .apply {
                // Each entry of HttpHeaders.headers is added to the image request as a name and
                // value pair.
                HttpHeaders.headers.forEach { (headerName: String, headerValue: String) ->
                    addHeader(
                        headerName,
                        headerValue
                    )
                }
            }
            .build()

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Five references: image, text, pricing, quantityMessage and cartMessage, in that
            // order.
            val (image, text, pricing, quantityMessage, cartMessage) = createRefs()

            AsyncImage(
                model = imageRequest,
                modifier = Modifier
                    .height(82.dp)
                    .width(82.dp)
                    .background(Color.White, RectangleShape)
                    .constrainAs(image) {
                        // The image is anchored only at the start edge.
                        start.linkTo(parent.start)
                    },
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )

            Text(
                text = stamp.description,
                modifier = Modifier.constrainAs(text) {
                    top.linkTo(parent.top)
                    // The title sits to the right of the image, aligned to the card's top.
                    // minLines of 3 keeps its height steady for short descriptions.
                    start.linkTo(image.end)
                },
                style = TextStyles.titleSmall,
                fontSize = 14.sp,
                minLines = 3,
            )

            // lowest edge of the title and the image
            val barrier = createBottomBarrier(text, image)

            // Pricing is drawn only when the pricing model is not empty.
            if (!stamp.pricing().isEmpty) PricingSection(
                modifier = Modifier.constrainAs(pricing) {
                    // Pricing is placed between the lower of the title and image and the top of
                    // the controls block.
                    top.linkTo(barrier)
                    bottom.linkTo(quantityMessage.top)
                },
                pricingModel = stamp.pricing(),
            )

            // The desired quantity wins over the current one. For example, desired 3 and current 1
            // gives 3, while desired null and current 2 gives 2. With no quantity object at all
            // the result is null.
            val desiredQuantity = quantity?.desiredQuantity ?: quantity?.quantity
            // orDefault is applied to the possibly null unit, so it is called even when quantity
            // is null.
            val unitOfMeasure = quantity?.getUnitOfMeasure().orDefault()
            val addToTrolleyUiProps = AddToTrolleyUiProps(
                quantity = desiredQuantity,
                unitOfMeasure = unitOfMeasure
            )
            // The in-trolley message is built from the props' quantity label.
            val addedToTrolleyMessage = stringResource(
                R.string.quantity_in_trolley,
                addToTrolleyUiProps.quantityLabel
            )

            // With showAddedToTrolleyMessageBubble set, the bubble shows the in-trolley message.
            // If only addedLocally is true, it shows the added-to-list text. With both false, it
            // is hidden.
            animatedMessageBubble(
                modifier = Modifier.constrainAs(cartMessage) {
                    end.linkTo(parent.end)
                    // The bubble is pinned to the right edge, just above the controls block.
                    bottom.linkTo(quantityMessage.top)
                },
                label = addedToTrolleyMessage.takeIf { cartItem.showAddedToTrolleyMessageBubble }
                    ?: stringResource(R.string.added_to_list),
                visible = cartItem.showAddedToTrolleyMessageBubble || addedLocally,
            )

            ConstraintLayout(
                modifier = Modifier.constrainAs(quantityMessage) {
                    // The controls block starts below the pricing reference.
                    top.linkTo(pricing.bottom)
                },
            ) {
                // The controls get the caller's label, the trolley request state, the derived
                // quantity props, the stamp, the interaction listener and the highlight flag.
                AddToTrolleyControls(
                    label = label,
                    cartItem = cartItem,
                    addToTrolleyUiProps = addToTrolleyUiProps,
                    stamp = stamp,
                    productInfo = productInfo,
                    highlighted = highlighted,
                )
            }
        }
    }
}
