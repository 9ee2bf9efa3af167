/*
 * A callable composable body lays out a shopping-list toggle button and an add-to-trolley block
 * inside a given ConstraintLayoutScope, each constrained against the other's ref. Each call resets
 * the scope, creates two refs, and wires every click handler to the shared
 * ArticleInteractionListener and presentation model. The button's checked flag lives in remembered
 * state. After both children are composed, the scope's helpers hash is compared with the value
 * read before the reset, and the selection callback runs if they differ. The file-level
 * suppression lets the code use members the compiler would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.bottomsheet.AddToTrolleyContent
import app.bottomsheet.AddToTrolleyUiProps
import app.boost.ui.ShoppingListButton
import app.boost.ui.ShoppingListButtonProperties
import app.data2.OperationResult
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.AddToTrolleyRequestState
import app.fonts.AppColors
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

internal class ProductStampContentLambda(
    private val `$listState`: ConstraintLayoutScope,
    private val `$onSelected`: Function0<Unit>,
    private val `$label`: String,
    private val `$stampState`: AddToTrolleyRequestState,
    private val `$viewModel`: AddToTrolleyUiProps,
    private val `$presentationModel`: ProductStampPresentationModel,
    private val `$actions`: ArticleInteractionListener,
    private val `$initChecked`: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The hash has to be read before reset() so that it holds the previous pass's helper state
        // for the comparison at the end.
        val helpersHashCode = `$listState`.helpersHashCode
        `$listState`.reset()
        val (buttonRef, contentRef) = `$listState`.createRefs()
        // The remembered value is seeded from the constructor flag only once. Later changes to
        // that flag are ignored while this body stays in composition.
        val checked = remember { mutableStateOf(`$initChecked`) }
        val buttonColor = AppColors.stampButtonColor
        val properties = ShoppingListButtonProperties(44, RoundedCornerShape(4.dp), 1, buttonColor, buttonColor, PaddingValues(8.dp, 2.dp), 72)
        val buttonModifier = with(`$listState`) {
            // Keyed on contentRef, so the constraint block is built again only when that ref
            // object changes.
            Modifier.constrainAs(buttonRef, remember(contentRef) { ShoppingListButtonConstraints(contentRef) })
        }
        // The click wrapper gets the same state object the button reads from, along with the
        // listener and the model.
        ShoppingListButton(checked.value, `$label`, ShoppingListButtonClick(`$actions`, `$presentationModel`, checked), buttonModifier, properties)
        // Only a Loading result counts. Every other result, errors included, is passed on as not
        // loading.
        val isLoading = `$stampState`.result is OperationResult.Loading
        AddToTrolleyContent(
            `$viewModel`,
            `$presentationModel`,
            isLoading,
            AddToTrolleyPrimaryAction(`$actions`, `$presentationModel`),
            remember(`$actions`) { AddToTrolleyListenerAction(`$actions`) },
            AddToTrolleyModelAction(`$actions`, `$presentationModel`),
            AddToTrolleySecondaryAction(`$actions`, `$presentationModel`),
            with(`$listState`) {
                Modifier.constrainAs(contentRef, remember(buttonRef) { AddToTrolleyConstraints(buttonRef) })
            },
        )
        // Helper constraints changed during this pass, so the layout has to be told
        if (`$listState`.helpersHashCode != helpersHashCode) {
            `$onSelected`()
        }
    }
}
