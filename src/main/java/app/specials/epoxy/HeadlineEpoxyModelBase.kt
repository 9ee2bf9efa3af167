/*
 * Binds a headline tile by writing headlineText into the holder's TextView after the superclass
 * bind.
 */
package app.specials.epoxy

import app.epoxy.VerticalSpacingModel

abstract class HeadlineEpoxyModelBase :
    VerticalSpacingModel<HeadlineTileHolder>() {

    lateinit var headlineText: String

    // null as long as headlineText has not been set
    protected val headlineTextOrNull: String?
        get() = if (this::headlineText.isInitialized) headlineText else null

    final override fun bind(holder: HeadlineTileHolder) {
        super.bind(holder)

        with(holder.headline) {
            // Reading headlineText throws if it was never set, so it must be assigned before Epoxy
            // binds.
            text = headlineText
        }
    }
}
