/*
 * Builds a high-importance notification channel with the caller's display name and a fixed id,
 * which PickupChannelLookup reads back.
 */
package app.notifications.selectors;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class PickupChannelFactory {

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("countdown_pickup_notifications", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
