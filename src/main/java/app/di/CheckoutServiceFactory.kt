/*
 * Koin definition building a SwitchGate from two type-resolved dependencies.
 */
package app.di

import app.raldelio.SwitchGate
import org.koin.core.definition.Definition

internal object CheckoutServiceFactory {
        val instance: Definition<SwitchGate> = { SwitchGate(get(), get()) }
}
