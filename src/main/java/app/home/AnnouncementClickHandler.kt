/*
 * Click callback bound to one Announcement; each call sends HomeEvent.GoToAnnouncement carrying
 * that same announcement to onClick.
 */
package app.home

import nz.co.ixletro.clickcollect.common.data.model.Announcement

class AnnouncementClickHandler(
    private val onClick: (HomeEvent) -> Unit,
    private val announcement: Announcement
) : () -> Unit {
    override fun invoke() {
        onClick(HomeEvent.GoToAnnouncement(announcement))
    }
}
