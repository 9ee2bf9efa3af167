package logging

/**
 * The app's log under its older name; the same as [Logger2].
 */
typealias Logger = Logger2
