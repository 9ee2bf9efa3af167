package nz.co.ixletro.clickcollect.compose.views

/**
 * The kind of message an announcement tile carries; it picks the tile's colours.
 */
enum class AnnouncementTileType {
    Error,
}
