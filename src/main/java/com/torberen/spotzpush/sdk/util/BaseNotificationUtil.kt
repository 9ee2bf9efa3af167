/*
 * Builds and posts the SDK's push notifications, and cancels them by id. Both textNotification and
 * ImageUrlNotification create a NotificationCompat.Builder, attach a style, then pass it to
 * buildStandardNotification. That method fills in the icon, title, text, sound and tap intent, and
 * on API 26+ the channel id. The channel id comes from getNotificationChannelId, which generates
 * the id once, caches it in SelravikPushStorage and creates the matching channel. Only after that
 * shared setup does each caller call build() and notify(). cancelNotifications reads ids from a
 * SelravikOption and cancels each one.
 */
package com.torberen.spotzpush.sdk.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.spotzpush.sdk.SelravikPushStorage
import com.torberen.spotzpush.sdk.model.response.SelravikOption
import java.io.IOException
import java.net.URL
import java.util.Calendar

class BaseNotificationUtil {
    companion object {
        /**
         * Serves two roles: it is the channel's user-visible name when the channel is created, and
         * the builder's initial channel id. On API 26+ buildStandardNotification replaces that
         * initial id with the generated one.
         */
        private const val SELRAVIK_PUSH_CHANNEL_ID  = "Selravik Push Notifications"

        /**
         * This will generate the builder based on values passed in which the caller should then call build on
         */
        @JvmStatic
        fun buildStandardNotification(
            context: Context,
            b: NotificationCompat.Builder,
            message: String?,
            title: String?,
            sound: Int,
            logo: Int,
            intent: PendingIntent?
        ): NotificationCompat.Builder {
            b.setSmallIcon(logo)
            // Without a title the message is shown as the title
            if(title == null) b.setContentTitle(message)
            else {
                b.setContentTitle(title)
                b.setContentText(message)
            }

            when {
                // A sound of 0 means the default notification sound. A positive value is passed to
                // getDefaultUri as a RingtoneManager type constant, not as a resource id. A
                // negative value leaves the builder's sound untouched.
                sound == 0 -> b.setSound(
                    RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    )
                )
                sound > 0 -> b.setSound(
                    RingtoneManager.getDefaultUri(
                        sound
                    )
                )
            }

            if (intent != null) b.setContentIntent(intent)

            // Below API 26 this is null, so the builder keeps the channel id it was constructed
            // with.
            getNotificationChannelId(context)?.let { notificationChannelId ->
                b.setChannelId(notificationChannelId)
            }

            // This is the same builder instance that was passed in, modified in place, so callers
            // may ignore the return value.
            return b
        }
        /**
         * Returns the stored notification channel id, creating the channel the first time.
         * Only on API 26+, as notification channels don't exist below that
         */
        private fun getNotificationChannelId(context: Context): String? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On the first call no id is stored, so one is generated, saved and its channel
                // created. Later calls return the stored id without checking that the channel
                // still exists.
                val notificationChannelId = SelravikPushStorage.getNotificationChannelId() ?: run {
                    val toReplace = "\\."
                    // The regex matches a literal dot, so package "com.example.app" gives
                    // "com_example_app_selravik_push".
                    val notChannelId = context.packageName.replace(Regex(toReplace), "_")+ "_selravik_push"
                    SelravikPushStorage.setNotificationChannelId(notChannelId)
                    // Safe to reach more than once, because createDefaultNotificationChannel skips
                    // creation when a channel with this id already exists.
                    createDefaultNotificationChannel(context, notChannelId)
                    notChannelId
                }
                notificationChannelId
            } else {
                // Notification channels need API 26+
                null
            }
        }
        /**
         * Create an notification channel with the given specs/params
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun createDefaultNotificationChannel(context: Context, notificationChannelId: String) {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            val notificationChannel = notificationManager.getNotificationChannel(
                notificationChannelId
            )
            // A channel is built only when none exists with this id, so an existing channel's
            // settings are left as they are.
            if (notificationChannel == null) {
                val channel = NotificationChannel(notificationChannelId, SELRAVIK_PUSH_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                // Follows Android's vibration pattern format: alternating wait and vibrate
                // durations in milliseconds, starting with a wait.
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(channel)
            }
        }


        @JvmStatic
        fun textNotification(title: String?, message: String?, sound: Int, logo: Int, contentIntent: PendingIntent?) {
            // Each call gets a random id, so successive notifications sit side by side instead of
            // replacing each other.
            textNotification(Common.randomInt, title, message, sound, logo, contentIntent)
        }

        @JvmStatic
        fun textNotification(
            notificationId: Int,
            title: String?,
            message: String?,
            sound: Int,
            logo: Int,
            contentIntent: PendingIntent?
        ) {
            val context = ContextProvider.applicationContext
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The builder needs a channel id at construction; on API 26+ it is overwritten inside
            // buildStandardNotification.
            val builder = NotificationCompat.Builder(context, SELRAVIK_PUSH_CHANNEL_ID)
            val style = NotificationCompat.BigTextStyle()
            // BigTextStyle lets a long message expand beyond the single collapsed line.
            style.bigText(message)
            builder.setStyle(style)
            buildStandardNotification(context, builder, message, title, sound, logo, contentIntent)
            // An id of 0 is swapped for a random one. Posting a nonzero id that is already showing
            // replaces that notification.
            notificationManager.notify(if (notificationId == 0) Common.randomInt else notificationId, builder.build())
        }

        /**
         * Cancel this notification specifically.
         */
        private fun cancelNotification(context: Context, notificationId: Int) {
            val cancelManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            cancelManager.cancel(notificationId)
        }

        /**
         * Cancels every notification listed in the option
         */
        @JvmStatic
        fun cancelNotifications(context: Context, option: SelravikOption) {
            val cancellations: LongArray? = option.cancel
            // A null or empty list cancels nothing.
            if (cancellations == null || cancellations.size == 0) return
            // Each Long id is cut to its low 32 bits to match the Int ids used by notify().
            cancellations.forEach { cancellation ->
                cancelNotification(context, Common.takeThirtyTwoBits(cancellation))
            }
        }
    }

    /**
     * Downloads the image and posts it as a big picture notification
     */
    class ImageUrlNotification(
        internal var title: String?,
        internal var message: String?,
        internal var sound: Int,
        internal var logo: Int,
        internal var imageUrl: String?,
        internal var contentIntent: PendingIntent?
    ) :
        AsyncTask<Void?, Void?, Bitmap?>() {
        /**
         * All the work, including posting, happens in executeSync, so the task's result is always
         * null.
         */
        override fun doInBackground(vararg v: Void?): Bitmap? {
            executeSync()
            return null
        }

        /**
         * Performs network I/O, so when called directly it must run off the main thread.
         */
        fun executeSync() :Unit {
            try {
                // BitmapFactory.decodeStream returns null when the downloaded data isn't a
                // decodable image. A malformed URL or a failed download throws an IOException,
                // which is caught below, and nothing is posted.
                val bitmap =
                    FirebasePerfUrlConnection.openStream(URL(imageUrl)).use { BitmapFactory.decodeStream(it) }
                val context = ContextProvider.applicationContext
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder = NotificationCompat.Builder(context, SELRAVIK_PUSH_CHANNEL_ID)
                // The same bitmap is used as the large icon and as the expanded big picture.
                builder.setLargeIcon(bitmap)

                val style = NotificationCompat.BigPictureStyle()
                // Wrap the bitmap in a bitmap-type icon for the big picture
                style.bigPicture(bitmap)
                builder.setStyle(style)
                buildStandardNotification(
                    context,
                    builder,
                    message,
                    title,
                    sound,
                    logo,
                    contentIntent
                )
                // The id is second times millisecond: at 12 s and 345 ms it is 12 × 345 = 4140.
                // Any notification already showing with that id is replaced.
                val cal: Calendar = Calendar.getInstance()
                notificationManager.notify(
                    cal.get(Calendar.SECOND) * cal.get(
                        Calendar.MILLISECOND
                    ), builder.build()
                )
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception propagates to the caller.
                val level = LogzLevel.ERROR
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                }
            }
        }
    }
}
