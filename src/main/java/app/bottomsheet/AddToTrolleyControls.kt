/*
 * Renders one product's trolley control as either a full-width add button or a quantity input
 * field, chosen by the props' isEmpty flag. The product model joins only the typed-quantity path:
 * each edit is wrapped with it into a ProductQuantityUpdate before reaching the caller. Add,
 * increase and decrease clicks go straight to their callbacks. Both branches receive the same
 * height, so switching between them keeps the control's size.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.boost.ui.primaryButton
import app.specials.epoxy.ProductQuantityUpdate
import kotlin.Unit
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import nz.co.ixletro.android.pickup.R

/**
 * The height parameter, 44dp by default, sets both the box's minimum height and the fixed height
 * of whichever child is shown.
 */
@Composable
fun AddToTrolleyContent(
    addToTrolleyViewProps: AddToTrolleyUiProps,
    model: ProductStampPresentationModel,
    isAdded: Boolean,
    onAddToTrolley: () -> Unit,
    onProductQuantityUpdate: (ProductQuantityUpdate) -> Unit,
    onProductQuantityIncreased: () -> Unit,
    onProductQuantityDecreased: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
) {
    // Because defaultMinSize only sets a minimum, the box can grow taller than height if its child
    // needs it, with the child pinned to the top start.
    Box(
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = height),
        contentAlignment = Alignment.TopStart
    ) {
        // With no positive quantity, the add button shows instead. isAdded disables the button while
        // the trolley request loads, and below it disables the input.
        if (addToTrolleyViewProps.isEmpty) {
            primaryButton(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth(),
                text = stringResource(R.string.add_to_trolley),
                onClick = { onAddToTrolley() },
                enabled = isAdded.not()
            )
        } else {
            // Text and the allowed-input regex come from the props, so only digits can be typed
            // for most units, while KG also allows one decimal point.
            QuantityInputField(
                quantity = addToTrolleyViewProps.quantityText,
                quantityRegex = addToTrolleyViewProps.inputPattern,
                unitOfMeasure = addToTrolleyViewProps.unitOfMeasure,
                onQuantityUpdate = { newQuantity ->
                    onProductQuantityUpdate(ProductQuantityUpdate(model, newQuantity))
                },
                modifier = Modifier.height(height),
                onIncreaseQuantity = { onProductQuantityIncreased() },
                onDecreaseQuantity = { onProductQuantityDecreased() },
                enabled = isAdded.not()
            )
        }
    }
}
