/*
 * Downloads one media file named by the "url" extra into external storage, asks the media scanner
 * to index it, and reports the outcome in a dialog that closes the activity. onCreate resolves
 * resources by name and parses the URL. startDownload then picks a file name and extension and
 * either starts the download or requests storage permission, in which case
 * onRequestPermissionsResult starts it. The download's completion hook branches to
 * onDownloadComplete, onFileError or onError on the UI thread. A completed download connects
 * mScanner, whose connected callback scans mFilename and whose completion callback chooses the
 * success or unsupported-file dialog, so mFilename and mMimeType must be set by startDownload
 * before either step runs.
 */
package com.talnelix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

 /**
 * Activity to save a file to the user's phone photo gallery.
 * <p>
 * This Activity expects one extra on the Intent, which should be a String called "url", which is
 * the URL of the file to be downloaded.
 */
public class SaveToDevice extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, FileDownloaderListener, MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Every int field here is a resource id resolved by name in onCreate; getIdentifier gives 0
     * for a name the package lacks.
     */
    private int mCancelString;
    private int mDevicePermissionsFailString;
    private int mDownloadingLabelString;
    /**
     * Absolute target path, rebuilt on every startDownload call, so a retry writes to a new file
     * name rather than the old one.
     */
    private String mFilename;
    private int mFileNotSupportedString;
    private int mFreeSpaceRequestString;
    private int mInvalidURLString;
    public static final String EXTRA_URL = "url";
    private TextView mLabel;
    private int mLabelId;
    private int mMediaSavedString;
    /**
     * Guessed from the URL text in startDownload and handed to the media scanner;
     * guessContentTypeFromName gives null when the name has no known type.
     */
    private String mMimeType;
    private int mOKString;
    private int mPhotoInGalleryString;
    private int mPleaseCheckWifiString;
    private int mProgressId;
    private ProgressBar mProgressView;
    private int mRetryString;
    private int mUnableToDownloadString;
    private int mUnableToSaveString;
    private int mUnsupportedFileString;
    private URL mUrl;
    private int mValueNotURLString;
    private int mSaving;

    /**
     * The completion hook reads this field rather than a local variable, so it always sees the
     * downloader from the latest attempt.
     */
    private FileDownloader mDownloader = null;
    /**
     * Set from the first completed download onward; onDestroy disconnects it whenever it is set.
     */
    private MediaScannerConnection mScanner = null;

    @Override
    public void onProgressUpdate(int i, FileDownloader fileDownloader) {
        // The downloader's value goes to the bar without any scaling.
        mProgressView.setProgress(i);
    }

    /**
     * Starts downloading the file at mUrl into mFilename.
     */
    private void doFileDownload() {
        // The Runnable is the completion hook; its body is reposted with runOnUiThread so the
        // label and dialogs it leads to are touched on the UI thread, whichever thread calls it.
        mDownloader = new FileDownloader(mUrl.toString(), mFilename, this, new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A status of 3 leads to the scan step; otherwise isFileError separates a
                        // local write problem, shown with the free-space dialog, from any other
                        // failure, shown with the retry dialog.
                        if (SaveToDevice.this.mDownloader.getStatus() == 3) {
                            onDownloadComplete();
                        } else if (SaveToDevice.this.mDownloader.isFileError()) {
                            onFileError();
                        } else {
                            onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Method to start the download from the UI thread.
     */
    private void startDownload(){
        mLabel.setText(getString(mDownloadingLabelString));
        // Starting at 10 keeps the bar from looking empty before the first progress report
        // arrives.
        mProgressView.setProgress(10);

        mMimeType = URLConnection.guessContentTypeFromName(mUrl.toString());
        String ext = ".jpg";

        String lc = mUrl.toString().toLowerCase();

        // Extensions are matched anywhere in the lower-cased URL, tested in this order with the
        // first match winning, and anything unmatched is saved as .mp4. For example a URL ending
        // in Photo.PNG?size=2 contains .png after lower-casing and gets .png, while one containing
        // both .png and .jpg gets .jpg.
        if (lc.contains(".jpg")){
            ext = ".jpg";
        }else if (lc.contains(".jpeg")){
            ext = ".jpeg";
        }else if (lc.contains(".png")){
            ext = ".png";
        }else if (lc.contains(".gif")){
            ext = ".gif";
        }else if (lc.contains(".m4v")){
            ext = ".m4v";
        }else{
            ext = ".mp4";
        }

        // The pattern fields are day, month, two-digit year, 12-hour hour, minute, second and
        // millisecond, giving each attempt its own name in the root of external storage.
        DateFormat fmt = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
        mFilename = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Zappar-Saved-"+fmt.format(new Date())+ext;

        // When permission is missing, the request has already been sent and this is false; the
        // download then starts from onRequestPermissionsResult instead of here.
        if (isStoragePermissionGranted()) {
            doFileDownload();
        }
    }

    /**
     * Reports whether writing to external storage is allowed now; a false result means it has
     * already issued the request with request code 1 as a side effect. Below API 23 the manifest
     * grant is enough, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the content view
        String packageName = getPackageName();
        Resources r = getResources();
        // The layout, view ids and strings are found by name at runtime, so the host package must
        // define each of them under exactly these names.
        setContentView(r.getIdentifier("ersavetodevice", "layout", packageName));

        // Get View objects
        mProgressId = r.getIdentifier("erSaveProgress", "id", packageName);
        mLabelId = r.getIdentifier("erSaveLabel", "id", packageName);

        mPhotoInGalleryString = r.getIdentifier("erPhotoInGallery", "string", packageName);
        mDownloadingLabelString = r.getIdentifier("erDownloadingLabel", "string", packageName);
        mOKString = r.getIdentifier("erOK", "string", packageName);
        mCancelString = r.getIdentifier("erCancel", "string", packageName);
        mRetryString = r.getIdentifier("erRetry", "string", packageName);

        mUnableToSaveString = r.getIdentifier("erUnableToSave", "string", packageName);
        mPleaseCheckWifiString = r.getIdentifier("erPleaseCheckWifi", "string", packageName);
        mUnableToDownloadString = r.getIdentifier("erUnableToDownload", "string", packageName);

        mInvalidURLString = r.getIdentifier("erInvalidURL", "string", packageName);
        mValueNotURLString = r.getIdentifier("erValueNotURL", "string", packageName);

        mUnsupportedFileString = r.getIdentifier("erUnsupportedFile", "string", packageName);
        mFileNotSupportedString = r.getIdentifier("erFileNotSupported", "string", packageName);
        mFreeSpaceRequestString = r.getIdentifier("erFreeSpaceRequest", "string", packageName);
        mDevicePermissionsFailString = r.getIdentifier("erDevicePermissionsFail", "string", packageName);
        mMediaSavedString = r.getIdentifier("erMediaSaved", "string", packageName);
        mSaving = r.getIdentifier("erSaving", "string", packageName);



        mProgressView = (ProgressBar) findViewById(mProgressId);
        mLabel = (TextView)findViewById(mLabelId);

        Intent intent = getIntent();
        // With no intent there is nothing to download and the activity closes without UI; a string
        // that java.net.URL rejects shows the invalid-URL dialog instead.
        if (intent != null){

            try{
                mUrl = new URL(intent.getStringExtra(EXTRA_URL));

                startDownload();
            }catch(MalformedURLException ex){
                onInvalidUrl();
            }
        }else {
            finish();
        }
    }

    public void onDownloadComplete(){
        // Opens the scanner connection; the actual scan waits for onMediaScannerConnected.
        mLabel.setText(getString(mSaving));

        mScanner = new MediaScannerConnection(this, this);
        mScanner.connect();
    }

    public void onError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must pick Retry, which runs startDownload
        // again with a fresh file name and permission check, or Cancel, which closes the activity.
        builder.setMessage(getString(mPleaseCheckWifiString))
                .setCancelable(false)
                .setTitle(getString(mUnableToDownloadString))
                .setPositiveButton(getString(mRetryString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startDownload();
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(mCancelString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void onFileError(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Offers only closing; a file error is not retried from here.
        builder.setMessage(getString(mFreeSpaceRequestString))
                .setCancelable(false)
                .setTitle(getString(mUnableToSaveString))
                .setNegativeButton(getString(mCancelString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Method that allows the user to return to the app, as we're unable to download if the URL is
     * invalid.
     */
    public void onInvalidUrl(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(mValueNotURLString))
                .setCancelable(false)
                .setTitle(getString(mInvalidURLString))
                .setNegativeButton(getString(mOKString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onMediaScannerConnected() {
        // Scans the path chosen in startDownload, using the MIME type guessed from the URL.
        mScanner.scanFile(mFilename, mMimeType);
    }

    public void onNoPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shown when storage permission is refused; its only button uses the cancel text and
        // closes the activity.
        builder.setMessage(getString(mDevicePermissionsFailString))
                .setCancelable(false)
                .setTitle(getString(mUnableToDownloadString))
                .setPositiveButton(getString(mCancelString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted permission request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result is read, matching the single permission asked for in
            // isStoragePermissionGranted.
            doFileDownload();
        } else {
            onNoPermission();
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // One file is scanned per connection, so the connection is dropped as soon as the result
        // arrives.
        mScanner.disconnect();

        // A null uri means the scanner did not add the file, which leads to the unsupported-file
        // dialog; the choice is posted to the UI thread before any dialog is built.
        final boolean greatSuccess = uri != null;

        runOnUiThread(new Runnable() {
            public void run() {
                if (greatSuccess) {
                    onSuccess();
                }else {
                    onScanError();
                }
            }
        });
    }

    public void onScanError(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(mFileNotSupportedString))
                .setCancelable(false)
                .setTitle(getString(mUnsupportedFileString))
                .setNegativeButton(getString(mOKString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each of the single-button outcome dialogs, this one included, finishes the activity from its
     * button.
     */
    public void onSuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(mPhotoInGalleryString))
                .setCancelable(false)
                .setTitle(getString(mMediaSavedString))
                .setNegativeButton(getString(mOKString), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner binding if the activity ends while a connection may still be open.
        if (mScanner != null) {
            mScanner.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadStatusChange(int i, FileDownloader fileDownloader) {

    }
}
