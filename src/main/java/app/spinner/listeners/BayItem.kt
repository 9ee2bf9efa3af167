package app.spinner.listeners

/**
 * One bay in the direct-to-boot bay picker; the label is what the spinner shows.
 */
data class BayItem(val label: String)
