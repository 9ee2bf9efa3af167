/*
 * Fetches the channel stored under the same id that PickupChannelFactory uses; NotificationManager
 * returns null if no such channel exists.
 */
package app.notifications.selectors;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class PickupChannelLookup {

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel("countdown_pickup_notifications");
    }
}
