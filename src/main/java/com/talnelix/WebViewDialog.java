/*
 * Shows a URL in a WebView inside a transparent dialog, with JavaScript enabled and the close
 * toolbar optionally hidden. onCreate loads the layout and views by resource name and routes the
 * close button and the page's window close to closeWebFrame. A bridge collects messages the page
 * posts into mMessages. Page permission requests are granted only when they come from the same
 * origin as the loaded URL. Both cancel and closeWebFrame clear mWebView, then detach and destroy
 * the view.
 */
package com.talnelix;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebViewDialog extends Dialog {
    private String mUrl = "";
    private boolean mHideClose = false;
    private WebView mWebView = null;
    /**
     * Written from the JavaScript bridge callback, hence the synchronized wrapper; code that
     * iterates the list must still hold its lock.
     */
    public List<String> mMessages = Collections.synchronizedList(new ArrayList<String>());

    public WebViewDialog(Activity activity, String url, boolean hideClose) {
        super(activity);

        // Set our owner
        setOwnerActivity(activity);

        // Copy parameters
        mUrl = url;
        mHideClose = hideClose;

        // Hide the alert dialog background
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void cancel() {
        // Remove / destroy the web view when dismissed by back or outside touch
        if (mWebView != null) {
            WebView wv = mWebView;
            // Clearing the field before teardown makes a second cancel skip this block.
            mWebView = null;
            ViewGroup parent = (ViewGroup)wv.getParent();
            if (parent != null) {
                parent.removeView(wv);
            }
            wv.destroy();
        }
        super.cancel();
    }

    public void closeWebFrame() {
        // Remove / destroy the web view
        final WebView wv = mWebView;
        // The runnable uses the local copy, because the field is cleared now and the view is torn
        // down later on the UI thread.
        mWebView = null;

        // Destroy on UI thread
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Remove from parent
                ViewGroup parent = (ViewGroup)wv.getParent();

                if (parent != null) {
                    parent.removeView(wv);
                }

                // Destroy resource

                wv.destroy();

                // Close dialog
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Let super class do it's work
        super.onCreate(savedInstanceState);

        // Resource package
        String packageName = getContext().getPackageName();

        // Resouces
        Resources res = getContext().getResources();

        // Load the dialog
        setContentView(res.getIdentifier("erwebviewdialog", "layout", packageName));

        // Configure close button
        if (mHideClose) {
            // Hiding the toolbar removes the close button, so the dialog closes through page
            // window close, back or outside-touch cancel, or an outside dismiss.
            View toolbarView = findViewById(res.getIdentifier("er_webframe_toolbar", "id", packageName));
            toolbarView.setVisibility(View.GONE);
        } else {
            ImageButton closeButton = (ImageButton) findViewById(res.getIdentifier("er_webframe_close", "id", packageName));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWebFrame();
                }
            });
        }

        // Locate / enable web view
        mWebView = (WebView)findViewById(res.getIdentifier("er_webframe_webview", "id", packageName));

        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);

        // JS bridge to accumulate posted messages.
        class PostMessage {
            @JavascriptInterface
            public void postMessage(String message) {
                // Null messages are dropped, so every stored entry is a string, normally the JSON
                // text produced by the script injected in onPageStarted.
                if (message != null)
                    mMessages.add(message);
            }
        }
        mWebView.addJavascriptInterface(new PostMessage(), "ZapparHandler");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                closeWebFrame();
            }
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Uri origin = request.getOrigin();
                Uri allowed = Uri.parse(mUrl);
                // Scheme and host are compared case-insensitively and ports exactly. Uri.getPort
                // gives -1 when no port is written, so an origin with an explicit default port
                // does not match a URL that omits it.
                if (origin != null && allowed.getScheme() != null && allowed.getScheme().equalsIgnoreCase(origin.getScheme())
                        && allowed.getHost() != null && allowed.getHost().equalsIgnoreCase(origin.getHost())
                        && allowed.getPort() == origin.getPort()) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });

        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                InstrumentInjector.trackWebView(view);
                // Runs at every page start and replaces window.parent.postMessage, so the page's
                // calls are stringified as JSON and passed to the ZapparHandler bridge. In a
                // top-level page, window.parent is the window itself.
                view.loadUrl("javascript:(function() {window.parent.postMessage = function(msg) { ZapparHandler.postMessage(JSON.stringify(msg)); }})()");
            }
        };
        InstrumentInjector.setWebViewClient(mWebView, wvc);
        InstrumentInjector.trackWebView(mWebView);

        // Load initial page
        mWebView.loadUrl(mUrl);
    }
}
