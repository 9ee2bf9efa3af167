// Stands in for the feedback SDK's listener for submitted feedback (com.zalbetia.digital.mobilesdk, not served by
// any registry).
package com.zalbetia.digital.mobilesdk;

public abstract class MDFeedbackListener {
    public abstract void onFeedbackSubmitted(MDFeedbackListenerData data);
}
