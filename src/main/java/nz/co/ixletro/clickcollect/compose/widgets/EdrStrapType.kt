package nz.co.ixletro.clickcollect.compose.widgets

/**
 * Size of the boost strap across a boost card: Small on list cards, Large on the boost's own card.
 */
enum class EdrStrapType {
    Small,
    Large,
}
