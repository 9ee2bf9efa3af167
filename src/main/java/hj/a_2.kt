package hj

/**
 * Implemented by the application: gives the app configuration.
 */
interface a_2 {
    fun a(): fj.a_2
}
