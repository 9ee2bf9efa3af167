/*
 * Click-to-action events for icon links; RefreshEvent carries the fixed refresh category and
 * label.
 */
package nz.co.ixletro.clickcollect.common.logging

sealed class IconLinkEvent : Analytics.ClickToActionEvent(
    category = "Icon Link",
    label = "Refresh Last Updated CTA"
) {
    object RefreshEvent : IconLinkEvent()
}
