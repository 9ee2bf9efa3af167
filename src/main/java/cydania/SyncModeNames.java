/*
 * nameOf(2) gives "ASYNC"; any index outside 0 to 2 throws.
 */
package cydania;

public final class SyncModeNames {
    public static final String[] names = {"UNSET", "SYNC", "ASYNC"};

    public static String nameOf(int value) {
        return names[value];
    }
}
