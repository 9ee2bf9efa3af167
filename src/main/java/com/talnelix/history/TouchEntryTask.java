/*
 * Runs HistoryManager.touchEntry for the first parameter on a background thread, keeping its
 * database writes and ancestor walk off the caller's thread.
 */
package com.talnelix.history;

import android.os.AsyncTask;

public class TouchEntryTask extends AsyncTask<TouchEntryParam,Void,Void>
{
    @Override
    public Void doInBackground(TouchEntryParam... touchEntryParams) {
        // No parameters means no work; any beyond the first are ignored.
        if(touchEntryParams.length == 0)
            return null;
        TouchEntryParam param = touchEntryParams[0];
        HistoryManager.get(param.context).touchEntry(param.mdUrl, param.zapUrl, param.historyType, param.date);
        return null;
    }
}
