/*
 * Adapts an OkHttp Request to WebRequestBase, answering URL, host and method from the wrapped
 * request. It estimates request and response sizes from the network response, with headersSize
 * counting each header block. captureHeaders copies header maps only when its flags are set.
 */
package com.dynatrace.android.callback;

import core.OliveModel;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import logging.Logger;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpWebRequest extends WebRequestBase {
    public final boolean captureRequestHeaders;
    public final boolean captureResponseHeaders;

    public final Request request;

    static {
        boolean debug = OliveModel.DEBUG;
    }

    public OkHttpWebRequest(Request request, CbConstants.WrMethod wrMethod, CbConstants.WrStates wrStates) {
        super(wrMethod, wrStates);
        this.captureResponseHeaders = false;
        this.captureRequestHeaders = false;
        this.request = request;
    }

    public static long headersSize(TreeMap<String, List<String>> treeMap) {
        long size = 0;
        for (Map.Entry<String, List<String>> entry : treeMap.entrySet()) {
            long length = entry.getKey().length() + 4;
            Iterator<String> it = entry.getValue().iterator();
            while (it.hasNext()) {
                size += it.next().length() + length;
            }
            if ("Content-Length".equalsIgnoreCase(entry.getKey()) && entry.getValue().size() > 0) {
                try {
                    size += Long.parseLong(entry.getValue().get(0));
                } catch (NumberFormatException unused) {
                    if (OliveModel.DEBUG) {
                        Logger.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public void finish() {
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public String getType() {
        return this.request != null ? "Request" : "NA";
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public String getUrl() {
        String url = this.request.url().toString();
        String tag = Logger.TAG;
        if (url != null) {
            // strip the query and keep at most 250 characters
            int indexOf = url.indexOf("?");
            if (indexOf < 0 || 250 < indexOf) {
                indexOf = 250;
            }
            if (url.length() > indexOf) {
                url = url.substring(0, indexOf);
            }
        }
        return url;
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public String getHost() {
        return this.request.url().host();
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public String getMethod() {
        return this.request.method();
    }

    @Override // com.dynatrace.android.callback.WebRequestBase
    public URL getUrlObject() {
        return this.request.url().url();
    }

    /**
     * When OkHttp has no network response, for example for a reply served only from cache, both
     * sizes stay as they were. Each start line counts its three parts plus 4 for two spaces and
     * CRLF, then its headers, then 2 for the blank line. "GET /a HTTP/1.1" gives 3+2+8+4 = 17. Any
     * failure sets both sizes to -1.
     */
    public void captureResponseSizes(Response response) {
        Response networkResponse = response.networkResponse();
        if (networkResponse != null) {
            try {
                Request request = networkResponse.request();
                long length = networkResponse.protocol().toString().length();
                this.requestSize = request.method().length() + request.url().url().getFile().length() + length + 4 + headersSize((TreeMap<String, List<String>>) request.headers().toMultimap()) + 2;
                this.responseSize = length + String.valueOf(networkResponse.code()).length() + networkResponse.message().length() + 4 + headersSize((TreeMap<String, List<String>>) networkResponse.headers().toMultimap()) + 2;
            } catch (Exception e) {
                if (OliveModel.DEBUG) {
                    e.getMessage();
                    Logger.printStackTrace();
                }
                this.requestSize = -1L;
                this.responseSize = -1L;
            }
        }
    }

    /**
     * A null response leaves both header maps unchanged.
     */
    public void captureHeaders(Response response) {
        if (response != null) {
            if (this.captureResponseHeaders) {
                this.responseHeaders = response.headers().toMultimap();
            }
            if (this.captureRequestHeaders) {
                this.requestHeaders = this.request.headers().toMultimap();
            }
        }
    }
}
