package nz.co.ixletro.clickcollect.common.data.model.orders

/**
 * How a click-and-collect order is handed over, as the order document spells it.
 */
enum class FireStorePickUpType(internal val value: String) {
    InStore("inStore"),
    DriveThrough("driveThrough"),
    DriveUp("driveUp"),
    DirectToBoot("directToBoot"),
    Locker("locker"),
}

/**
 * The pickup type this stored value names, in any letter case; null for any other value.
 */
fun String.toPickUpType(): FireStorePickUpType? =
    FireStorePickUpType.values().firstOrNull { it.value.equals(this, ignoreCase = true) }
