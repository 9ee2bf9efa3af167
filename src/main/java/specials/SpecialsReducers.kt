package specials

/**
 * Exposes SpecialsReducer as the handler for specials actions.
 */
object SpecialsReducers {
    // Handle Actions.
    val reducer = SpecialsReducer
}
