package authcallback

/**
 * Holds a string for the lifetime of the application.
 **/
object StringStore {
    /**
     * Starts empty and is shared by every caller in the process.
     */
    var value: String = ""
}
