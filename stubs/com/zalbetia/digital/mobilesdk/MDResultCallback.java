// Stands in for the feedback SDK's result callback (com.zalbetia.digital.mobilesdk, not served by any registry).
package com.zalbetia.digital.mobilesdk;

public interface MDResultCallback {
    void onError(MDExternalError error);

    void onSuccess();
}
