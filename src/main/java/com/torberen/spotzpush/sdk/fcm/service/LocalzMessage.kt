package com.torberen.spotzpush.sdk.fcm.service

import com.torberen.spotzpush.sdk.model.response.SelravikOption
import com.torberen.spotzpush.sdk.util.Common
import com.torberen.spotzpush.sdk.util.SelravikPushUtil

data class LocalzMessage(
  val data: Map<String, String>?,
  val option: SelravikOption,
  val message: String?,
  val title: String?,
  val sound: String?,
  val imageUrl: String?,
  val notificationId: Int
) {
  companion object {
    internal fun create(data: Map<String, String>) : LocalzMessage {
      // When getSelravikOption returns null, a default SelravikOption is used, so option is never null.
      val option = SelravikPushUtil.getSelravikOption(data["sp_option"]) ?: SelravikOption()
      val message = data["message"]
      val title = data["title"]
      val sound = data["sound"]
      val imageUrl = data["imageUrl"]
      // Only a positive feedbackId yields an id, reduced to an Int by takeThirtyTwoBits. Zero or
      // negative gives 0.
      val notificationId = if (option.feedbackId > 0) Common.takeThirtyTwoBits(option.feedbackId) else 0
      return LocalzMessage(data, option, message, title, sound, imageUrl, notificationId)
    }
  }

  override fun toString(): String {
    return "LocalzMessage(" +
      "data=$data, " +
      "option=$option, " +
      "message=$message, " +
      "title=$title, " +
      "sound=$sound, " +
      "imageUrl=$imageUrl, " +
      "notificationId=${notificationId})"
  }
}
