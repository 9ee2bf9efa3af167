// Stands in for the feedback SDK's error type (com.zalbetia.digital.mobilesdk, not served by any registry).
package com.zalbetia.digital.mobilesdk;

public class MDExternalError {
    private final String message;

    public MDExternalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
