/*
 * Declares an empty class with no members, state or behaviour.
 */
package app.spinner.listeners

class SpinnerPlaceholder
