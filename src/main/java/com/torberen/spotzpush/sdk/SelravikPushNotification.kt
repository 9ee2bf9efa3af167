/*
 * Mutable holder for a device's push routing details: a primary id, an enabled flag, channel names
 * and contact fields.
 */
package com.torberen.spotzpush.sdk

class SelravikPushNotification @JvmOverloads constructor(primaryId: String? = null) {
    var primaryId: String? = primaryId
    var primaryEnabled = true
    var socketIoChannel: String? = null
    var pusherChannel: String? = null
    var pushyId: String? = null
    var mobile: String? = null
    var email: String? = null
}
