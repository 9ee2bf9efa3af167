/*
 * Logs the message and error through Log.e, then calls Bootstrap.fail.
 */
package cydania;

import com.fullstory.instrumentation.Bootstrap;
import com.fullstory.util.Log;

public class ErrorReporter {
    public static void reportFatal(String message, Throwable error) {
        Log.e(message, error);
        Bootstrap.fail();
    }
}
