// Stands in for Koin 3's name (org.koin.core.parameter.ParametersHolder) of Koin 2.2.3's
// DefinitionParameters, which the build uses.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
