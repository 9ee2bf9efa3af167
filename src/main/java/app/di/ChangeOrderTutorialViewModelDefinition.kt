/*
 * Koin definition that builds ChangeOrderTutorialViewModel with the app store from the container
 * and two values from the caller.
 */
package app.di

import app.changeorder.ChangeOrderTutorialViewModel
import org.koin.core.definition.Definition

/**
 * Parameters bind by position, so callers pass the Boolean first and the String second.
 */
val ChangeOrderTutorialViewModelDefinition: Definition<ChangeOrderTutorialViewModel> = { (isFullModalDisplayOnly: Boolean, productId: String) ->
    ChangeOrderTutorialViewModel(
        appStore = get(),
        showExtraValue = isFullModalDisplayOnly,
        extraTextValue = productId
    )
}
