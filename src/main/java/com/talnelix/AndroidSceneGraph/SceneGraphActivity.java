package com.talnelix.AndroidSceneGraph;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnelix.module.Module;
import com.talnelix.module.Standard;
import com.talnelix.module.Zapcode;

/**
 * Launch the scene graph inside this activity.
 */
public class SceneGraphActivity extends FragmentActivity
        implements SceneGraph.OnUILoaded {
    /**
     * Passed with the camera permission request to identify its result.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    public static final String EXTRA_PACKAGE_NAME = "packagename";
    public static final String EXTRA_PACKAGES_DIRECTORY = "packagesdirectory";
    public static final String EXTRA_LAUNCH_DEEP_LINK = "launchdeeplink";
    /**
     * Same key string as BaseActivity.EXTRA_BAR_COLOR, so one extra serves both activities.
     */
    public static final String EXTRA_BAR_COLOR = "barcolor";
    public static final String EXTRA_SHOW_HISTORY_BUTTON = "showhistorybutton";
    public static final String EXTRA_SHOW_FAVORITE_BUTTON = "showfavoritebutton";
    public static final String EXTRA_SHOW_RESCAN_BUTTON = "showrescanbutton";
    public static final String EXTRA_SHOW_FULL_SCREEN = "showfullscreen";
    public static final String EXTRA_SHOW_AR_WARNING = "showarwarning";
    public static final String EXTRA_AGE_GATE = "agegate";
    public static final String EXTRA_HOST_APP_DATA = "hostappdata";
    public static final String EXTRA_IMAGE_COLLECTION_URL = "imagecollectionurl";

    private int mFragmentContainerId = 0;
    /**
     * Guards the one-time SceneGraph creation in onPostResume.
     */
    private boolean mInited = false;
    private Bundle mArgs = null;
    /**
     * The module to be launched.
     */
    private Module mModule = null;
    /**
     * the ID of the container holding the splash layout.
     */
    private int mSplashContainerId = 0;

    /**
     * Hide the splash screen. Used when the scene graph UI has been loaded.
     */
    private void hideSplash() {
        View splash = findViewById(mSplashContainerId);
        if (splash != null) {
            splash.setVisibility(View.GONE);
        }
    }

    /**
     * Prepare the activity. We parse incoming intents, and load the layout based on resources provided by the host.
     * We do not actually load the scanner UI here, that is done in onPostResume().
     */
    @Override
    public void onCreate(final Bundle saved) {
        // Set to true on recreation from saved state, so onPostResume does not add another
        // SceneGraph.
        mInited = saved != null;
        super.onCreate(saved);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // load the layout from the app's package.
        final String packageName = getPackageName();
        final Resources resources = getResources();

        // load our layout.
        setContentView(resources.getIdentifier("eractivity", "layout", packageName));

        // Cache resource ids so we don't have to look them up multiple times.
        mFragmentContainerId = resources.getIdentifier("erFragmentContainer", "id", packageName);
        mSplashContainerId = resources.getIdentifier("erSplashContainer", "id", packageName);

        // Configure the appropriate module according to the supplied intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Default used when no EXTRA_BAR_COLOR is supplied; same default as BaseActivity.
        int actionBarColor = Color.rgb(181, 25, 2);

        boolean historyButton = true;
        boolean favoriteButton = true;
        boolean rescanButton = true;
        boolean fullScreen = true;
        boolean showARWarning = false;
        boolean ageGate = false;
        String hostAppDataName = "";
        String imageCollectionURL = "";

        if (extras != null) {
            // Using extras to set up the module.
            if (extras.containsKey(EXTRA_PACKAGE_NAME)) {
                final String pkgName = extras.getString(EXTRA_PACKAGE_NAME);
                // pkgDir is null when EXTRA_PACKAGES_DIRECTORY is absent.
                final String pkgDir = extras.getString(EXTRA_PACKAGES_DIRECTORY);

                mModule = new Standard(pkgName, pkgDir);
            } else if (extras.containsKey(EXTRA_LAUNCH_DEEP_LINK)) {
                final String url = extras.getString(EXTRA_LAUNCH_DEEP_LINK);

                mModule = new Zapcode(url, Module.LaunchMethod.ExternalLink);
            } else {
                mModule = new Zapcode("", Module.LaunchMethod.ExternalLink);
            }

            // Get the UI customization. Okay if not present.
            actionBarColor = intent.getIntExtra(EXTRA_BAR_COLOR, actionBarColor);

            historyButton = intent.getBooleanExtra(EXTRA_SHOW_HISTORY_BUTTON, true);
            favoriteButton = intent.getBooleanExtra(EXTRA_SHOW_FAVORITE_BUTTON, true);
            rescanButton = intent.getBooleanExtra(EXTRA_SHOW_RESCAN_BUTTON, true);
            fullScreen = intent.getBooleanExtra(EXTRA_SHOW_FULL_SCREEN, true);
            showARWarning = intent.getBooleanExtra(EXTRA_SHOW_AR_WARNING, false);
            ageGate = intent.getBooleanExtra(EXTRA_AGE_GATE, false);
            // The containsKey check keeps the empty-string default when the extra is absent; a key
            // present with a null value stores null.
            if (extras.containsKey(EXTRA_HOST_APP_DATA)) {
                hostAppDataName = intent.getStringExtra(EXTRA_HOST_APP_DATA);
            }
            if (extras.containsKey(EXTRA_IMAGE_COLLECTION_URL)) {
                imageCollectionURL = intent.getStringExtra(EXTRA_IMAGE_COLLECTION_URL);
            }
        } else {
            // Without any extras the module is the same empty-URL Zapcode as when neither launch
            // key is given.
            mModule = new Zapcode("", Module.LaunchMethod.ExternalLink);
        }

        // Collect the arguments for the scene graph fragment.
        mArgs = new Bundle();
        mArgs.putBoolean("historyButton", historyButton);
        mArgs.putBoolean("favoriteButton", favoriteButton);
        mArgs.putBoolean("rescanButton", rescanButton);
        mArgs.putBoolean("ageGate", ageGate);
        mArgs.putBoolean("showARWarning", showARWarning);
        mArgs.putInt("barColor", actionBarColor);
        mArgs.putString("hostAppData", hostAppDataName);
        mArgs.putString("imageCollectionURL", imageCollectionURL);
    }

    /**
     * Now that we know the activity is in the foreground, load up the scene graph itself and run the module.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        // Runs once per fresh start, even though onPostResume fires on every resume.
        if (!mInited) {
            mInited = true;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // The listener, arguments and module are all set before the fragment is handed to the
            // transaction.
            SceneGraph sceneGraph = new SceneGraph();

            // Set ourselves up as a listener for UI Load event.
            sceneGraph.setOnUILoadedTarget(this);

            // Now the arguments.
            sceneGraph.setArguments(mArgs);

            // Set the module.
            sceneGraph.setModule(mModule);

            // Swap in the scene graph.
            transaction.replace(mFragmentContainerId, sceneGraph);
            transaction.commit();
        }
    }

    /**
     * Hide the splash screen after 200ms, then request the camera permission if it is not granted yet.
     */
    @Override
    public void onUILoaded() {
        // The main looper makes hideSplash run on the UI thread, whichever thread calls
        // onUILoaded.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        hideSplash();
                    }
                },
                200
        );

        // checkSelfPermission and requestPermissions on the activity are available from API 23.
        int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
        getPackageManager();

        // The splash is hidden on schedule whether or not the permission is granted; the request
        // is made only when it is missing.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, MY_CAMERA_REQUEST_CODE);
        }
    }
}
