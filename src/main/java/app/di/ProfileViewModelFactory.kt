/*
 * Koin definition building an AboutViewModel from one type-resolved dependency.
 */
package app.di

import about.AboutViewModel
import org.koin.core.definition.Definition

internal object ProfileViewModelFactory {
        val instance: Definition<AboutViewModel> = { AboutViewModel(get()) }
}
