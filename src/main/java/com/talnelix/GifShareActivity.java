package com.talnelix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * Activity to share a gif
 */
public class GifShareActivity extends ShareActivity implements MediaScannerConnection.MediaScannerConnectionClient, AgeCheck.CheckCompleteListener
{
    public static final String EXTRA_GIF_DATA_PATH = "gifdata";
    public static final String EXTRA_GIF_WIDTH = "width";
    public static final String EXTRA_GIF_HEIGHT = "height";
    public static final String EXTRA_GIF_TOTALFRAMES = "totalframes";
    public static final String EXTRA_GIF_FRAMETIMES = "frametimes";

    private final static int REQUESTCODE_EXTERNAL_STORAGE_PERMISSIONS = 1000;

    private String mFilename = null;
    private String mOutputFilename = null;
    private int mWidth;
    private int mHeight;
    private int mTotalFrames;
    private int[] mFrameTimes;
    private boolean mSaved = false;
    private MediaScannerConnection mScanner = null;

    private boolean mUploaded = false;
    private String mUploadedFilename = "";

    /**
     * Deletes the converted GIF unless it has been saved.
     */
    @Override
    public void cleanup()
    {
        // Relies on the conversion thread having already set mOutputFilename; a saved GIF is kept
        // on disk.
        if (!mSaved)
        {
            new File(mOutputFilename).delete();
        }
    }

    /**
     * Called when the gif conversion process is finished.
     * Dismisses the please-wait dialog and shows the converted gif in a WebView
     */
    public void conversionComplete()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showPleaseWait(false);
                WebView wv = new WebView(GifShareActivity.this);
                // Color 0 is fully transparent, so the share layout shows behind the WebView.
                wv.setBackgroundColor(0);
                wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which enables the centring rule.
                p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                String root_url = Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath();
                String html_src = "<center><img src='file://" + mOutputFilename + "'/></center>";
                InstrumentInjector.trackWebView(wv);
                wv.loadDataWithBaseURL(root_url, html_src, "text/html", "utf-8", "");
                mShareChildView.addView(wv, p);
            }
        });
    }

    /**
     * Spawn a new thread to do the actual work of gif encoding,
     * then call conversionComplete when it is finished
     */
    public void doConversion()
    {
        // Now do the conversion on another thread
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                DateFormat iso8601Format = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
                // The timestamp includes milliseconds, so each conversion writes to a new file.
                mOutputFilename = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Example-Gif-" + iso8601Format.format(new Date()) + ".gif";
                // Blocks this worker thread until encoding ends; conversionComplete then posts the
                // UI update back to the main thread.
                nativeConvertGif(mFilename, mOutputFilename, mWidth, mHeight, mTotalFrames, mFrameTimes);
                conversionComplete();
            }
        }).start();
    }

    /**
     * Do the actual work of uploading the GIF to S3
     */
    public void doUpload()
    {
        // A GIF already uploaded is not sent again; the share reuses mUploadedFilename from the
        // earlier upload.
        if(mUploaded)
        {
            uploadComplete();
        }
        else
        {
            mProgressBar.setProgress(0);
            showPleaseWait(true, false);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    FileInputStream fis = null;
                    HttpsURLConnection md_connection = null;
                    try
                    {
                        // The key is derived from the file contents, so the same GIF always maps
                        // to the same upload name.
                        MessageDigest md = MessageDigest.getInstance("SHA1");
                        fis = new FileInputStream(mOutputFilename);
                        byte[] dataBytes = new byte[1024];
                        int nread;
                        while ((nread = fis.read(dataBytes)) != -1)
                        {
                            md.update(dataBytes, 0, nread);
                        }
                        fis.close();

                        // Calculate the actual filename we'll use for the GIF
                        byte[] mdbytes = md.digest();
                        // Reset before appending, because a failed earlier attempt may have left a
                        // partial or old name.
                        mUploadedFilename = "";
                        for (int i = 0; i < 8; i++)
                        {
                            // Each of the first 8 digest bytes picks one of 64 characters by its
                            // low 6 bits, giving a 48-bit name. For example, a byte of 0x9A (154)
                            // gives 154 & 63 = 26, which is 'A'.
                            mUploadedFilename += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_".charAt(mdbytes[i] & 63);
                        }

                        // Every part below is introduced by "--" plus this boundary, which must
                        // match the one in the Content-Type header.
                        String boundary = "---------------------------1990880984793994181196817609";

                        ByteArrayOutputStream os = new ByteArrayOutputStream();

                        String bnd = "--" + boundary + "\r\n";

                        os.write(bnd.getBytes());
                        String str = "Content-Disposition: form-data; name=\"key\"\r\n\r\n" + mUploadedFilename;
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        str = "Content-Disposition: form-data; name=\"AWSAccessKeyId\"\r\n\r\nYOUR_AWS_ACCESS_KEY_ID";
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        str = "Content-Disposition: form-data; name=\"acl\"\r\n\r\npublic-read";
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        str = "Content-Disposition: form-data; name=\"policy\"\r\n\r\neyJjb25kaXRpb25zIjogW3siYnVja2V0IjogInVzZXJpbWFnZXMuemFwcGFyLmNvbSJ9LCBbInN0YXJ0cy13aXRoIiwgIiRrZXkiLCAiIl0sIHsiYWNsIjogInB1YmxpYy1yZWFkIn0sIFsic3RhcnRzLXdpdGgiLCAiJENvbnRlbnQtVHlwZSIsICIiXSwgWyJjb250ZW50LWxlbmd0aC1yYW5nZSIsIDAsIDIwOTcxNTIwXV0sICJleHBpcmF0aW9uIjogIjIwMjktMDEtMDFUMDA6MDA6MDBaIn0=";
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        str = "Content-Disposition: form-data; name=\"signature\"\r\n\r\nYOUR_POLICY_SIGNATURE";
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        str = "Content-Disposition: form-data; name=\"Content-Type\"\r\n\r\nimage/gif";
                        os.write(str.getBytes());
                        os.write(("\r\n" + bnd).getBytes());
                        // The file part must come last, after all the other form fields.
                        str = "Content-Disposition: form-data; name=\"file\"; filename=\"" + mUploadedFilename + "\"\r\n";
                        os.write(str.getBytes());
                        str = "Content-Type: image/gif\r\n\r\n";
                        os.write(str.getBytes());

                        // Write the data for the file
                        fis = new FileInputStream(mOutputFilename);
                        byte[] data = new byte[10240];
                        while ((nread = fis.read(data)) != -1)
                        {
                            os.write(data, 0, nread);
                        }
                        fis.close();

                        // The closing delimiter is bnd without its trailing CRLF, followed by
                        // "--", so it ends as "--" + boundary + "--\r\n".
                        os.write(("\r\n" + bnd.substring(0, bnd.length() - 2) + "--\r\n").getBytes());
                        os.flush();
                        // The whole body, GIF included, is held in memory so that its exact length
                        // is known before sending.
                        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
                        int streamsize = os.size();

                        URL url = new URL("https://s3-eu-west-1.amazonaws.com/userimages.example/");
                        md_connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                        md_connection.setDoOutput(true);
                        md_connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                        // Fixed-length mode needs the exact body size; any mismatch with the bytes
                        // written makes the request fail.
                        md_connection.setFixedLengthStreamingMode(streamsize);
                        OutputStream dataos = md_connection.getOutputStream();

                        int sent = 0, completion;
                        while ((nread = is.read(data)) >= 0)
                        {
                            sent += nread;
                            dataos.write(data, 0, nread);
                            dataos.flush();
                            // Float division avoids integer truncation to 0. For example, 5120 of
                            // 20480 bytes sent gives 25.
                            completion = (int) (((float) sent / streamsize) * 100.0f);
                            updateProgress(completion);
                        }

                        os.close();
                        is.close();

                        int responseCode = md_connection.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300)
                        {
                            throw new IOException("Upload returned HTTP " + responseCode);
                        }

                        md_connection.disconnect();
                        // Set only after every byte has been written, so any failure leaves it
                        // false and the next share retries.
                        mUploaded = true;

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                uploadComplete();
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // Only the UI work is posted here; the finally block's dismissal is queued
                        // after it in the same order.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                uploadError();
                            }
                        });

                        e.printStackTrace();
                    }
                    finally
                    {
                        if (md_connection != null)
                        {
                            md_connection.disconnect();
                        }
                        try
                        {
                            if (fis != null)
                            {
                                fis.close();
                            }
                        }
                        catch (IOException ignored)
                        {
                        }

                        // Dismiss the please-wait dialog
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Runs on both success and failure, after the uploadComplete or
                                // uploadError post.
                                showPleaseWait(false);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Called with the result of the permissions activity
     *
     * @param requestCode A code identifying what the original permission request was for
     * @param resultCode  The result of the activity itself (ignored)
     * @param data        Extra data from the result of the activity, holding whether the permission was granted
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode is ignored; the decision comes from the "permissiongranted" extra alone, so
        // data must be present.
        if (requestCode == REQUESTCODE_EXTERNAL_STORAGE_PERMISSIONS)
        {
            // User granted external write permission
            if (data.getBooleanExtra("permissiongranted", false))
            {
                doConversion();
            }
            // User rejected external write permission
            else
            {
                // Without write permission the GIF cannot be created, so the activity closes.
                finish();
            }
        }
    }

    @Override
    public void onAgeCheckComplete()
    {
        // Re-enters startShare, which now passes the age check or shows the failure dialog.
        startShare();
    }

    /**
     * Set up the GIF share layout and perform initial setup (read activity params etc.)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read intent params
        Intent intent = getIntent();
        // Missing extras default to 0, and the frame times array is null when absent.
        mFilename = intent.getStringExtra(EXTRA_GIF_DATA_PATH);
        mWidth = intent.getIntExtra(EXTRA_GIF_WIDTH, 0);
        mHeight = intent.getIntExtra(EXTRA_GIF_HEIGHT, 0);
        mTotalFrames = intent.getIntExtra(EXTRA_GIF_TOTALFRAMES, 0);
        mFrameTimes = intent.getIntArrayExtra(EXTRA_GIF_FRAMETIMES);

        // Show the please-wait dialog
        showPleaseWait(true);

        // This is saving an image to external storage, so we need to check external write permissions!
        if(d3.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0)
        {
            // Show the ext. storage permission request activity
            Intent permissionsActivityIntent = new Intent(GifShareActivity.this, PermissionsActivity.class);
            String package_name = getPackageName();
            Resources resources = getResources();
            // Resources are looked up by name at runtime; an id of 0 makes getString throw
            // Resources.NotFoundException.
            int titleId = resources.getIdentifier("erExternalStoragePermissionRequired", "string", package_name);
            int descriptionId = resources.getIdentifier("erExternalStoragePermissionDetail", "string", package_name);
            permissionsActivityIntent.putExtra("title", resources.getString(titleId));
            permissionsActivityIntent.putExtra("description", resources.getString(descriptionId));
            permissionsActivityIntent.putExtra("permission", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            startActivityForResult(permissionsActivityIntent, REQUESTCODE_EXTERNAL_STORAGE_PERMISSIONS);
        }
        // We have external storage permission, carry on
        else
        {
            // Dispatch the actual conversion work on another thread.
            doConversion();
        }
    }

    @Override
    public void onMediaScannerConnected()
    {
        // Scanning can only start once the connection is up; the result arrives in
        // onScanCompleted.
        mScanner.scanFile(mOutputFilename, null);
    }

    @Override
    public void onScanCompleted(String path, final Uri uri)
    {
        mScanner.disconnect();

        // A null Uri means the scanner did not add the file.
        final boolean greatSuccess = (uri != null);

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The scanner callback runs off the main thread, so the UI update is posted.
                onCompleteUITHread(greatSuccess);
            }
        });
    }

    /**
     * Scans the encoded gif file so that it appears in the image gallery
     */
    @Override
    public void startSave()
    {
        // Set before scanning so that cleanup keeps the file even if the scan fails.
        mSaved = true;

        mScanner = new MediaScannerConnection(this, this);
        mScanner.connect();
    }

    /**
     * Check if the user is permitted to share based on their age. If so then call doUpload
     */
    @Override
    public void startShare()
    {
        // Age-gating only applies when it is enabled
        if(mAgeGate)
        {
            // Has the user performed an age-check before?
            if(AgeCheck.needsAgeCheck(this))
            {
                // User has not performed age check before, show the age check dialog
                AgeCheck.getAgeCheckDialog(this, this).show();
                // The dialog reports back through onAgeCheckComplete, which calls startShare
                // again.
                return;
            }

            // The age who can share depends on the current country
            if(mGlobal13Required)
            {
                if (AgeCheck.isUnder13(this))
                {
                    // The user is under 13, show failed dialog and bail out
                    AgeCheck.getAgeCheckFailedDialog(this).show();
                    return;
                }
            }
            else
            {
                // When the global under-13 rule is off, the limit comes from the country's minimum
                // age.
                if(!AgeCheck.isPermittedForAgeSet(this, mMinAgeForCountry))
                {
                    // The user is too young, show failed dialog and bail out
                    AgeCheck.getAgeCheckFailedDialog(this).show();
                    return;
                }
            }
        }

        // The user is old enough to share, ready go
        doUpload();
    }

    /**
     * Sets the upload progress bar completion
     *
     * @param completion completion percentage (0 - 100)
     */
    public void updateProgress(final int completion)
    {
        // Called from the upload thread, so the progress bar is updated on the main thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mProgressBar.setProgress(completion);
            }
        });
    }

    /**
     * Called if uploading the file to S3 failed.
     */
    public void uploadError()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Unable to Share");
        builder.setMessage("Please check that you have a good network connection and try again.");
        builder.setPositiveButton("OK", null);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called once the gif has been uploaded, from the end of the upload thread
     * or directly from doUpload if it was uploaded before
     */
    public void uploadComplete()
    {
        // Share the link to the gif
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
        // The link relies on mUploadedFilename, which is only set by a successful upload.
        share_intent.putExtra(Intent.EXTRA_TEXT, mMessage + " https://p.example/" + mUploadedFilename);
        String package_name = getPackageName();
        startActivity(Intent.createChooser(share_intent, getString(getResources().getIdentifier("erShareGifUsing", "string", package_name))));
    }

    /**
     * Actual work of GIF encoding. Called from the conversion thread.
     *
     * @param dataFilename  Path of the source frame data file
     * @param outputPath    Path of the GIF file to save
     * @param width         Width, in pixels, of the frames in the GIF
     * @param height        Height, in pixels, of the frames in the GIF
     * @param numFrames     Number of frames to encode to the GIF file
     * @param frameLimits   Frame times of the GIF
     */
    private native void nativeConvertGif(String dataFilename, String outputPath, int width, int height, int numFrames, int[] frameLimits);

    /**
     * Handler that is called once the scanner has finished scanning the newly saved file
     */
    private void onCompleteUITHread(boolean result)
    {
        // Dismiss the please wait dialog
        showPleaseWait(false);

        // Show the saved alert
        showSaved(true);

        // Log the status of the scan
        if (!result)
        {
            InstrumentInjector.log_w("ASG", "Scanning file failed :-(");
        }

        // startSave has already set this; the flag stays true either way.
        mSaved = true;
    }
}
