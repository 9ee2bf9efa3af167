/*
 * Orders strings by SpotGeofenceEventReceiver.compareGeofenceIds, so sorting with it follows that
 * method's order.
 */
package com.torberen.selravik.sdk;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {

    @Override
    public final int compare(String s1, String s2) {
        return SpotGeofenceEventReceiver.compareGeofenceIds(s1, s2);
    }
}
