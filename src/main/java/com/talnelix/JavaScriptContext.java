package com.talnelix;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JavaScriptContext
{
    private Activity mActivity;
    private WebView mWebView = null;
    private SynchronousJavascriptInterface mInterface = null;
    private boolean mIsReady = false;
    private Object mIsReadyLock = new Object();

    public JavaScriptContext(Activity activity)
    {
        mActivity = activity;
        // The WebView and interface are created asynchronously on the UI thread. Until this runs
        // they are null, so evaluate, postJS and the load methods must wait for it.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mWebView = new WebView(activity);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setAllowFileAccess(true);
                // Remote WebView debugging is enabled only in debuggable builds.
                if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                mInterface = new SynchronousJavascriptInterface(activity);
                mWebView.addJavascriptInterface(mInterface, mInterface.getInterfaceName());

                InstrumentInjector.setWebViewClient(mWebView, new WebViewClient()
                {
                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        super.onPageFinished(view, url);

                        // onPageFinished runs on the UI thread while isLoaded is polled from other
                        // threads, so access to the flag goes through the lock.
                        synchronized(mIsReadyLock)
                        {
                            mIsReady = true;
                        }
                    }
                });
            }
        });
    }

    public void evaluate(String action)
    {
        mInterface.evaluate(mWebView, action);
    }

    public void finish()
    {
        // Cleared at once; the WebView itself is destroyed later on the UI thread, and any later
        // call on this object throws NullPointerException.
        mInterface = null;
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    mWebView.destroy();
                    mWebView = null;
                }
                catch(Exception e){}
            }
        });
        mActivity = null;
    }

    public String getResult()
    {
        // Meaningful only when hasResult is true; otherwise this holds the previous value or null.
        return mInterface.returnValue;
    }

    public boolean hasResult()
    {
        return mInterface.hasResult;
    }

    public boolean isLoaded()
    {
        synchronized (mIsReadyLock)
        {
            return mIsReady;
        }
    }

    public void loadHtml(final String html, final String baseUrl)
    {
        synchronized(mIsReadyLock)
        {
            // Reset before the load is posted, so isLoaded stays false until the new page
            // finishes.
            mIsReady = false;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                InstrumentInjector.trackWebView(mWebView);
                mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", null, null);
            }
        });
    }

    public void loadUrl(final String url)
    {
        synchronized(mIsReadyLock)
        {
            mIsReady = false;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                InstrumentInjector.trackWebView(mWebView);
                mWebView.loadUrl(url);
            }
        });
    }

    public void postJS(String action)
    {
        mInterface.getJSValue(mWebView, action);
    }

    public class SynchronousJavascriptInterface
    {
        private static final String TAG = "SynchronousJavascriptInterface";

        /**
         * Must match the "SynchJS" object named in the getJSValue script.
         */
        private final String interfaceName = "SynchJS";

        private volatile CountDownLatch latch = null;
        private volatile boolean hasResult = false;
        private volatile String returnValue;
        private int callId = 0;

        public SynchronousJavascriptInterface(Activity activity)
        {
            // This writes the outer class's mActivity field.
            mActivity = activity;
        }

        /**
         * this function evaluates the JS snippet with full try{}catch{} protection.
         * Any value it returns is discarded.
         * @param view the WebView that is used as an evaluator
         * @param code a JS snippet to evaluate
         */
        public void evaluate(WebView view, String code)
        {
            // The outer function always returns undefined, so the javascript: URL does not replace
            // the page. Errors are logged rather than thrown.
            code = "javascript:(" +
                    "function(){" +
                        "(function(){" +
                            "try{" + code + ";}" +
                            "catch(js_eval_err)" +
                            "{console.log(js_eval_err);}" +
                        "})();" +
                        "return undefined;" +
                    "})();";
            final String runCode = code;
            final WebView evalWebView = view;
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    InstrumentInjector.trackWebView(evalWebView);
                    evalWebView.loadUrl(runCode);
                }
            });


        }

        /**
         * This function evaluates a JS expression and passes its string value back through setValueFor.
         * It blocks until the value arrives or 500 ms have passed.
         *
         * If it timed out, hasResult stays false.
         *
         * @param view the WebView that is used as an evaluator
         * @param code a JS expression. Its value is converted to a string
         */
        public void getJSValue(WebView view, String code)
        {
            final CountDownLatch callLatch = new CountDownLatch(1);
            final int id;
            synchronized (this)
            {
                id = ++callId;
                latch = callLatch;
                hasResult = false;
            }
            // Appending "" turns the value into a string, and any exception yields ''. For
            // example, "Math.max(2,5)" delivers "5".
            code = "javascript:SynchJS.setValueFor(" + id + ",(function(){try{return "+code+"+\"\";}catch(js_eval_err){return '';}})());";
            final String runCode = code;
            final WebView evalWebView = view;
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    InstrumentInjector.trackWebView(evalWebView);
                    evalWebView.loadUrl(runCode);
                }
            });
            try {
                // Waits at most 500 ms. On timeout or interrupt it returns silently with hasResult
                // false, and the interrupt flag is restored.
                callLatch.await(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Called from JS to set the internal string, then unblock the waiting call
         * @param value the string value of the evaluated expression
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public synchronized void setValue(String value)
        {
            // Called on the WebView's JavaScript thread. The value is stored before hasResult is
            // set.
            returnValue = value;
            hasResult = true;
            try{
                // The latch is null if the page calls setValue before any getJSValue; that
                // exception is swallowed.
                latch.countDown();
            }
            catch (Exception e){}
        }

        /**
         * Called from the getJSValue script; ignores values from calls that are no longer current.
         * @param id the call number that the script was created for
         * @param value the string value of the evaluated expression
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public synchronized void setValueFor(int id, String value)
        {
            if (id != callId)
            {
                return;
            }
            setValue(value);
        }

        public String getInterfaceName() {
            return interfaceName;
        }
    }
}
