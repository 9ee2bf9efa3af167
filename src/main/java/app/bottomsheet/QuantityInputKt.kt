/*
 * A Compose quantity editor: a text field with a unit suffix, followed by minus and plus buttons
 * that are swapped for a single update button while the field has focus. QuantityInputField keeps
 * a draft copy of the quantity, lets edits through only when they match a regex, and calls
 * onQuantityUpdate only when the user commits with the keyboard's Done action or the update
 * button. QuantityTextField reports its measured height, which sizes the square buttons, and
 * reports focus changes, which decide which buttons are shown. A layout listener watches soft
 * keyboard visibility and clears focus when the keyboard hides.
 */
package app.bottomsheet

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import app.ui.style.TextStyles
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.util.orZero
import kotlin.text.Regex
import kotlin.text.toDoubleOrNull
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.UnitOfMeasure

/**
 * Stateful wrapper: the caller owns the committed quantity and the increase and decrease actions,
 * while this function owns the draft text, focus and button size.
 */
@Composable
fun QuantityInputField(
    quantity: String,
    quantityRegex: Regex,
    unitOfMeasure: UnitOfMeasure,
    onQuantityUpdate: (String) -> Unit,
    onIncreaseQuantity: () -> Unit,
    onDecreaseQuantity: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Stays at zero until the text field is first measured, so the buttons have no size on the
    // first frame.
    val buttonSize = remember { mutableStateOf(0.dp) }
    // Keyed on quantity, so the draft is rebuilt with the new value whenever the caller passes a
    // different committed quantity.
    val focusedQuantity = remember(quantity) { mutableStateOf(quantity) }
    // Set only through onFocus, and decides whether the update button or the minus and plus pair
    // is shown.
    val hasFocus = remember { mutableStateOf(false) }
    val keyboardVisible = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Tracks whether the soft keyboard is currently shown
    DisposableEffect(view) {
        // Runs on every global layout pass. If the root window insets are null, the keyboard is
        // treated as hidden.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            keyboardVisible.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removes the listener when the composable leaves or the view changes, so it does not
        // outlive this composition.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    val focusManager = LocalFocusManager.current
    // On every focus change, the draft goes back to the committed quantity. Text typed but not
    // committed is therefore dropped when focus is lost. For example, with quantity "2" and draft
    // "25", hiding the keyboard shows "2" again.
    val onFocus: (Boolean) -> Unit = remember(focusedQuantity, quantity) {
        {
            hasFocus.value = it
            if (focusedQuantity.value != quantity) {
                focusedQuantity.value = quantity
            }
        }
    }
    // Restarts each time keyboard visibility flips, including the first composition with false.
    // When the keyboard is hidden without Done, for example by a back press, focus is cleared and
    // the minus and plus buttons return.
    LaunchedEffect(key1 = keyboardVisible.value) {
        if (keyboardVisible.value.not()) {
            focusManager.clearFocus(force = false)
        }
    }
    // A null quantity commits the current value instead of replacing it
    val onQuantityUpdateOrClear: (String?, Boolean) -> Unit = { quantity, clearFocus ->
        focusedQuantity.value = quantity ?: focusedQuantity.value
        if (quantity == null) onQuantityUpdate(focusedQuantity.value)
        if (clearFocus) focusManager.clearFocus(force = false)
    }
    // An edit that fails the regex is ignored, so the field keeps its previous text. A valid edit
    // only updates the draft, without calling onQuantityUpdate.
    val onQuantityUpdateOrIgnore: (String) -> Unit = { newQuantity ->
        if (quantityRegex.matches(newQuantity)) onQuantityUpdateOrClear(newQuantity, false)
    }
    // On Done, commits the draft through the null path and then clears focus.
    val onQuantityFocused: KeyboardActionScope.() -> Unit = remember(onQuantityUpdateOrClear) {
        {
            onQuantityUpdateOrClear(null, true)
        }
    }
    // Stores the height reported by the text field, which every button uses as its size.
    val onWeightChanged: (Dp) -> Unit = remember { { buttonSize.value = it } }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Shows the draft rather than the committed quantity, so typing updates the field before
        // anything is committed.
        QuantityTextField(
            quantity = focusedQuantity.value,
            unitOfMeasure = unitOfMeasure,
            enabled = enabled,
            onQuantityUpdate = onQuantityUpdateOrIgnore,
            onQuantityFocused = onQuantityFocused,
            onWeightChanged = onWeightChanged,
            onFocus = onFocus,
            modifier = Modifier.weight(1f)
        )
        if (hasFocus.value) {
            // Shown only while the field is focused. Tapping it commits the draft and clears
            // focus, just like Done.
            UpdateButton(
                buttonSize = buttonSize.value,
                onClick = remember(onQuantityUpdateOrClear) {
                    {
                        onQuantityUpdateOrClear(
                            null,
                            true
                        )
                    }
                })
        } else {
            QuantityOverlayButton(
                stringResource(id = R.string.minus),
                buttonSize = buttonSize.value,
                onClick = onDecreaseQuantity,
                enabled = enabled && quantity.toDoubleOrNull().orZero() > 0.0
            )
            Spacer(
                modifier = Modifier.width(2.dp)
            )
            // Only the plus button rounds its trailing corners, so the row ends in a rounded edge,
            // while minus keeps square corners in the middle.
            QuantityOverlayButton(
                stringResource(id = R.string.plus),
                buttonSize = buttonSize.value,
                onClick = onIncreaseQuantity,
                shape = RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp),
                enabled = enabled
            )
        }
    }
}

/**
 * A square, colored button with a single label. It can be clicked only when enabled.
 */
@Composable
fun QuantityOverlayButton(
    text: String,
    buttonSize: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape? = null,
    enabled: Boolean = true
) {
    val backgroundColor = AppColors.Primary.takeIf { enabled } ?: AppColors.Disabled
    // Clipping comes before the background, so the background is painted inside the rounded shape.
    var buttonModifier = if (shape != null) modifier.clip(shape) else modifier
    buttonModifier = buttonModifier
        .size(buttonSize)
        .background(backgroundColor)
    // Disabled buttons get no clickable modifier, so they have no ripple, no button role and no
    // click handling.
    if (enabled) {
        buttonModifier = buttonModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            role = Role.Button,
            onClick = onClick
        )
    }
    Box(
        modifier = buttonModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyle(color = AppColors.OnPrimary, fontSize = 22.sp)
        )
    }
}

/**
 * Single-line decimal field with a unit as the trailing label. It reports focus and measured
 * height to its caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuantityTextField(
    quantity: String,
    unitOfMeasure: UnitOfMeasure,
    enabled: Boolean,
    onQuantityUpdate: (String) -> Unit,
    onQuantityFocused: KeyboardActionScope.() -> Unit,
    onWeightChanged: (Dp) -> Unit,
    onFocus: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Only the leading corners are rounded, so the field joins the square-edged buttons on its
    // right.
    val shape = RoundedCornerShape(topStart = 4.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 4.dp)
    val borderColor = remember { mutableStateOf(AppColors.Primary) }
    // Turns the border to the focused color while the field holds focus, then passes the focus
    // flag up so the caller can swap buttons.
    val onFocusChanged: (FocusState) -> Unit = remember(onFocus) {
        { focusState ->
            borderColor.value = AppColors.Focused.takeIf { focusState.hasFocus } ?: AppColors.Primary
            onFocus(focusState.hasFocus)
        }
    }
    // Reports the field's measured height so the buttons can match it
    val onSizeChanged: (IntSize) -> Unit = remember(density, onWeightChanged) {
        { size ->
            onWeightChanged(with(density) { size.height.toDp() })
        }
    }
    // The same source is given to BasicTextField and the decoration box, so the decoration follows
    // the field's own interaction state.
    val interactionSource = remember { MutableInteractionSource() }
    // With a minimum height of 44dp, the measured height, and so each button's size, is at least
    // 44dp.
    val borderedModifier = modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 44.dp)
        .clip(shape)
        .border(width = 1.dp, color = borderColor.value, shape = shape)
    // Accessibility reads the quantity and the unit display value together, joined by a space, as
    // the editable text.
    val fieldModifier = borderedModifier
        .semantics(mergeDescendants = false, properties = remember(quantity, unitOfMeasure) {
            {
                editableText = AnnotatedString(
                    listOf(quantity, unitOfMeasure.displayValue).joinToString(" ")
                )
            }
        })
        .onFocusChanged(onFocusChanged)
        .onSizeChanged(onSizeChanged)
    val textStyle = TextStyles.bodyMedium.copy(color = AppColors.Primary, fontSize = 16.sp)
    // Changes are passed straight to onQuantityUpdate, which in QuantityInputField is the regex
    // filter. The Done action runs onQuantityFocused.
    BasicTextField(
        value = quantity,
        onValueChange = onQuantityUpdate,
        modifier = fieldModifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = onQuantityFocused),
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = quantity,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                trailingIcon = {
                    Text(
                        text = unitOfMeasure.displayValue,
                        color = if (enabled) AppColors.Primary else AppColors.Disabled
                    )
                },
                contentPadding = PaddingValues(horizontal = 16.dp)
            )
        }
    )
}

/**
 * Commit button that takes the place of the minus and plus pair while the field is focused.
 */
@Composable
fun UpdateButton(
    buttonSize: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Width is two button sizes plus the 2dp spacer. For example, a 44dp height gives 90dp, so the
    // row keeps its width when the buttons are swapped.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 4.dp, bottomEnd = 4.dp, bottomStart = 0.dp))
            .height(buttonSize)
            // Spans both quantity buttons and the gap between them
            .width(buttonSize * 2 + 2.dp)
            .background(AppColors.Focused)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The label comes from the update string resource, with horizontal padding inside the
        // fixed-size box.
        Text(
            text = stringResource(id = R.string.update),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                color = AppColors.OnPrimary,
                fontSize = 14.sp,
                fontFamily = AppFonts.openSans,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
