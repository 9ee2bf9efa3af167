/*
 * Holds the state shared by every tracked web request: call method, lifecycle state, outcome
 * fields and measured sizes. Subclasses answer the abstract accessors from their own request
 * object. Fields start at code 0, sizes -1 and null text, exception and headers.
 */
package com.dynatrace.android.callback;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WebRequestBase {
    public final CbConstants.WrMethod method;

    public String errorMessage = null;
    public Exception exception = null;

    public CbConstants.WrStates state;

    public String serverTimingDesc = null;
    public int responseCode = 0;
    public long requestSize = -1;
    public long responseSize = -1;
    public boolean active = true;
    public String label = null;

    public Map<String, List<String>> requestHeaders = null;

    public Map<String, List<String>> responseHeaders = null;

    public WebRequestBase(CbConstants.WrMethod wrMethod, CbConstants.WrStates wrStates) {
        this.method = wrMethod;
        this.state = wrStates;
    }

    public abstract void finish();

    public abstract String getHost();

    public abstract String getMethod();

    public abstract String getType();

    public abstract String getUrl();

    public abstract URL getUrlObject();

    // takes the dtSInfo description of the first matching Server-Timing value, at most 50 characters
    public final void parseServerTiming(List<String> list) {
        Matcher matcher;
        String str = null;
        // A value such as dtSInfo;desc="abc";dur=1 yields abc, and an unquoted desc ends at the
        // next semicolon or at the end of the value. If the list is null or empty, or nothing
        // matches, serverTimingDesc becomes null and replaces any earlier value.
        Pattern pattern = Pattern.compile("(?:dtSInfo;desc=\"?)(.*?)(?:\"|;|$)");
        if (list != null) {
            Iterator<String> it = list.iterator();
            do {
                if (!it.hasNext()) {
                    this.serverTimingDesc = str;
                    return;
                }
                matcher = pattern.matcher(it.next());
            } while (!matcher.find());
            str = matcher.group(1);
            if (str != null && str.length() > 50) {
                str = str.substring(0, 50);
            }
        }
        this.serverTimingDesc = str;
    }

    @Override
    public final String toString() {
        return String.format("%s of %s.%s to %s", this.state, getType(), this.method, getUrl());
    }
}
