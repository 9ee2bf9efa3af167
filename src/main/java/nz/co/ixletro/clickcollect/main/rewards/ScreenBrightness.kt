package nz.co.ixletro.clickcollect.main.rewards

/**
 * The window brightness the rewards screen asks for: HIGH while the card (barcode) is shown,
 * DEFAULT to give the user's own setting back.
 */
enum class ScreenBrightness {
    HIGH,
    DEFAULT,
}
