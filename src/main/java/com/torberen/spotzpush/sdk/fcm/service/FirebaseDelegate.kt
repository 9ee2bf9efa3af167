package com.torberen.spotzpush.sdk.fcm.service

/**
 * Callback for showing a parsed LocalzMessage as a local notification.
 */
interface FirebaseDelegate {
  fun handleLocalNotification(localzMessage: LocalzMessage)
}
