/*
 * Tracks OkHttp calls as web request events by wrapping synchronous and queued execution and the
 * callbacks that report their outcome. Each path builds or finds an OkHttpWebRequest, sets its
 * state and code, and hands it to processRequestState. That method keeps one EdrCacheStore per
 * Request in the shared OkInterceptor.pending map. A PRE_EXEC pass may create that entry, later
 * POST_EXEC_OK or POST_EXEC_ERR passes reach it through the same Request, and once the entry
 * reports completion it is removed and finished. The wrap and callback methods track only while
 * OliveModel.enabled is set; otherwise the wrap methods just run the call.
 */
package com.dynatrace.android.callback;

import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.data.DataManager;

import factory.FaqFactory;

import core.AgentCore;
import core.FaqViewModel;
import core.OliveModel;
import core.WebViewUtils;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpCallbackHelper {
    public static final String tag;

    static {
        boolean debug = OliveModel.DEBUG;
        tag = "dtxOkCallback";
    }

    /**
     * The PRE_EXEC pass may register the request before execution. Response sizes, headers and the
     * Server-Timing description are then copied onto that same object before the POST_EXEC_OK
     * pass, so the finished entry sees them. Any exception is recorded with code 0 and its text,
     * then rethrown unchanged.
     */
    public static Response wrapExecute(qj.e_2 call) throws Exception {
        if (OliveModel.enabled.get()) {
            if (call == null) {
                return null;
            }
            OkHttpWebRequest okHttpWebRequest = new OkHttpWebRequest(call.request(), CbConstants.WrMethod.execute, CbConstants.WrStates.PRE_EXEC);
            try {
                processRequestState(okHttpWebRequest);
                Response execute = call.execute();
                okHttpWebRequest.captureHeaders(execute);
                okHttpWebRequest.captureResponseSizes(execute);
                okHttpWebRequest.parseServerTiming(execute.headers("Server-Timing"));
                updateState(okHttpWebRequest, execute.code(), execute.message(), CbConstants.WrStates.POST_EXEC_OK);
                return execute;
            } catch (Exception e) {
                okHttpWebRequest.exception = e;
                updateState(okHttpWebRequest, 0, e.toString(), CbConstants.WrStates.POST_EXEC_ERR);
                throw e;
            }
        }
        return call.execute();
    }

    /**
     * Registers the request as PRE_EXEC before handing the callback to call.C, so the entry
     * already exists when onCallResponse or onCallFailure look it up by the call's request. Only a
     * RuntimeException thrown by call.C is recorded here, as POST_EXEC_ERR with code 0, and then
     * rethrown.
     */
    public static void wrapEnqueue(qj.e_2 call, qj.f_2 callback) {
        if (OliveModel.enabled.get()) {
            if (call == null) {
                return;
            }
            OkHttpWebRequest okHttpWebRequest = new OkHttpWebRequest(call.request(), CbConstants.WrMethod.enqueue, CbConstants.WrStates.PRE_EXEC);
            processRequestState(okHttpWebRequest);
            try {
                call.C(callback);
                return;
            } catch (RuntimeException e) {
                okHttpWebRequest.exception = e;
                updateState(okHttpWebRequest, 0, e.toString(), CbConstants.WrStates.POST_EXEC_ERR);
                throw e;
            }
        }
        call.C(callback);
    }

    /**
     * Removing before inserting at index 0 leaves the interceptor first in the list, and repeated
     * calls never add it twice. Failures are logged rather than thrown.
     */
    public static void installInterceptor(OkHttpClient.Builder builder) {
        try {
            List<Interceptor> interceptors = builder.interceptors();
            interceptors.remove(OkInterceptor.INSTANCE);
            interceptors.add(0, OkInterceptor.INSTANCE);
        } catch (Exception e) {
            Logger.error(tag, e.getMessage(), e);
        }
    }

    /**
     * Marks the stored OkHttpWebRequest failed with code 0 and the exception text. A request that
     * was never registered, or has already finished, has no entry, so nothing is recorded.
     */
    public static void onCallFailure(qj.e_2 call, IOException exception) {
        if (OliveModel.enabled.get()) {
            if (call == null) {
                return;
            }
            EdrCacheStore edrCacheStore;
            synchronized (OkInterceptor.pending) {
                edrCacheStore = OkInterceptor.pending.get(call.request());
            }
            if (edrCacheStore != null) {
                OkHttpWebRequest okHttpWebRequest = edrCacheStore.request;
                okHttpWebRequest.exception = exception;
                updateState(okHttpWebRequest, 0, exception.toString(), CbConstants.WrStates.POST_EXEC_ERR);
            }
        }
    }

    /**
     * Sizes, headers and Server-Timing are copied onto the stored request before the POST_EXEC_OK
     * pass, so they are present when the entry completes.
     */
    public static void onCallResponse(qj.e_2 call, Response response) {
        if (OliveModel.enabled.get()) {
            if (call == null) {
                return;
            }
            EdrCacheStore edrCacheStore;
            synchronized (OkInterceptor.pending) {
                edrCacheStore = OkInterceptor.pending.get(call.request());
            }
            if (edrCacheStore != null) {
                edrCacheStore.request.captureResponseSizes(response);
                edrCacheStore.request.captureHeaders(response);
                edrCacheStore.request.parseServerTiming(response.headers("Server-Timing"));
                updateState(edrCacheStore.request, response.code(), response.message(), CbConstants.WrStates.POST_EXEC_OK);
            }
        }
    }

    /**
     * Runs only for a non-null request with an enabled config. WeakHashMap is not thread-safe,
     * hence the lock around each get, put and remove on the shared map.
     */
    public static void processRequestState(OkHttpWebRequest okHttpWebRequest) {
        if (okHttpWebRequest.request != null && CallbackCore.config.enabled) {
            if (OliveModel.DEBUG) {
                Logger.debug(String.format("%s of %s of %s to %s (%d)", okHttpWebRequest.state, okHttpWebRequest.method, Request.class.getName(), okHttpWebRequest.getUrl(), Integer.valueOf(okHttpWebRequest.request.hashCode())));
            }
            WeakHashMap<Request, EdrCacheStore> map = OkInterceptor.pending;
            EdrCacheStore edrCacheStore;
            synchronized (map) {
                edrCacheStore = map.get(okHttpWebRequest.request);
            }
            // A new entry is made only on the PRE_EXEC pass. It also needs the agent to be
            // initialized, WebViewUtils.isAvailable() to hold, the event filter to accept
            // WEB_REQUEST and the request to lack an x-dynatrace header. POST passes never create
            // entries.
            if (edrCacheStore == null && CbConstants.WrStates.PRE_EXEC == okHttpWebRequest.state) {
                Request request = okHttpWebRequest.request;
                if (request != null) {
                    if (!CallbackCore.initialized.get()) {
                        if (OliveModel.DEBUG) {
                            Logger.debug("OneAgent not correctly initialized");
                        }
                    } else if (WebViewUtils.isAvailable() && DataManager.instance().eventFilter.accept(EventType.WEB_REQUEST)) {
                        if (request.header("x-dynatrace") != null) {
                            if (OliveModel.DEBUG) {
                                Logger.debug(String.format("Ignore WR %s to %s (hc=%d)", Request.class.getName(), okHttpWebRequest.getUrl(), Integer.valueOf(okHttpWebRequest.request.hashCode())));
                            }
                        } else {
                            if (OliveModel.DEBUG) {
                                Logger.debug(String.format("Add WR %s to %s (hc=%d)", Request.class.getName(), okHttpWebRequest.getUrl(), Integer.valueOf(okHttpWebRequest.request.hashCode())));
                            }
                            if (CallbackCore.config.enabled) {
                                AgentCore agentCore = AgentCore.INSTANCE;
                                // Falls back to FaqFactory.create() when there is no AgentCore or
                                // no session; if that also gives null, the request stays
                                // untracked.
                                FaqViewModel session = agentCore != null ? agentCore.getSession() : null;
                                if (session == null) {
                                    session = FaqFactory.create();
                                }
                                if (session != null) {
                                    edrCacheStore = new EdrCacheStore(agentCore, session.faqId);
                                    edrCacheStore.request = okHttpWebRequest;
                                    edrCacheStore.faq = session;
                                    synchronized (map) {
                                        map.put(request, edrCacheStore);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Untracked requests stop here. Once update marks the entry completed, it is removed
            // from the map before finish, so a later callback for the same Request finds no entry.
            if (edrCacheStore == null) {
                return;
            }
            edrCacheStore.update(okHttpWebRequest);
            if (edrCacheStore.completed) {
                WeakHashMap<Request, EdrCacheStore> map2 = OkInterceptor.pending;
                synchronized (map2) {
                    map2.remove(okHttpWebRequest.request);
                }
                edrCacheStore.finish(okHttpWebRequest);
            }
        }
    }

    /**
     * Every state change goes back through processRequestState for lookup and completion; a null
     * request is ignored.
     */
    public static void updateState(OkHttpWebRequest okHttpWebRequest, int i, String str, CbConstants.WrStates wrStates) {
        if (okHttpWebRequest != null) {
            okHttpWebRequest.responseCode = i;
            okHttpWebRequest.errorMessage = str;
            okHttpWebRequest.state = wrStates;
            processRequestState(okHttpWebRequest);
        }
    }
}
