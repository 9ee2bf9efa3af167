/*
 * Hosts a native augmented-reality scene inside an Android fragment. It wires toolbar and
 * action-bar buttons to JNI calls, and exposes public callbacks that the native side uses to open
 * URLs, videos, dialogs, contacts, calendar entries and share screens. onAttach stores the
 * activity. onCreateView then resolves the layout and view ids by name from the host package, and
 * begin starts the native engine, adds the render surface and creates the module. Many callbacks
 * may arrive off the UI thread, so they post their work through runOnUiThread; results bound for
 * native code go back through the surface's queueEvent or direct native calls. Favorite and
 * history state is tracked per loaded package in mCurrentMetadataUrl and mCurrentDeepLink, and
 * persisted through AsyncTask subclasses that refresh the favorite icon.
 */
package com.talnelix.AndroidSceneGraph;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talnelix.Base64;
import com.talnelix.ConfigChooser;
import com.talnelix.GifShareActivity;
import com.talnelix.JavaScriptContext;
import com.talnelix.MySurface;
import com.talnelix.PermissionsActivity;
import com.talnelix.SaveToDevice;
import com.talnelix.SharingManager;
import com.talnelix.SnapshotShareActivity;
import com.talnelix.StatsManager;
import com.talnelix.VideoDisplay;
import com.talnelix.WebViewDialog;
import com.talnelix.history.HistoryActivity;
import com.talnelix.history.HistoryManager;
import com.talnelix.history.TouchEntryParam;
import com.talnelix.history.TouchEntryTask;
import com.talnelix.module.Module;
import com.fullstory.instrumentation.InstrumentInjector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for every toolbar, action-bar and overlay button, telling them
 * apart by resource ids resolved at run time. It is also the MediaPlayer prepared listener for
 * in-place video.
 */
public class SceneGraph extends Fragment implements MediaPlayer.OnPreparedListener, View.OnClickListener {
	/**
	 * Extra keys of the Custom Tabs intent protocol. A browser that supports it treats a VIEW
	 * intent carrying the session extra as a custom tab and reads the toolbar color from the
	 * second key. Only launchUrl type 1 uses them.
	 */
	private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
	private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";

	// Whether the package is launched via a link
	private boolean mIsRescanToLink = false;

	// Package loaded tracking for passing on to history initialization calls
	private String mCurrentMetadataUrl = "";
	/**
	 * Set together in onPackageLoaded and read by toggleFavorite, so favoriting applies to the
	 * package most recently reported as loaded. Both stay empty until the first report.
	 */
	private String mCurrentDeepLink = "";

	// Result extras from the history activity
	public static final String EXTRA_LAUNCH_DEEP_LINK = "launchDeepLink";
	/**
	 * Read from the HistoryActivity result in onActivityResult. The method extra is an int turned
	 * into a HistoryType, with 0 used when it is absent.
	 */
	public static final String EXTRA_LAUNCH_DEEP_LINK_METHOD = "launchDeepLinkMethod";

	// Fragment arguments
	public static final String ARGUMENT_HOST_APP_DATA = "hostAppData";
	/**
	 * String arguments are optional; onCreateView turns a missing value into the empty string
	 * before storing it.
	 */
	public static final String ARGUMENT_IMAGE_COLLECTION_URL = "imageCollectionURL";
	public static final String ARGUMENT_AGE_GATE = "ageGate";
	public static final String ARGUMENT_SHOW_HISTORY_BUTTON = "historyButton";
	public static final String ARGUMENT_SHOW_FAVORITE_BUTTON = "favoriteButton";
	public static final String ARGUMENT_SHOW_RESCAN_BUTTON = "rescanButton";
	public static final String ARGUMENT_DEFAULT_BAR_COLOR = "barColor";
	public static final String ARGUMENT_SHOW_FULL_SCREEN = "showFullScreen";
	public static final String ARGUMENT_SHOW_AR_WARNING = "showARWarning";

	// Broadcast when a package has loaded
	public static final String ACTION_PACKAGE_LOADED = "com.talnelix.AndroidSceneGraph.PACKAGE_LOAD";
	/**
	 * Extras of ACTION_PACKAGE_LOADED; both are copied straight from the arguments of
	 * onPackageLoaded.
	 */
	public static final String EXTRA_PACKAGE_LOADED_DEEP_LINK = "deepLink";
	public static final String EXTRA_PACKAGE_LOADED_METADATA_URL = "metadataUrl";

	// Broadcast while still waiting for a package
	public static final String ACTION_NO_PACKAGE = "com.talnelix.AndroidSceneGraph.NO_PACKAGE";

	// Broadcast carrying a message for the host app
	public static final String ACTION_HOST_MESSAGE = "com.talnelix.AndroidSceneGraph.HOST_MESSAGE";
	/**
	 * Carries the data string of a launchUrl type 7 request, unchanged, to any local receiver the
	 * host registered.
	 */
	public static final String EXTRA_HOST_MESSAGE = "message";

	/**
	 * Set in onAttach and used throughout instead of getActivity, so every method here assumes
	 * onAttach has already run.
	 */
	private Activity mActivity = null;
	/**
	 * begin adds the render surface and, when needed, the 1x1 camera preview to this view;
	 * endVideo removes the video view from it.
	 */
	private FrameLayout mLayout = null; // This is actually erArView rather than the root element
	private MySurface mSurf = null;
	private VideoView mVideoView = null;
	private SurfaceView mCameraPreview = null; // 1x1 camera preview, only created when Camera2 isn't used

	// Toolbar buttons
	private int mRescanId = 0;
	/**
	 * View ids resolved by name in onCreateView, where 0 means the host layout has no such id.
	 * onClick compares the clicked view's id against these.
	 */
	private int mPhotoId = 0;
	private int mGifId = 0;
	private int mSwitchCameraId = 0;
	private int mTorchId = 0;
	private int mToolbarOpenId = 0;
	private int mToolbarCloseId = 0;
	private int mToolbarId = 0;

	// Left button
	private int mLeftButtonId = 0;

	// Action bar items
	private int mActionBarId = 0;
	private int mInfoId = 0;
	private int mHistoryId = 0;
	private int mFavoriteId = 0;

	// No AR overlay
	private int mOverlayId = 0;

	private int mOverlayDismissButtonId = 0;

	// Favorite icon resources
	private int mFavoriteIconResource = 0;
	/**
	 * Drawable ids for the favorite icon's off and on states, chosen between in
	 * updateFavoriteButton.
	 */
	private int mFavoriteOnIconResource = 0;

	// Rescan button
	private ImageButton mRescan = null;

	// Camera buttons block
	private ImageButton mPhoto = null;
	private ImageButton mGif = null;
	private ImageButton mSwitchCamera = null;
	private ImageButton mTorch = null;
	private ImageButton mToolbarOpen = null;
	private ImageButton mToolbarClose = null;
	private View mToolbar = null;

	// Left button
	private ImageButton mLeftButton = null;

	// Action bar
	private View mActionBar = null;
	private ImageButton mInfo = null;
	private ImageButton mHistory = null;
	private ImageButton mFavorite = null;

	// No AR overlay
	private View mOverlay = null;
	private Button mOverlayDismissButton = null;

	// Whether the toolbar is open
	private boolean mToolbarIsOpen = false;

	// Bar color as specified by the host app
	private int mDefaultBarColor = Color.rgb(181, 25, 2);

	// Bar color intended for SceneGraph elements, which switch between default and a controllable color
	private int mCurrentBarColor = mDefaultBarColor;

	/**
	 * Called from the background tasks below, so it hops to the UI thread before touching the
	 * view. The icon shows the on state when newFavorite is true.
	 */
	private void updateFavoriteButton(final boolean newFavorite) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The layout may not contain a favorite button
				if (mFavorite == null) {
					return;
				}

				// Sets the icon through InstrumentInjector's wrapper for setImageResource, as
				// elsewhere in this class.
				InstrumentInjector.Resources_setImageResource(mFavorite,
						newFavorite ? mFavoriteOnIconResource : mFavoriteIconResource);
			}
		});
	}

	/**
	 * Flips one package's favorite state on a worker thread and shows the state HistoryManager
	 * reports back. Only params[0] is used, and an empty call does nothing.
	 */
	public class ToggleEntryTask extends AsyncTask<TouchEntryParam, Void, Void> {
		@Override
		public Void doInBackground(TouchEntryParam... params) {
			if (params.length == 0) {
				return null;
			}

			TouchEntryParam param = params[0];

			// toggleEntry returns the new state, so a package that was already a favorite comes
			// back false and the icon turns off.
			boolean newFavorite =
					HistoryManager.get(param.context).toggleEntry(param.mdUrl, param.zapUrl, param.historyType, param.date);

			updateFavoriteButton(newFavorite);

			return null;
		}
	}


	/**
	 * Checks off the UI thread whether the package is already a favorite, so the icon reflects
	 * stored state right after a package loads.
	 */
	public class EntryExistsTask extends AsyncTask<TouchEntryParam, Void, Void> {
		@Override
		public Void doInBackground(TouchEntryParam... params) {
			if(params.length == 0) {
				return null;
			}

			TouchEntryParam param = params[0];

			// A null entry means the package is not a favorite. getEntry is keyed by metadata URL
			// and history type only, so the param's deep link and date are not used here.
			HistoryManager.Entry entry = HistoryManager.get(param.context).getEntry(param.mdUrl, param.historyType);

			updateFavoriteButton(entry != null);

			return null;
		}
	}

	/**
	 * True while an in-place VideoView is showing. onResume and onPause then leave the render
	 * surface alone, and endVideo sets it back to false.
	 */
	private boolean mViewingVideo = false;
	/**
	 * Set through setModule. Its create runs once begin has set mHasInitialised; setModule handles
	 * the timing cases.
	 */
	private Module mModule = null;
	/**
	 * Becomes true at the end of the first begin and is not cleared anywhere in this class.
	 */
	private boolean mHasInitialised = false;

	public interface OnLeftMenuButton {
		public void onLeftMenuButton();
	}

	/**
	 * Drawable for the left button; -1 selects the built-in back icon in onCreateView. It must be
	 * set through setOnLeftMenuButton before onCreateView to take effect.
	 */
	private int mLeftMenuButtonResource = -1;

	/**
	 * When null, the left button finishes the host activity instead of calling back.
	 */
	private OnLeftMenuButton mLeftMenuButtonTarget = null;

	public interface OnUILoaded {
		public void onUILoaded();
	}

	/**
	 * Notified from onUILoaded when set; while it is null the event is dropped.
	 */
	private OnUILoaded mUILoadedTarget = null;

	/**
	 * Defaults used when the fragment has no arguments bundle; otherwise onCreateView overwrites
	 * them from the arguments.
	 */
	private boolean mShowHistoryButton = true;
	private boolean mShowFavoriteButton = true;
	private boolean mShowRescanButton = true;
	private boolean mInFullscreenMode = false;
	private boolean mShowFullScreen = true;
	/**
	 * Mirrors the last inHeadsetMode value passed to updateToolbar, and feeds
	 * updateFullscreenMode.
	 */
	private boolean mInHeadsetMode = false;
	/**
	 * Copied into SharingManager in onCreateView and into the agegate extra of each snapshot and
	 * GIF share screen.
	 */
	private boolean mAgeGate = false;

	// Whether to display the augmented reality warning overlay (someone has to click OK)
	private boolean mShowARWarning = false;

	// Additional data that can get loaded with the configuration by the host
	private String mHostAppData = "";
	private String mImageCollectionURL = "";

	/**
	 * The 3 passed here equals REQUESTCODE_SHARINGMANAGER, which onActivityResult uses to call
	 * mSharingManager.onActivityFinish, so keep the two in step. All request codes must stay
	 * distinct, because onActivityResult dispatches on the code alone.
	 */
	private SharingManager mSharingManager = new SharingManager(this, 3);
	private static final int REQUESTCODE_SHARINGMANAGER = 3;
	private static final int REQUESTCODE_RECENTS = 1;
	private static final int REQUESTCODE_SNAPSHOT = 2;
	private static final int REQUESTCODE_AUDIOPERMISSION = 4;

	public SharingManager getSharingManager() {
		return mSharingManager;
	}

	/**
	 * JNI entry points. The instance methods hand this fragment's package name, key bytes and
	 * activity to the native engine; the static ones drive the engine and return results from
	 * dialogs and share screens.
	 */
	private native void nativeOnCreate(String packageName, byte[] assetData);
	private native void nativeSetActivity(Activity context);
	private static native void nativeOnDestroy();
	private static native void nativePerformEditText(String result, boolean cancelled);
	private static native String nativeGetPartWordRegex();
	private static native String nativeGetWordRegex();
	private static native void nativeRescan();
	private static native void nativeConstructStandardController(int type);
	private static native void nativeOnPhoto();
	private static native void nativeOnGif();
	private static native void nativeOnSwitchCamera();
	private static native void nativeToggleTorch();
	private static native void nativePerformUpdateToolbar();

	/**
	 * Reports whether the snapshot share screen saved and shared; both are false when the extras
	 * are absent.
	 */
	private static native void nativeOnSnapshotCallback(boolean didSave, boolean didShare);

	/**
	 * Checked at the end of begin; a false result makes begin show the invalid key dialog.
	 */
	private static native boolean nativeAPIOK();

	private static native void nativeContextLoss();
	private static native void nativeClearResources();

	/**
	 * startMethod is the int form of a Module.LaunchMethod, as produced by rescanToLink.
	 */
	private static native void nativeStartLink(String linkUrl, int startMethod);

	/**
	 * Called once per message, in order, when a web frame dialog closes, followed by a single
	 * nativeWebFrameComplete.
	 */
	private static native void nativeWebFrameAppendMessage(String message);
	private static native void nativeWebFrameComplete();


	/**
	 * Native callback for a newly loaded package. The fields and the local broadcast are updated
	 * on the UI thread, while two history tasks start at once: one records the visit under
	 * HISTORY, the other looks up FAVORITES to set the star icon.
	 */
	public void onPackageLoaded(final String deepLink, final String metadataUrl) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCurrentDeepLink = deepLink;
				mCurrentMetadataUrl = metadataUrl;

				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(ACTION_PACKAGE_LOADED)
						.putExtra(EXTRA_PACKAGE_LOADED_DEEP_LINK, deepLink)
						.putExtra(EXTRA_PACKAGE_LOADED_METADATA_URL, metadataUrl));
			}
		});
		// Records the visit under HISTORY, dated with the current time.
		new TouchEntryTask().execute(
			new TouchEntryParam(mActivity, metadataUrl, deepLink, HistoryManager.HistoryType.HISTORY, new Date()));

		new EntryExistsTask().execute(
			new TouchEntryParam(mActivity, metadataUrl, deepLink, HistoryManager.HistoryType.FAVORITES, new Date()));
	}

	/**
	 * Native callback while no package is loaded; it only relays ACTION_NO_PACKAGE to local
	 * receivers on the UI thread.
	 */
	public void onNoPackage() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(ACTION_NO_PACKAGE));
			}
		});
	}

	public void closePackage() {

	}

	/**
	 * Forwards the controller type to native code; begin passes 2.
	 */
	public void constructController(int type)
	{
		nativeConstructStandardController(type);
	}

	/**
	 * Each request code belongs to one launcher in this class, and the blocks below are checked
	 * independently.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from HistoryActivity with a link relaunches. A HISTORY method
		// maps to Recents, and any other HistoryType maps to Favorites.
		if(requestCode == REQUESTCODE_RECENTS && resultCode == Activity.RESULT_OK) {
			String launchDeepLink = data.getStringExtra(EXTRA_LAUNCH_DEEP_LINK);
			HistoryManager.HistoryType launchDeepLinkMethod = HistoryManager.HistoryType.fromInt(data.getIntExtra(EXTRA_LAUNCH_DEEP_LINK_METHOD, 0));
			if(launchDeepLink != null) {
				rescanToLink(launchDeepLink, launchDeepLinkMethod == HistoryManager.HistoryType.HISTORY ? Module.LaunchMethod.Recents : Module.LaunchMethod.Favorites);
			}
		}

		// The snapshot result is forwarded whatever the result code, so native code learns that
		// the share screen has closed.
		if(requestCode == REQUESTCODE_SNAPSHOT) {
			boolean didSave = data.getBooleanExtra("didsave", false);
			boolean didShare = data.getBooleanExtra("didshare", false);
			nativeOnSnapshotCallback(didSave, didShare);
		}

		if(requestCode == REQUESTCODE_SHARINGMANAGER) {
			mSharingManager.onActivityFinish();
		}

		// Marks the permission flow as done whether or not the permission was granted;
		// audoPermissionRequestComplete then returns true.
		if(requestCode == REQUESTCODE_AUDIOPERMISSION) {
			mAudioPermissionCheckComplete = true;
		}
	}

	/**
	 * Reached from the info button, which updateToolbar shows only when canUseInfo is true.
	 */
	public void openInfo() {
		Intent intent = new Intent(mActivity, HowToUseActivity.class);
		startActivity(intent);
	}

	/**
	 * Passes the current bar color so the history screen matches, and waits on REQUESTCODE_RECENTS
	 * for a result that may relaunch a package.
	 */
	public void openHistory() {
		Intent intent = new Intent(mActivity, HistoryActivity.class);
		intent.putExtra("barcolor", mCurrentBarColor);

		startActivityForResult(intent, REQUESTCODE_RECENTS);
	}

	/**
	 * Uses the metadata URL and deep link of the last loaded package; before any load, both are
	 * empty strings.
	 */
	public void toggleFavorite() {
		new ToggleEntryTask().execute(new TouchEntryParam(mActivity, mCurrentMetadataUrl, mCurrentDeepLink, HistoryManager.HistoryType.FAVORITES, new Date()));
	}

	public void rescan() {
		SceneGraph.nativeRescan();
	}

	/**
	 * Reads the arguments and resolves every layout, id and drawable by name from the host
	 * package, so the host app supplies the layout. It then binds click handling, starts the
	 * engine through begin and applies the fullscreen state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Round up our arguments
		String hostAppData = "";
		String imageCollectionURL = "";
		Bundle args = getArguments();
		
		if(args != null) {
			// Check optional arguments
			mShowHistoryButton = args.getBoolean(ARGUMENT_SHOW_HISTORY_BUTTON, true);
			// Keeps the built-in default, 0xFFB51902, when the argument is missing.
			mDefaultBarColor = args.getInt(ARGUMENT_DEFAULT_BAR_COLOR, mDefaultBarColor);
			mShowFavoriteButton = args.getBoolean(ARGUMENT_SHOW_FAVORITE_BUTTON, true);
			mShowRescanButton = args.getBoolean(ARGUMENT_SHOW_RESCAN_BUTTON, true);
			// Set to true whatever ARGUMENT_SHOW_FULL_SCREEN holds, so updateFullscreenMode's OR
			// is true in every headset state.
			mShowFullScreen = true;
			mAgeGate = args.getBoolean(ARGUMENT_AGE_GATE, false);
			mShowARWarning = args.getBoolean(ARGUMENT_SHOW_AR_WARNING, false);

			// String arguments, empty when missing
			hostAppData = args.getString(ARGUMENT_HOST_APP_DATA);

			if(hostAppData == null)
				hostAppData = "";

			imageCollectionURL = args.getString(ARGUMENT_IMAGE_COLLECTION_URL);

			if(imageCollectionURL == null)
				imageCollectionURL = "";
		}

		// Must precede begin so that sharing uses the age gate from the arguments;
		// performSnapshotSave and saveGif also read mAgeGate directly.
		mSharingManager.setAgeGate(mAgeGate);

		final String package_name = mActivity.getPackageName();
		final Resources resources = getResources();

		// getIdentifier returns 0 for a missing name, and findViewById(0) then yields null, which
		// is why optional views are null-checked below.
		View root = inflater.inflate(resources.getIdentifier("erscenegraph","layout", package_name), container, false);
		mRescanId = resources.getIdentifier("erRescan", "id", package_name);
		mPhotoId = resources.getIdentifier("erPhoto", "id", package_name);
		mGifId = resources.getIdentifier("erGif", "id", package_name);
		mSwitchCameraId = resources.getIdentifier("erSwitchCamera", "id", package_name);
		mTorchId = resources.getIdentifier("erTorch", "id", package_name);
		mToolbarOpenId = resources.getIdentifier("erToolbarOpen", "id", package_name);
		mToolbarCloseId = resources.getIdentifier("erToolbarClose", "id", package_name);
		mToolbarId = resources.getIdentifier("erToolbar", "id", package_name);
		mLeftButtonId = resources.getIdentifier("erLeftButton", "id", package_name);
		mActionBarId = resources.getIdentifier("erActionBar", "id", package_name);
		mInfoId = resources.getIdentifier("erInfo", "id", package_name);
		mHistoryId = resources.getIdentifier("erHistory", "id", package_name);
		mFavoriteId = resources.getIdentifier("erFavorite", "id", package_name);
		mOverlayId = resources.getIdentifier("erOverlay", "id", package_name);
		mOverlayDismissButtonId = resources.getIdentifier("erOverlayDismissButton", "id", package_name);
		mFavoriteIconResource = resources.getIdentifier("erfavorite", "drawable", package_name);
		mFavoriteOnIconResource = resources.getIdentifier("erfavoriteon", "drawable", package_name);

		// Rescan, photo, gif, switch camera, torch, toolbar open and left button are used without
		// a null check, so the layout must define them. Info, history, favorite, overlay and the
		// dismiss button are optional. updateToolbar also needs erToolbar and erActionBar.
		mRescan = root.findViewById(mRescanId);
		mPhoto = root.findViewById(mPhotoId);
		mGif = root.findViewById(mGifId);
		mSwitchCamera = root.findViewById(mSwitchCameraId);
		mTorch = root.findViewById(mTorchId);
		mToolbarOpen = root.findViewById(mToolbarOpenId);
		mToolbarClose = root.findViewById(mToolbarCloseId);
		mToolbar = root.findViewById(mToolbarId);
		mLayout =  root.findViewById(resources.getIdentifier("erArView", "id", package_name));
		mLeftButton = root.findViewById(mLeftButtonId);
		mActionBar = root.findViewById(mActionBarId);
		mInfo = root.findViewById(mInfoId);
		mHistory = root.findViewById(mHistoryId);
		mFavorite = root.findViewById(mFavoriteId);
		mOverlay = root.findViewById(mOverlayId);
		mOverlayDismissButton = root.findViewById(mOverlayDismissButtonId);

		mRescan.setOnClickListener(this);
		mPhoto.setOnClickListener(this);
		mGif.setOnClickListener(this);
		mSwitchCamera.setOnClickListener(this);
		mTorch.setOnClickListener(this);
		mToolbarOpen.setOnClickListener(this);

		if(mInfo != null) mInfo.setOnClickListener(this);
		if(mHistory != null) {
			mHistory.setOnClickListener(this);
			// History button visibility is fixed here from the argument; updateToolbar does not
			// change it.
			mHistory.setVisibility(mShowHistoryButton ? View.VISIBLE : View.GONE);
		}
		if(mFavorite != null) {
			mFavorite.setOnClickListener(this);
		}
		if(mOverlay != null) {
			mOverlay.setOnClickListener(this);
			// The overlay stays visible only when the AR warning argument is set. A click on it or
			// on its dismiss button hides it.
			if(!mShowARWarning) mOverlay.setVisibility(View.GONE);
		}
		if(mOverlayDismissButton != null) {
			mOverlayDismissButton.setOnClickListener(this);
		}

		mLeftButton.setVisibility(View.VISIBLE);
		// A resource of -1, the default, means the host gave no override, so the built-in back
		// drawable is used.
		if(mLeftMenuButtonResource == -1) {
			final int id = resources.getIdentifier("erbackbutton", "drawable", package_name);
			InstrumentInjector.Resources_setImageResource(mLeftButton, id);
		} else {
			InstrumentInjector.Resources_setImageResource(mLeftButton, mLeftMenuButtonResource);
		}
		mLeftButton.setOnClickListener(this);

		mHostAppData = hostAppData;
		mImageCollectionURL = imageCollectionURL;

		// A fresh start clears the current package. It is kept after rescanToLink, which sets
		// mIsRescanToLink before the view is rebuilt, and when saved state is restored. The flag
		// is reset so that only one rebuild skips the clear.
		boolean clearPackage = true;

		if(mIsRescanToLink) {
			clearPackage = false;
		}
		mIsRescanToLink = false;

		if (savedInstanceState != null) {
			clearPackage = false;
		}

		begin(ConfigChooser.getExtensions(), clearPackage);

		// Runs after begin, by which point mActionBar has been resolved.
		updateFullscreenMode();

		return root;
	}

	/**
	 * Builds an insert-contact intent on the UI thread. Empty fields are left out, except the
	 * structured address row, which is always added. All arguments must be non-null, since
	 * length() is called on them.
	 */
	public void addContact(final String firstName, final String lastName,
						   final String emailAddress, final String phoneNumber,
						   final String workEmail, final String otherEmail, final String otherNumber,
						   final String mobileNumber, final String homeNumber, final String workNumber,
						   final String organization, final String websiteUrl,
						   final String postalStreet1, final String postalStreet2, final String postalCity,
						   final String postalState, final String postalZIP, final String postalCountry) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				String localName = firstName;
				// The display name is the first name alone or "first last"; for example ("A", "")
				// gives "A" and ("A", "B") gives "A B".
				if(lastName.length() > 0) localName += " " + lastName;

				Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);

				// General information
				contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, localName);

				// Email
				contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, emailAddress);

				// Extra rows go in the DATA extra as ContentValues, each tagged with its MIMETYPE
				// so the contacts app knows which kind of data the row holds.
				ArrayList<ContentValues> contactData = new ArrayList<ContentValues>();

				// Organization
				if(organization.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, organization);
					contactData.add(values);
				}

				// Phone (main)
				if(phoneNumber.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
					// The main number has no built-in phone type, so it is stored as TYPE_OTHER
					// with a custom label.
					values.put(ContactsContract.CommonDataKinds.Phone.LABEL, "Main");
					contactData.add(values);
				}

				// Phone (home)
				if(homeNumber.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, homeNumber);
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
					contactData.add(values);
				}

				// Phone (mobile)
				if(mobileNumber.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber);
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					contactData.add(values);
				}

				// Phone (work)
				if(workNumber.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workNumber);
					values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
					contactData.add(values);
				}

				// Website
				if(websiteUrl.length() > 0) {
					ContentValues values = new ContentValues();
					values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
					values.put(ContactsContract.CommonDataKinds.Website.URL, websiteUrl);
					values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE);
					contactData.add(values);
				}

				// Address
				ArrayList<String> addressLines = new ArrayList<String>();

				if(postalStreet1.length() > 0) addressLines.add(postalStreet1);
				if(postalStreet2.length() > 0) addressLines.add(postalStreet2);
				if(postalCity.length() > 0) addressLines.add(postalCity);
				if(postalState.length() > 0) addressLines.add(postalState);
				if(postalZIP.length() > 0) addressLines.add(postalZIP);
				if(postalCountry.length() > 0) addressLines.add(postalCountry);

				// Joins the non-empty parts with ", " and no trailing separator. Street1 "S1" and
				// city "C1" with the rest empty give "S1, C1"; when every part is empty the result
				// is "".
				StringBuilder composedAddress = new StringBuilder();
				for(int c=0;c<addressLines.size();c++) {
					composedAddress.append(addressLines.get(c));

					if(c<(addressLines.size() - 1)) {
						composedAddress.append(", ");
					}
				}

				ContentValues addressValues = new ContentValues();
				addressValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, composedAddress.toString());
				// The separate fields are set as well, even when empty; the second street line is
				// stored as NEIGHBORHOOD.
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, postalStreet1);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, postalStreet2);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, postalCity);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, postalState);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, postalZIP);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, postalCountry);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
				addressValues.put(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, "Main");

				contactData.add(addressValues);

				contactIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
				startActivity(contactIntent);
			}
		});
	}

	/**
	 * start and end arrive in seconds, but the intent wants milliseconds, so 90 becomes 90,000.
	 * The whole body runs on the UI thread.
	 */
	public void addToCalendar(final long start, final long end, final boolean all_day,
							  final String title, final String description, final String location, final String rrule) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {

			try
			{
				Intent addEventIntent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
					.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start * (long) 1000)
					.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end * (long) 1000)
					.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, all_day)
					.putExtra(CalendarContract.Events.TITLE, title)
					.putExtra(CalendarContract.Events.DESCRIPTION, description)
					.putExtra(CalendarContract.Events.EVENT_LOCATION, location);

				// An empty rrule leaves the event non-repeating; any other string is passed on
				// as-is.
				if(rrule.length() > 0)
				{
					addEventIntent.putExtra(CalendarContract.Events.RRULE, rrule);
				}

				startActivity(addEventIntent);
			}
			catch(Exception e)
			{
				// startActivity throws ActivityNotFoundException when no app handles the insert,
				// and control lands here, where a dialog is shown in place of the crash.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
				alertDialog.setTitle("Add Calendar Entry");
				alertDialog.setMessage("Your phone doesn't support adding calendar entries from apps.");
				alertDialog.setNeutralButton("OK", null);
				alertDialog.create().show();
			}

			}
		});
	}

	/**
	 * Tears down the native engine after the fragment's own teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SceneGraph.nativeOnDestroy();
	}

	/**
	 * mActivity must be set before onCreateView runs. The flag changes let the window draw its own
	 * status bar background, which the setStatusBarColor calls in updateToolbar need.
	 */
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;

		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		super.onAttach(activity);
	}

	/**
	 * Plays the file in the separate VideoDisplay activity, passing the URL under "videourl".
	 */
	private void doStartVideo(String aVideoFile)
	{
		// Start a new activity to display video
		Intent startVideo = new Intent(getActivity(), VideoDisplay.class);
		startVideo.putExtra("videourl", aVideoFile);
		startActivity(startVideo);
	}

	/**
	 * Native request to open data in one of seven ways chosen by type; any other type does
	 * nothing. The switch runs on the UI thread because most cases start activities.
	 */
	public void launchUrl(final int type, final String data)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch(type)
				{
					case 1: {
						// Open in a custom tab tinted with the current bar color
						Intent builder = new Intent();
						builder.setAction(Intent.ACTION_VIEW);
						// The session extra must be present, even as null, for a browser to treat
						// this VIEW intent as a custom tab.
						builder.putExtra(EXTRA_CUSTOM_TABS_SESSION, (String)null);
						builder.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, mCurrentBarColor);
						builder.setData(Uri.parse(data));
						startActivity(builder);
						break;
					}

					case 2:
						// Play a video
						launchVideo(data);
						break;

					case 3:
						// Only data that begins with "close" closes the package and finishes the
						// host activity; other strings are ignored.
						if(data.startsWith("close")) {
							closePackage();
							mActivity.finish();
						}
						break;

					case 4: {
						// Launch native browser
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(data));
						startActivity(intent);
						break;
					}

					case 5: {
						Intent intent = new Intent(getActivity(), SaveToDevice.class);
						intent.putExtra("url", data);
						startActivity(intent);
						break;
					}

					case 6:
						// Treats data as a base location and plays its streaming.mp4; for example
						// "base/x" plays "base/x/streaming.mp4".
						launchVideo(data + "/streaming.mp4");
						break;

					case 7:
						// This code is already on the UI thread, where runOnUiThread runs the
						// action at once, so the broadcast goes out synchronously.
						final String urlf = data;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LocalBroadcastManager.getInstance(mActivity).sendBroadcast(
										new Intent(ACTION_HOST_MESSAGE)
												.putExtra(EXTRA_HOST_MESSAGE, urlf));
							}
						});
						break;
				}
			}
		});
	}

	/**
	 * Can be called from any thread; the video activity is started on the UI thread.
	 */
	public void launchVideo(final String url_f) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				doStartVideo(url_f);
			}
		});
	}

	/**
	 * Pauses rendering while a web dialog is shown. On dismiss, each message the dialog collected
	 * goes to native code in order, then the completion call is made and rendering resumes.
	 * hideClose is passed to the dialog unchanged.
	 */
	public void launchWebFrame(final String url, final boolean hideClose) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mSurf.onPause();

				final WebViewDialog dialog = new WebViewDialog(mActivity, url, hideClose);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						for(String message: dialog.mMessages) {
							nativeWebFrameAppendMessage(message);
						}

						nativeWebFrameComplete();

						mSurf.onResume();
					}
				});

				dialog.show();
			}
		});
	}

	/**
	 * Starts loading a link in native code, and flags that the next onCreateView must keep the
	 * package instead of clearing it.
	 */
	public void rescanToLink(final String link_url, final Module.LaunchMethod method) {
		int flags = method.toInt();

		mIsRescanToLink = true;
		nativeStartLink(link_url, flags);
	}

	/**
	 * Undoes the in-place video setup: stops playback, removes the view, shows the surface again
	 * and resumes rendering. mVideoView must be non-null on entry, and it is null afterwards.
	 */
	public void endVideo()
	{
		mVideoView.stopPlayback();
		mLayout.removeView(mVideoView);

		mSurf.setVisibility(View.VISIBLE);

		mViewingVideo = false;
		mSurf.onResume();

		mVideoView = null;
	}

	/**
	 * Compares the clicked id with the ids resolved in onCreateView. The camera and toolbar-open
	 * buttons return at once; rescan, left button and info fall through to the later checks.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == mPhotoId) {
			nativeOnPhoto();
			return;
		} else if (v.getId() == mGifId) {
			nativeOnGif();
			return;
		} else if (v.getId() == mSwitchCameraId) {
			nativeOnSwitchCamera();
			return;
		} else if (v.getId() == mTorchId) {
			nativeToggleTorch();
			return;
		} else if (v.getId() == mToolbarOpenId) {
			return;
		} else if (v.getId() == mRescanId) {
			rescan();
		}

		// With no host callback set, the left button closes the host activity.
		if (v.getId() == mLeftButtonId) {
			if (mLeftMenuButtonTarget != null) {
				mLeftMenuButtonTarget.onLeftMenuButton();
			} else {
				mActivity.finish();
			}
		}

		if (v.getId() == mInfoId) {
			openInfo();
		}

		if (v.getId() == mHistoryId) {
			openHistory();
			return;
		}

		if (v.getId() == mFavoriteId) {
			toggleFavorite();
			return;
		}

		// Either the overlay itself or its button hides the warning overlay; nothing in this class
		// shows it again for this view.
		if (v.getId() == mOverlayId || v.getId() == mOverlayDismissButtonId) {
			if(mOverlay != null) {
				mOverlay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rendering resumes only when no in-place video is showing; mSurf is null until begin has run.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(!mViewingVideo)
			if(mSurf != null)
				mSurf.onResume();
	}

	/**
	 * Pauses rendering unless a video owns the screen, then submits the collected stats on every
	 * pause.
	 */
	@Override
	public void onPause() {

		if(!mViewingVideo) {
			mSurf.onPause();
		}

		super.onPause();

		StatsManager.submitStats();
	}

	/**
	 * On video prepared, hides the render surface, starts playback and sizes the video view to
	 * fill mLayout. The work runs on the UI thread because the player's callback thread is not
	 * guaranteed.
	 */
	@Override
	public void onPrepared(MediaPlayer arg0) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSurf.setVisibility(View.INVISIBLE);
				mVideoView.start();
				InstrumentInjector.log_e("ASG", "Width: " + mVideoView.getWidth() + "x" + mVideoView.getHeight());

				mVideoView.layout(0, 0, mLayout.getWidth(), mLayout.getHeight());
			}
		});
	}

	// Public API methods
	public void saveSnapshot(final byte[] imageData, final int width, final int height,
							 final int orientation, final String subject, final String message, final boolean enableSocial, final boolean global13Required,
							 final HashMap ages) {
		// Store the details in the SceneGraph object
		mSnapshotData = imageData;
		mSnapshotDataW = width;
		mSnapshotDataH = height;
		mSnapshotDataOrientation = orientation;
		mSnapshotDataSubject = subject;
		mSnapshotDataMessage = message;
		mSnapshotDataSocialEnabled = enableSocial;
		mSnapshotDataGlobal13Requred = global13Required;
		mShapshotDataAges = ages;

		// Stores every argument in the snapshot cache fields first, so performSnapshotSave always
		// renders and shares the data of the latest call.
		performSnapshotSave();
	}

	public boolean hasMultiTouch() {
		// Check for the new-style multi-touch feature that device needs in order to call itself
		// a multi-touch device
		if(mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT))
			return true;

		return false;
	}

	/**
	 * Converts the cached raw frame to a Bitmap, rotated by the cached orientation, writes it as a
	 * JPEG under files/er_snapshots, then opens SnapshotShareActivity and waits on
	 * REQUESTCODE_SNAPSHOT. It returns without doing anything when getFilesDir is null.
	 */
	public void performSnapshotSave() {
		DateFormat df = new SimpleDateFormat("ddMMyy-hhmmss-SSS");

		File baseDir = mActivity.getFilesDir();

		if(baseDir == null)
			return;

		File saveDirectory = new File(baseDir, "er_snapshots");
		saveDirectory.mkdirs();
		// The file name ends in a ddMMyy-hhmmss-SSS timestamp, with hh on a 12-hour clock.
		final String filename = saveDirectory.getAbsoluteFile() + "/" + "Zappar-Snapshot-" + df.format(new Date()) + ".jpg";

		// Pull out data we need
		final byte[] imageData = mSnapshotData;
		final int width = mSnapshotDataW;
		final int height = mSnapshotDataH;
		final int orientation = mSnapshotDataOrientation;
		final String subject = mSnapshotDataSubject;
		final String message = mSnapshotDataMessage;
		final boolean enableSocial = mSnapshotDataSocialEnabled;
		final boolean global13Required = mSnapshotDataGlobal13Requred;
		final HashMap minAgeForCountry = mShapshotDataAges;

		// Holds one packed ARGB int per pixel. imageData is read as 4 bytes per pixel in row-major
		// order (R, G, B, then an unused fourth byte), so it must hold at least width*height*4
		// bytes. Alpha is forced to opaque.
		int[] rgb = new int[width * height];

		InstrumentInjector.log_w("ASG", "Data size: " + imageData.length);

		// Convert the data into a Bitmap, rotating it according to the orientation
		Bitmap bitmap;
		// Source pixel (x, y) lands at row x, column height-1-y of an image height wide and width
		// tall. With width 4 and height 2, (0,0) goes to index 0*2+1 = 1.
		if (orientation == Surface.ROTATION_180) {
			for(int x=0;x<width;x++) {
				for(int y=0;y<height;y++) {
					int loc = (y * width + x) * 4;

					int rv = (imageData[loc] & 0xff) << 16;
					int gv = (imageData[loc + 1] & 0xff) << 8;
					int bv = imageData[loc + 2] & 0xff;

					// Rotate
					rgb[((x) * height) + (height - y - 1)] = (0xff000000) | (rv) | (gv) | (bv);
				}
			}

			bitmap = Bitmap.createBitmap(rgb, height, width, Bitmap.Config.ARGB_8888);
		} else if(orientation == Surface.ROTATION_270) {
			// Here (x, y) lands at row height-1-y, column width-1-x, keeping the source size. With
			// width 4 and height 2, (0,0) goes to index 3+4*1 = 7, the last pixel.
			for(int x=0;x<width;x++) {
				for(int y=0;y<height;y++) {
					int loc = (y * width + x) * 4;

					int rv = (imageData[loc] & 0xff) << 16;
					int gv = (imageData[loc + 1] & 0xff) << 8;
					int bv = imageData[loc + 2] & 0xff;

					// Rotate
					rgb[(width - 1 - x) + width * (height - 1 - y)] = (0xff000000) | (rv) | (gv) | (bv);
				}
			}

			bitmap = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		} else if(orientation == Surface.ROTATION_0) {
			// Here (x, y) lands at row width-1-x, column y of an image height wide. With width 4
			// and height 2, (0,0) goes to index 3*2+0 = 6.
			for(int x=0;x<width;x++) {
				for(int y=0;y<height;y++) {
					int loc = (y * width + x) * 4;

					int rv = (imageData[loc] & 0xff) << 16;
					int gv = (imageData[loc + 1] & 0xff) << 8;
					int bv = imageData[loc + 2] & 0xff;

					// Rotate
					rgb[((width - 1 - x) * height) + (y)] = (0xff000000) | (rv) | (gv) | (bv);
				}
			}

			bitmap = Bitmap.createBitmap(rgb, height, width, Bitmap.Config.ARGB_8888);
		} else {
			// Any other orientation copies the pixels unrotated, each to index y*width+x.
			for(int x=0;x<width;x++) {
				for(int y=0;y<height;y++) {
					int loc = ((y * width) + x);
					int ldata = loc * 4;

					int rv = (imageData[ldata] & 0xff)<<16;
					int gv = (imageData[ldata + 1] & 0xff)<<8;
					int bv = (imageData[ldata + 2] & 0xff);

					int v = (0xff000000) | (rv) | (gv) | (bv);
					rgb[loc] = v;
				}
			}

			bitmap = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		}

		// The stream is closed even if compress or flush throws, and the share screen is launched
		// only after a successful write.
		try {
			FileOutputStream fOut = new FileOutputStream(filename);
			try {
				// Encodes as JPEG at quality 80.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}

			// The share screen reads these keys. agegate comes from the fragment arguments rather
			// than from the cached call data.
			Intent intent = new Intent(mActivity, SnapshotShareActivity.class);
			intent.putExtra("snapshotfilename", filename);
			intent.putExtra("subject", subject);
			intent.putExtra("message", message);
			intent.putExtra("socialenabled", enableSocial);
			intent.putExtra("agegate", mAgeGate);
			intent.putExtra("global13required", global13Required);
			intent.putExtra("minageforcountry", minAgeForCountry);
			startActivityForResult(intent, REQUESTCODE_SNAPSHOT);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	// Snapshot state caching ------------------------------
	private byte[] mSnapshotData = null;
	/**
	 * Filled by saveSnapshot and read only by performSnapshotSave; each call overwrites all of
	 * them.
	 */
	private int mSnapshotDataW = 0;
	private int mSnapshotDataH = 0;
	private int mSnapshotDataOrientation = 0;
	private String mSnapshotDataSubject = "";
	private String mSnapshotDataMessage = "";
	private boolean mSnapshotDataSocialEnabled = false;
	private boolean mSnapshotDataGlobal13Requred = false;
	private HashMap mShapshotDataAges = null;

	// Callbacks ------------------------------------------------------

	public void showKeyboard() {
		// Both keyboard calls do nothing before begin has created the surface.
		if(mSurf != null)
			mSurf.showKeyboard();
	}

	public void hideKeyboard() {
		if(mSurf != null)
			mSurf.hideKeyboard();
	}

	/**
	 * Shows a modal text prompt while rendering is paused, then returns the text to native code. A
	 * len below 0 means no length limit. OK delivers the text, masked when filter is set, while
	 * Cancel or back delivers an empty string with cancelled set to true.
	 */
	public void editText(final String title, final String message, final String existing, final int len, final boolean filter) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mSurf.onPause();

				// Display a text editing Dialog box
				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

				alert.setTitle(title);
				alert.setMessage(message);

				// Set an EditText view to get user input
				final EditText input = new EditText(mActivity);
				input.setText(existing);

				// For example, len 20 caps the input at 20 characters, and len 0 allows no text at
				// all.
				if(len >= 0) {
					input.setFilters( new InputFilter[] { new InputFilter.LengthFilter(len) } );
				}

				alert.setView(input);

				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mSurf.onResume();

						// The result is built and sent on the render thread through queueEvent,
						// after rendering has resumed.
						mSurf.queueEvent(new Runnable() {
							public void run() {
								String result = input.getText().toString();

								// Filter the string if required
								if(filter) {
									// Two case-insensitive patterns, each supplied Base64-encoded
									// by native code, are applied in turn, part-word first and
									// then whole-word. Every match becomes the same fixed mask
									// string.
									String pwrPattern = new String(Base64.decode(nativeGetPartWordRegex(), 0));

									Pattern pwr = Pattern.compile(pwrPattern, Pattern.CASE_INSENSITIVE);
									result = pwr.matcher(result).replaceAll("*#%!");

									String pat = new String(Base64.decode(nativeGetWordRegex(), 0));

									Pattern pp = Pattern.compile(pat, Pattern.CASE_INSENSITIVE);
									result = pp.matcher(result).replaceAll("*#%!");
								}

								nativePerformEditText(result, false);
							}
						});
					}
				});

				// Cancel resumes rendering and reports an empty, cancelled result straight from
				// the UI thread, unlike OK.
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mSurf.onResume();
						nativePerformEditText("", true);
					}
				});

				// Dismissing with back reports the same result as Cancel, so each way of closing
				// the dialog yields one answer to native code.
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialogInterface) {
						mSurf.onResume();
						nativePerformEditText("", true);
					}
				});

				alert.show();
			}
		});
	}

	/**
	 * Native report of which tools the current package allows. On the UI thread it updates the
	 * fullscreen state, picks the bar color, sets each button's visibility, and animates the
	 * action bar to the new color while darkening the status bar to match.
	 */
	public void updateToolbar(final boolean canPhoto, final boolean canGif, final boolean canSwitchCamera,
							  final boolean canTorch, final boolean canUseInfo, final boolean canFavorite, final boolean hasBarColor, final int barR,
							  final int barG, final int barB, final boolean inHeadsetMode) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Special case update - VR mode
				mInHeadsetMode = inHeadsetMode;
				updateFullscreenMode();

				// Each call starts from the host default, so a package that gives no bar color
				// reverts to it.
				mCurrentBarColor = mDefaultBarColor;

				if(hasBarColor) {
					mCurrentBarColor = Color.rgb(barR, barG, barB);
				}

				// The toolbar stays visible when any tool is allowed or the history button is
				// enabled; favorite counts only when the host also allows it.
				mToolbar.setVisibility((canPhoto || canGif || canSwitchCamera || canTorch || canUseInfo || (canFavorite && mShowFavoriteButton) || mShowHistoryButton) ? View.VISIBLE : View.GONE);

				mPhoto.setVisibility(canPhoto ? View.VISIBLE : View.GONE);
				mGif.setVisibility(canGif ? View.VISIBLE : View.GONE);
				mSwitchCamera.setVisibility(canSwitchCamera ? View.VISIBLE : View.GONE);
				mTorch.setVisibility(canTorch ? View.VISIBLE : View.GONE);

				mRescan.setVisibility(mShowRescanButton ? View.VISIBLE : View.GONE);

				if(mFavorite != null) {
					mFavorite.setVisibility((canFavorite && mShowFavoriteButton) ? View.VISIBLE : View.GONE);
				}

				if(mInfo != null) {
					mInfo.setVisibility(canUseInfo ? View.VISIBLE : View.GONE);
				}

				// The action bar background must be a ColorDrawable or this cast throws; its
				// current color is where the animation starts.
				ColorDrawable cd = (ColorDrawable) mActionBar.getBackground();
				// Animates the int color over 600 ms. ArgbEvaluator interpolates each channel
				// separately instead of treating the color as one raw int.
				ValueAnimator animator = ObjectAnimator.ofInt(mActionBar, "backgroundColor", cd.getColor(), mCurrentBarColor);
				if (animator != null) {
					animator.setDuration(600);
					animator.setEvaluator(new ArgbEvaluator());

					final Window window = mActivity.getWindow();
					final float[] hsv = new float[3];

					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// Darken the colour
							Color.colorToHSV((int) animation.getAnimatedValue(), hsv);
							// Scaling the HSV value by 0.8 scales every RGB channel by 0.8, so the
							// default 181,25,2 becomes about 145,20,2.
							hsv[2] *= 0.8; // value component
							window.setStatusBarColor(Color.HSVToColor(hsv));
						}
					});
					animator.start();
				} else {
					mActionBar.setBackgroundColor(mCurrentBarColor);
				}
			}
		});
	}

	/**
	 * Creates a new context object on each call; nothing is cached.
	 */
	public JavaScriptContext getJavaScriptContext() {
		return new JavaScriptContext(mActivity);
	}

	/**
	 * Disables the button and makes it unclickable together, so the rescan button ignores taps
	 * while native code forbids a rescan.
	 */
	public void updateRescan(final boolean allowRescan) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mRescan.setEnabled(allowRescan);
				mRescan.setClickable(allowRescan);
			}
		});
	}

	/**
	 * Makes sure the permission check runs at most once per fragment instance.
	 */
	private boolean mHasRequestAudioPermission = false;
	private boolean mAudioPermissionCheckComplete = false;

	/**
	 * True once the permission was found granted, or once the permission screen returned, whatever
	 * its result.
	 */
	public boolean audoPermissionRequestComplete()
	{
		return mAudioPermissionCheckComplete;
	}

	public void requestAudioPermission()
	{
		// Launch permission activity.
		if(mHasRequestAudioPermission)
			return;

		mHasRequestAudioPermission = true;

		// When the permission is not granted, PermissionsActivity is shown with title and detail
		// strings looked up by name in the host package. Those strings must exist or getString
		// throws. Completion then waits for onActivityResult.
		if(PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			String package_name = mActivity.getPackageName();
			Resources resources = mActivity.getResources();

			final int titleId =
					resources.getIdentifier("erAudioPermissionRequired", "string", package_name);

			final int descId =
					resources.getIdentifier("erAudioPermissionDetail", "string", package_name);

			Intent permissionRequest =
					new Intent(mActivity, PermissionsActivity.class)
							.putExtra("title", resources.getString(titleId)).putExtra("description", resources.getString(descId))
							.putExtra("permission", Manifest.permission.RECORD_AUDIO);

			startActivityForResult(permissionRequest, REQUESTCODE_AUDIOPERMISSION);
		}
		else
		{
			mAudioPermissionCheckComplete = true;
		}
	}

	/**
	 * Unlike mActivity, getActivity returns null while the fragment is not attached.
	 */
	public Activity getIActivity() {
		return getActivity();
	}

	/**
	 * Writes already-encoded image bytes unchanged to files/er_snapshots and hands the path to
	 * SharingManager.save along with saveId. The png flag only picks the extension and MIME type;
	 * nothing is re-encoded. Any failure is logged and the save is dropped.
	 */
	public void saveDataTextureSnapshot(final byte[] imageData, final boolean png, final int saveId) {
		File baseDir = mActivity.getFilesDir();
		if(baseDir == null)
			return;

		// Write the data to a file
		try
		{
			ApplicationInfo applicationInfo = mActivity.getApplicationInfo();
			int stringId = applicationInfo.labelRes;
			// Uses the localized label when labelRes is set, and the non-localized label
			// otherwise.
			String applicationName =
					stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : mActivity.getString(stringId);
			// Strips every non-word character so the name fits in a file name; for example "My
			// App!" becomes "MyApp".
			applicationName = applicationName.replaceAll("\\W+", "");

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hhmmss-SSS");
			final File saveDirectory = new File(baseDir, "er_snapshots");
			saveDirectory.mkdirs();
			// The name is the app name, then "-Snapshot-", then a yyyy-MM-dd-hhmmss-SSS timestamp
			// on a 12-hour clock.
			String filenameTemplate = applicationName + "-Snapshot-" + df.format(new Date());

			String mimetype = "image/jpeg";
			String filename = filenameTemplate + ".jpg";

			if(png) {
				mimetype = "image/png";
				filename = filenameTemplate + ".png";
			}

			// The stream is closed in the finally block even if write fails; the exception then
			// reaches the outer catch.
			FileOutputStream fIn = new FileOutputStream(saveDirectory.getAbsoluteFile() + "/" + filename);

			try {
				fIn.write(imageData);
				fIn.flush();
			} finally {
				fIn.close();
			}

			mSharingManager.save(saveDirectory.getAbsoluteFile() + "/" + filename, mimetype, saveId);
		}
		catch(Exception e)
		{
			InstrumentInjector.log_e("ASG", "Unable to save snapshot");
			e.printStackTrace();
		}

	}

	/**
	 * Follows the same file steps as saveDataTextureSnapshot, but passes the path to
	 * SharingManager.share together with the moderation and age settings and saveStatusId.
	 */
	public void shareDataTextureSnapshot(final byte[] imageData, final boolean png,
			final String subject, final String message, final boolean socialModerationRequired,
			final boolean ageVerificationRequired,
			final HashMap regionalAgeRequirements,
            final int saveStatusId) {
		File baseDir = mActivity.getFilesDir();
		if(baseDir == null)
			return;

		// Write the data to a file
		try
		{
			ApplicationInfo applicationInfo = mActivity.getApplicationInfo();
			int stringId = applicationInfo.labelRes;
			String applicationName =
					stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : mActivity.getString(stringId);
			applicationName = applicationName.replaceAll("\\W+", "");

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hhmmss-SSS");
			File saveDirectory = new File(baseDir, "er_snapshots");
			saveDirectory.mkdirs();
			String filenameTemplate = applicationName + "-Snapshot-" + df.format(new Date());

			String mimetype = "image/jpeg";
			String filename = filenameTemplate + ".jpg";

			if(png) {
				mimetype = "image/png";
				filename = filenameTemplate + ".png";
			}

			FileOutputStream fIn = new FileOutputStream(saveDirectory.getAbsoluteFile() + "/" + filename);

			try {
				fIn.write(imageData);
				fIn.flush();
			} finally {
				fIn.close();
			}

			mSharingManager.share(subject,
					message, socialModerationRequired,
					ageVerificationRequired,
					regionalAgeRequirements,
					mimetype, saveDirectory.getAbsoluteFile() + "/" + filename, saveStatusId);
		}
		catch(Exception e)
		{
			InstrumentInjector.log_e("ASG", "Unable to save snapshot");
			e.printStackTrace();
		}
	}

	/**
	 * Hands the GIF data reference, frame timing and sharing options to GifShareActivity without
	 * waiting for a result. socialModerationRequired and ageVerificationRequired fill the
	 * socialenabled and global13required extras, and agegate comes from the fragment arguments.
	 */
	public void saveGif(final String dataGifUrl, final int w, final int h,
						final int totalFrames, final int[] frameDurations,
						final String subject, final String message,
						final boolean socialModerationRequired, final boolean ageVerificationRequired,
						final HashMap regionalAgeRequirements) {
		Intent intent = new Intent(mActivity, GifShareActivity.class);
		intent.putExtra("gifdata", dataGifUrl);
		intent.putExtra("width", w);
		intent.putExtra("height", h);
		intent.putExtra("totalframes", totalFrames);
		intent.putExtra("frametimes", frameDurations);
		intent.putExtra("subject", subject);
		intent.putExtra("message", message);
		intent.putExtra("socialenabled", socialModerationRequired);
		intent.putExtra("global13required", ageVerificationRequired);
		intent.putExtra("agegate", mAgeGate);
		intent.putExtra("minageforcountry", regionalAgeRequirements);
		startActivity(intent);
	}

	/**
	 * Returns the shared empty extras, so view-model factories asked for through this fragment
	 * receive no creation extras.
	 */
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	/**
	 * Runs module.create once the engine exists. When called after begin with a surface, it runs
	 * on the render thread; when initialised without a surface, it runs at once; when called
	 * before begin, begin runs it later. A module set after begin is created again on each call.
	 */
	public void setModule(Module module) {
		mModule = module;

		if(mHasInitialised == true && mSurf != null) {
			mSurf.queueEvent(new Runnable() {
								 @Override
								 public void run() {
									 mModule.create();
								 }
							 }
			);
		} else if(mHasInitialised) {
			mModule.create();
		}
	}

	/**
	 * Starts the native engine in a fixed order: native init, context loss, optional package
	 * close, key bytes, nativeOnCreate, stats, controller, prepare and activity binding, then the
	 * views. The render surface is therefore added only after native setup. initialPush true
	 * closes the current package first.
	 */
	public void begin(String[] pConfig, boolean initialPush) {
		com.talnelix.SceneGraph.initialize(mActivity.getApplicationContext(), "Zappar");

		String hostAppData = mHostAppData;

		nativeContextLoss();
		if(initialPush) {
			closePackage();
		}

		// Retrieve the API key
		byte[] assetData = new byte[0];

		// If the manifest meta-data or the key is missing, the exception is logged and an empty
		// byte array is passed to nativeOnCreate.
		try {
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;

			String api_key = bundle.getString("com.zappar.embed.API_KEY");
			assetData = Base64.decode(api_key, 0);
		} catch (Exception e) {
			InstrumentInjector.log_e("ASG", "Unable to find API key in your manifest");
		}

		nativeOnCreate(mActivity.getPackageName(), assetData);

		// Stats start once per process; later begin calls reuse the same session.
		if(!StatsManager.isInited()) {
			StatsManager.init("ExampleApp", "3.2");
			StatsManager.appSessionStart();
		}

		constructController(2);

		com.talnelix.SceneGraph.prepare(mActivity.getApplicationContext(), "Zappar", hostAppData, mImageCollectionURL);
		nativeSetActivity(mActivity);
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Without Camera2, a 1x1 SurfaceView is added to receive camera frames and is handed to
		// the render surface; with Camera2, the field is passed as it stands.
		if(!com.talnelix.SceneGraph.useCamera2()) {
			// Add the camera preview
			mCameraPreview = new SurfaceView(mActivity);
			mCameraPreview.setLayoutParams(new android.view.ViewGroup.LayoutParams(1, 1));
			mLayout.addView(mCameraPreview);
		}

		mSurf = new MySurface(mActivity, mCameraPreview, 2);
		mLayout.addView(mSurf);

		// Creates a module that was set before the first begin; modules set later go through
		// setModule.
		if (mModule != null && mHasInitialised == false) {
			mModule.create();
		}
		mHasInitialised = true;

		// Asks native code to resend the toolbar state, which comes back through updateToolbar.
		nativePerformUpdateToolbar();

		// Sanity check the package name and API key
		if (!nativeAPIOK()) {
			// A failed check only produces a dialog, and the engine keeps running. Errors while
			// building the dialog are ignored.
			try {
				ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;

				// Invalid package name
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
				alertDialog.setTitle("Invalid API Key");
				alertDialog.setMessage("The key provided: " + bundle.getString("com.zappar.embed.API_KEY") + " does not match the package name: " + mActivity.getPackageName());
				alertDialog.setNeutralButton("OK", null);
				alertDialog.create().show();
			} catch (Exception e) {
				// Ignore
			}
		}
	}

	/**
	 * Takes effect at the next onCreateView, which reads both fields.
	 */
	public void setOnLeftMenuButton(int resource, OnLeftMenuButton button) {
		mLeftMenuButtonResource = resource;
		mLeftMenuButtonTarget = button;
	}

	public void setOnUILoadedTarget(OnUILoaded target) {
		mUILoadedTarget = target;
	}

	public void onUILoaded() {
		if(mUILoadedTarget != null)
			mUILoadedTarget.onUILoaded();
	}

	/**
	 * Fullscreen applies when headset mode or the fullscreen flag is set, and work is done only
	 * when the result differs from the last applied state, which starts as false. Fullscreen hides
	 * the action bar and, when the view exists, the system bars in sticky immersive mode.
	 */
	private void updateFullscreenMode() {
		boolean fullscreen = mInHeadsetMode | mShowFullScreen;

		if(mInFullscreenMode == fullscreen)
			return;

		mInFullscreenMode = fullscreen;

		View view = getView();
		if(view != null) {
			view.setSystemUiVisibility(fullscreen ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : 0);
		}

		if(mActionBar != null) {
			mActionBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		}
	}

}
