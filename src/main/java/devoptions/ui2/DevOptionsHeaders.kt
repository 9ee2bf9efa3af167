/*
 * Defines the three section headers for the developer options list as LazyItemScope content
 * lambdas, each drawing a sectionHeader with a fixed label.
 */
package devoptions.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object DevOptionsHeaders {
    val devSwitchesHeader: @Composable LazyItemScope.() -> Unit = {
        DevOptionsComposables.sectionHeader("Dev Switches")
    }

    val toolboxHeader: @Composable LazyItemScope.() -> Unit = {
        DevOptionsComposables.sectionHeader("Toolbox")
    }

    val infoHeader: @Composable LazyItemScope.() -> Unit = {
        DevOptionsComposables.sectionHeader(
            "Info",
        )
    }
}
