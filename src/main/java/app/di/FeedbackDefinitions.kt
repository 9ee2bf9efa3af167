package app.di

import bindings.ZalbetiaFormManagerBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * The feedback form.
 */
val feedbackDefinitions: ModuleDeclaration = {
    ZalbetiaFormManagerBinding.instance(KoinModule(this))
}
