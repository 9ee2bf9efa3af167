package app.shared

/**
 * The one instance that [app.di.StaticValueDefinition] hands to every lookup.
 */
class SharedInstance private constructor() {
    companion object {
        val instance = SharedInstance()
    }
}
