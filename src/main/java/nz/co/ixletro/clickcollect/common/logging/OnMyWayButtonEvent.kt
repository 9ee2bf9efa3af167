/*
 * Click-to-action event for the on-my-way button; its bundle adds the caller's source under the
 * key "Source".
 */
package nz.co.ixletro.clickcollect.common.logging

import nz.co.ixletro.clickcollect.common.logging.Analytics.ClickToActionEvent

class OnMyWayButtonEvent(private val source: String?) : ClickToActionEvent(
    category = "Button",
    label = "I'm on my way CTA"
) {
    override fun toBundle() = super.toBundle().apply {
        putString("Source", source)
    }
}
