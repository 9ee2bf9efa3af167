/*
 * Internal Koin definition that builds CustomTabLauncher from one dependency resolved by type.
 */
package app.di

import browser2.CustomTabLauncher
import org.koin.core.definition.Definition

internal val CustomTabLauncherDefinition: Definition<CustomTabLauncher> = {
    CustomTabLauncher(get())
}
