// Stands in for the feedback SDK's submitted-feedback data (com.zalbetia.digital.mobilesdk, not served by any
// registry): the form's answers as a JSON payload.
package com.zalbetia.digital.mobilesdk;

public class MDFeedbackListenerData {
    private final String feedbackPayload;

    public MDFeedbackListenerData(String feedbackPayload) {
        this.feedbackPayload = feedbackPayload;
    }

    public String getFeedbackPayload() {
        return feedbackPayload;
    }
}
