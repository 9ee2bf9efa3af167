package com.torberen.cnc.sdk;

import android.content.Context;

import com.torberen.cnc.sdk.api.models.request.v1.OrderCommentsCreatePostRequest;
import com.torberen.selravik.sdk.Callback;
import com.torberen.selravik.sdk.Selravik;

import java.util.Map;

/**
 * This class represents a method call that has been deferred
 * to another point in its lifecycle.
 *
 */
public final class DeferredCall implements Runnable {
    /**
     * Selects the branch in run(): 0 for adding order comments, 1 for setting device attributes.
     */
    public final int kind;
    public final Object payload;
    public final Callback callback;
    /**
     * Holds the order GUID for kind 0 and the attributes map for kind 1.
     */
    public final Object extra;

    /**
     * For create.
     *
     * @param payload  the non-null payload, appropriate to the kind
     *                 of deferred call
     * @param callback the callback to call from the deferred call
     * @param guid     the GUID of the order to create comments in
     */
    public DeferredCall(OrderCommentsCreatePostRequest payload,
                 Callback callback,
                 String guid) {
        this.kind = 0;
        this.payload = payload;
        this.callback = callback;
        this.extra = guid;
    }

    /**
     * For attributes.
     *
     * @param payload    the non-null payload, appropriate to the kind
     *                   of deferred call
     * @param attributes the non-null attributes
     * @param callback   the callback to call from the deferred call
     */
    public DeferredCall(Context payload,
                 Map<String, String> attributes,
                 Callback callback) {
        this.kind = 1;
        this.payload = payload;
        this.callback = callback;
        this.extra = attributes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Any kind other than 0 takes the attributes path. The casts hold only because each
        // constructor sets kind together with matching payload and extra types.
        switch (kind) {
            case 0:
                CnC.runAddCommentsToOrder((OrderCommentsCreatePostRequest) payload,
                        callback,
                        (String) extra);
                break;
            default:
                Selravik.runSetDeviceAttributes((Context) payload,
                        (Map<String, String>) extra,
                        callback);
                break;
        }
    }

}
