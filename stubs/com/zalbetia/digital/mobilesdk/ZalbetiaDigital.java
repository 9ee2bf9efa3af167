// Stands in for the feedback-form SDK's entry point (com.zalbetia.digital.mobilesdk, not served by any registry):
// it keeps the token, the custom parameters and the listener in memory and records each form shown with the
// parameters it was given.
package com.zalbetia.digital.mobilesdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ZalbetiaDigital {
    private static String apiToken;
    private static final Map<String, Object> customParameters = new HashMap<>();
    private static MDFeedbackListener feedbackListener;
    private static final List<Map<String, Object>> shownForms = new ArrayList<>();

    private ZalbetiaDigital() {
    }

    public static synchronized void init(Application application, String token, MDResultCallback callback) {
        if (application == null || token == null || token.isEmpty()) {
            callback.onError(new MDExternalError("missing application or API token"));
            return;
        }
        apiToken = token;
        callback.onSuccess();
    }

    public static synchronized void setCustomParameter(String name, Object value) {
        customParameters.put(name, value);
    }

    public static synchronized void setFeedbackListener(MDFeedbackListener listener) {
        feedbackListener = listener;
    }

    /** The forms shown so far, each with the parameters it was given and its "formId". */
    public static synchronized List<Map<String, Object>> shownForms() {
        return new ArrayList<>(shownForms);
    }

    public static synchronized void showForm(String formId, MDResultCallback callback) {
        if (apiToken == null) {
            callback.onError(new MDExternalError("SDK not initialized"));
            return;
        }
        if (formId == null || formId.isEmpty()) {
            callback.onError(new MDExternalError("no form id"));
            return;
        }
        Map<String, Object> form = new HashMap<>(customParameters);
        form.put("formId", formId);
        shownForms.add(form);
        callback.onSuccess();
    }
}
