/*
 * Lays out a product stamp's controls in the enclosing constraint layout. The list button is
 * pinned to the start and centred on the trolley content, which takes the remaining width. List
 * taps and trolley actions go to the ArticleInteractionListener with this stamp.
 */
package app.ui.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.bottomsheet.AddToTrolleyContent
import app.bottomsheet.AddToTrolleyUiProps
import app.boost.ui.ShoppingListButton
import app.boost.ui.ShoppingListButtonProperties
import app.data2.OperationResult
import app.fonts.AppColors
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.AddToTrolleyRequestState
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

/**
 * A product stamp's shopping list button and, beside it, its add-to-trolley button or quantity
 * input. [highlighted] only seeds the button's checked state; a tap toggles it and adds the product
 * to the list or removes it. Only a Loading trolley response counts as loading.
 */
@Composable
fun ConstraintLayoutScope.AddToTrolleyControls(
    label: String,
    cartItem: AddToTrolleyRequestState,
    addToTrolleyUiProps: AddToTrolleyUiProps,
    stamp: ProductStampPresentationModel,
    productInfo: ArticleInteractionListener,
    highlighted: Boolean,
) {
    // Both refs are created first because each element's constraints refer to the other.
    val (buttonRef, contentRef) = createRefs()
    val checked = remember { mutableStateOf(highlighted) }
    val buttonColor = AppColors.stampButtonColor
    // The flag is flipped before the listener is called, so the new value picks the action: going
    // from unchecked to checked calls addToListSelected.
    ShoppingListButton(
        selected = checked.value,
        testTagId = label,
        onClick = {
            checked.value = !checked.value
            if (checked.value) productInfo.addToListSelected(stamp) else productInfo.removeFromListSelected(stamp)
        },
        modifier = Modifier.constrainAs(buttonRef) {
            start.linkTo(parent.start)
            // Linking the button's top and bottom to the content centres it vertically on the
            // content, whatever height the content takes.
            top.linkTo(contentRef.top)
            bottom.linkTo(contentRef.bottom)
        },
        properties = ShoppingListButtonProperties(
            minHeight = 44,
            shape = RoundedCornerShape(4.dp),
            borderWidth = 1,
            containerColorAccent = buttonColor,
            contentColor = buttonColor,
            contentPadding = PaddingValues(8.dp, 2.dp),
        ),
    )
    // The typed-quantity handler is passed straight from the listener, while the add and step
    // handlers are bound to this stamp.
    AddToTrolleyContent(
        addToTrolleyUiProps,
        stamp,
        cartItem.addToTrolleyResponseState is OperationResult.Loading,
        { productInfo.addToTrolleySelected(stamp) },
        productInfo.onProductQuantityUpdate,
        { productInfo.onProductQuantityIncreased(stamp) },
        { productInfo.onProductQuantityDecreased(stamp) },
        Modifier.constrainAs(contentRef) {
            // The content starts 8 dp after the button, and fillToConstraints stretches it from
            // there to the parent's end.
            start.linkTo(buttonRef.end, margin = 8.dp)
            end.linkTo(parent.end)
            // Only the content is tied to the parent's top, so it fixes the row's vertical
            // position and the button follows it.
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        },
    )
}
