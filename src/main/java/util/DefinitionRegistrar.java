package util;

/**
 * The clock that expiry times are measured against.
 */
public final class DefinitionRegistrar {

    private DefinitionRegistrar() {
    }

    /**
     * The current time in milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
