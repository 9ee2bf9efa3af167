/*
 * Abstract save-and-share screen that inflates a layout found by name and reads subject, message
 * and age-gate settings from the intent. It routes button taps to the subclass's startSave,
 * startShare or cleanup. Each save or share tap records a flag and rewrites the activity result
 * before the subclass work starts, so the caller learns what was tried even if the subclass then
 * finishes. The progress helpers toggle the please-wait overlay, a spinner versus a progress bar,
 * and the saved marker, for subclasses to call during their work.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.HashMap;

public abstract class ShareActivity
        extends FragmentActivity
        implements Button.OnClickListener {

    public static final String EXTRA_AGE_GATE = "agegate";
    public static final String EXTRA_SOCIALENABLED = "socialenabled";
    public static final String EXTRA_GLOBAL13REQUIRED = "global13required";
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DIDSHARE = "didshare";
    public static final String EXTRA_DIDSAVE = "didsave";
    public static final String EXTRA_MINAGEFORCOUNTRY = "minageforcountry";

    private int mLeftButtonId;
    private int mPleaseWaitId;
    private int mProgressBarHolderId;
    private int mProgressBarId;
    private int mProgressCircleId;
    private int mSaveButtonId;
    private int mSavedId;
    private int mShareButtonId;
    private int mShareChildViewId;

    public String mSubject = "";
    public String mMessage = "";

    /**
     * These are the defaults when there is no intent; with an intent, a missing global13required
     * extra makes mGlobal13Required false, not true.
     */
    public boolean mAgeGate = false;
    public boolean mSocialEnabled = true;
    public boolean mGlobal13Required = true;
    /**
     * After onCreate with an intent this is never null, because a missing extra or one that is not
     * a HashMap is replaced by an empty map.
     */
    public HashMap<String, Integer> mMinAgeForCountry = new HashMap<>();

    public RelativeLayout mShareChildView = null;
    private Button mSaveButton = null;
    private Button mShareButton = null;
    private  ImageButton mLeftButton = null;
    private View mSaved = null;
    private View mPleaseWait = null;
    private View mProgressCircle = null;
    private View mProgressBarHolder = null;
    public ProgressBar mProgressBar = null;

    /**
     * Reported to the caller through updateReturn; once set, they stay true for the life of the
     * activity.
     */
    private boolean didSave = false;
    private boolean didShare = false;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returning the empty instance means ViewModels from the default factory receive no
        // creation extras from this activity.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // Subclass cleanup runs before the default back handling finishes the activity.
        cleanup();
        super.onBackPressed();
    }

    public abstract void cleanup();

    public void onClick(View v) {
        // The result is rewritten before startSave so the flag reaches the caller even if the
        // subclass finishes at once.
        if (v.getId() == mSaveButtonId){
            didSave = true;
            updateReturn();
            startSave();
        }else if (v.getId() == mShareButtonId){
            didShare = true;
            updateReturn();
            startShare();
        }else if (v.getId() == mLeftButtonId){
            cleanup();
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets an initial result with both flags false, so leaving without any tap still returns
        // RESULT_OK with the extras present.
        updateReturn();

        //Set the content view
        String packageName = getPackageName();
        Resources r = getResources();

        setContentView(r.getIdentifier("ersnapshot", "layout", packageName));

        mShareChildViewId = r.getIdentifier("erShareChildView", "id", packageName);
        mSaveButtonId = r.getIdentifier("erSaveButton", "id", packageName);
        mShareButtonId = r.getIdentifier("erShareButton", "id", packageName);
        mSavedId = r.getIdentifier("erSaved", "id", packageName);
        mPleaseWaitId = r.getIdentifier("erSharePleaseWait", "id", packageName);
        mProgressCircleId = r.getIdentifier("erShareProgressCircle", "id", packageName);
        mProgressBarHolderId = r.getIdentifier("erShareProgressBarHolder", "id", packageName);
        mProgressBarId = r.getIdentifier("erShareProgressBar", "id", packageName);
        mLeftButtonId = r.getIdentifier("erLeftButton", "id", packageName);

        mShareChildView = (RelativeLayout)findViewById(mShareChildViewId);
        mSaveButton = (Button)findViewById(mSaveButtonId);
        mShareButton = (Button)findViewById(mShareButtonId);
        mSaved = (View)findViewById(mSavedId);
        mPleaseWait = (View)findViewById(mPleaseWaitId);
        mProgressCircle = findViewById(mProgressCircleId);
        mProgressBarHolder = findViewById(mProgressBarHolderId);
        mProgressBar = (ProgressBar)findViewById(mProgressBarId);
        mLeftButton = (ImageButton)findViewById(mLeftButtonId);

        mSaveButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null){
            // getStringExtra gives null for a missing extra, so in that case these replace the
            // empty-string defaults with null.
            mSubject = intent.getStringExtra(EXTRA_SUBJECT);
            mMessage = intent.getStringExtra(EXTRA_MESSAGE);
            mAgeGate = intent.getBooleanExtra(EXTRA_AGE_GATE, false);
            mSocialEnabled = intent.getBooleanExtra(EXTRA_SOCIALENABLED, true);
            mGlobal13Required = intent.getBooleanExtra(EXTRA_GLOBAL13REQUIRED, false);

            try{
                // An extra of another type throws ClassCastException here and is handled like a
                // missing one.
                mMinAgeForCountry = (HashMap<String, Integer>)intent.getSerializableExtra(EXTRA_MINAGEFORCOUNTRY);
            }catch(ClassCastException ex){
                mMinAgeForCountry = null;
            }

            if (mMinAgeForCountry == null){
                mMinAgeForCountry = new HashMap<>();
            }
        }

        if (!mSocialEnabled){
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
            // not shift.
            mShareButton.setVisibility(View.INVISIBLE);
        }
    }

    public abstract void startSave();
    public abstract void startShare();


    public void showPleaseWait(boolean show){
        // Defaults to the spinner rather than the progress bar.
        showPleaseWait(show, true);
    }

    public void showSaved(boolean show){
        // The saved marker and the save button swap, so exactly one of them is visible.
        mSaved.setVisibility(show ? View.VISIBLE : View.GONE);
        mSaveButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void showPleaseWait(boolean show, boolean showProgress){
        mPleaseWait.setVisibility(show? View.VISIBLE : View.GONE);
        // showProgress picks exactly one of the spinner and the bar holder, independent of show;
        // for example (true, false) shows the overlay with the bar holder.
        mProgressCircle.setVisibility(showProgress? View.VISIBLE : View.GONE);
        mProgressBarHolder.setVisibility(showProgress? View.GONE : View.VISIBLE);
    }

    private void updateReturn(){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DIDSAVE, didSave);
        intent.putExtra(EXTRA_DIDSHARE, didShare);
        // RESULT_OK is used for every outcome, so only the flags tell the caller whether a save or
        // share was tried.
        setResult(Activity.RESULT_OK, intent);
    }
}
