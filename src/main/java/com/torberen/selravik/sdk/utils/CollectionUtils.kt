package com.torberen.selravik.sdk.utils

internal object CollectionUtils {

    /**
     * @param object1 One of the objects to compare against.
     * @param object2 One of the objects to compare against.
     * @return [Boolean] True if both objects are null or equal.
     */
    private fun areObjectsEqual(object1: Any?, object2: Any?): Boolean {
        // Null-safe equality: two nulls are equal, and a null is never equal to a value.
        return object1 == null && object2 == null || object1 != null && object1 == object2
    }

    /**
     * Checks if two maps differ.
     * @param map1 - first map.
     * @param map2 - second map.
     * @return true if the Maps differ.
     */
    fun doMapsDiffer(map1: Map<String, Any>?, map2: Map<String, Any>?): Boolean {
        // Null and empty maps count as the same, so null against an empty map does not differ.
        if ((map1 == null || map1.isEmpty()) && (map2 == null || map2.isEmpty())) {
            return false
        }
        if (map1 == null || map2 == null || map1.size != map2.size) {
            return true
        }
        for (key in map1.keys) {
            // The containsKey check tells a missing key apart from a key that maps to null.
            if (map2.containsKey(key)) {
                val value1 = map1[key]
                val value2 = map2[key]
                val objectsEqual = areObjectsEqual(value1, value2)
                if (objectsEqual)
                    continue
            }
            return true
        }
        return false
    }
}
