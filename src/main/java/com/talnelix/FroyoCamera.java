/*
 * Runs a camera preview through the android.hardware.Camera API and hands each frame to native
 * code. Surface events drive the lifetime: creation opens the camera and attaches the preview
 * display, a size change configures parameters, queues two frame buffers and starts the preview,
 * and destruction releases the camera. Each frame goes to processData with a front-camera flag and
 * the rotation worked out in open, then its buffer goes back to the camera. Focus uses
 * continuous-picture mode where supported, otherwise a single autofocus repeated every 1500 ms on
 * the main thread. Failures to open or configure show a dialog whose buttons both finish the
 * activity.
 */
package com.talnelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fullstory.instrumentation.InstrumentInjector;

import java.io.IOException;
import java.util.List;

public class FroyoCamera implements Camera.PreviewCallback, SurfaceHolder.Callback, Camera.AutoFocusCallback
{
    /**
     * Only registers for surface events; the camera is opened once the surface is created.
     */
    public FroyoCamera(Activity activity, SurfaceView cameraPreview)
    {
        mActivity = activity;
        mCameraPreview = cameraPreview;
        mCameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mCameraPreview.getHolder().addCallback(this);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        startPreview();
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // This flag is what lets open create a camera; before it is set, open only makes the
        // preview visible.
        mSurfaceCreated = true;

        open();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared before close so a later open, for example from updateSession, does not create a
        // camera without a surface.
        mSurfaceCreated = false;

        close();
    }

    public void setCameraPointOfInterest(float x, float y)
    {

    }

    private native void setCameraDimensions(int width, int height);
    /**
     * Receives each preview frame, whether it came from the front camera, and the rotation in
     * degrees from open.
     */
    private native void processData(byte[] pixels, boolean isMirror, int rotate);
    private native void nativeOpen();
    private native void nativeClose();

    /**
     * Two queued buffers let the camera fill one while the other is in processData.
     */
    private static final int BUFFER_NUM = 2;

    private Camera mCamera = null;
    private Camera.Parameters mParameters = null;
    private Activity mActivity;
    public boolean mSurfaceCreated = false;
    public SurfaceView mCameraPreview;
    public byte[][] mBuffer;
    /**
     * Passed to Camera.open as an index and also compared with CAMERA_FACING_FRONT, so index 1 is
     * treated as the front camera; useFrontCamera sets only 0 or 1.
     */
    public int mCurrentCamera = 0;
    public int mCurrentCameraRotation = 0;
    public int mMeteringAreas = 0;
    public boolean mCanFocus = false;
    /**
     * True while an autoFocus call is pending, so a second one is not started on top of it.
     */
    public boolean mIsFocussing = false;
    public boolean mCanPictureFocus = false;
    public boolean mCanVideoFocus = false;
    /**
     * Keeps the repeating autofocus in onAutoFocus going; close clears it.
     */
    public boolean mIntensiveFocus = false;
    public boolean mFlashSupported = false;
    public boolean mFlashOn = false;
    /**
     * When false, updateSession closes the camera and does not reopen it.
     */
    public boolean mEnabled = true;

    public boolean supportsFrontCamera()
    {
        // More than one camera is taken to mean a front camera exists.
        return Camera.getNumberOfCameras() > 1;
    }

    public void setTorchActive(boolean on)
    {
        // Does nothing until startPreview has loaded parameters and found torch support, and again
        // after close, which nulls the camera and the parameters.
        if (mCamera == null)
        {
            return;
        }
        if (!mFlashSupported)
        {
            return;
        }
        if (mParameters == null)
        {
            return;
        }
        if(on == true)
        {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        else
        {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        mCamera.setParameters(mParameters);

    }

    public boolean supportsTorch()
    {
        return mFlashSupported;
    }

    public boolean isFrontCamera()
    {
        return mCurrentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void doFocusIntensive(boolean isIntensive)
    {
        if (mCamera == null)
        {
            return;
        }

        // With true it prefers continuous-picture focus and falls back to a loop of single
        // autofocus runs; with false it uses continuous-video focus where possible, and only when
        // that mode is missing does it clear the loop flag, which ends the loop at its next
        // callback.
        if (isIntensive)
        {
            if (mCanPictureFocus)
            {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(mParameters);
            }
            else if (mCanFocus)
            {
                mIntensiveFocus = true;

                // Starts a run only when none is pending; onAutoFocus keeps it going.
                if (!mIsFocussing)
                {
                    mIsFocussing = true;
                    mCamera.autoFocus(this);
                }
            }
        }
        else
        {
            if (mCanVideoFocus)
            {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(mParameters);
            }
            else
            {
                mIntensiveFocus = false;
            }
        }
    }

    public void onAutoFocus(boolean success, Camera camera)
    {
        // The focus result is ignored; while the loop flag is set, the next run is scheduled 1500
        // ms later on the main looper.
        mIsFocussing = false;

        if (mIntensiveFocus)
        {
            new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        // Checked again after the delay, since close or a camera switch may have
                        // happened meanwhile; a released camera is set to null and fails the
                        // identity test.
                        if (mIntensiveFocus && mCamera == camera)
                        {
                            mIsFocussing = true;
                            mCamera.autoFocus(FroyoCamera.this);
                        }
                    }
                },
                1500
            );
         }
    }

    public void close()
    {
        // Cleared first so a pending delayed focus run finds the flag off and does nothing.
        mIntensiveFocus = false;

        if (mCamera != null)
        {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mIsFocussing = false;
        // With parameters null, setTorchActive does nothing until startPreview reloads them.
        mParameters = null;

        mCameraPreview.setVisibility(View.INVISIBLE);
    }

    public void closeAll()
    {
        nativeClose();
        close();
    }

    public void open()
    {
        try
        {
            // Without a surface, or with a camera already open, only the visibility change below
            // happens.
            if (mSurfaceCreated)
            {
                if (mCamera == null)
                {
                    mCamera = Camera.open(mCurrentCamera);

                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(mCurrentCamera, info);

                    int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
                    int rotationDegrees = 0;
                    switch (rotation)
                    {
                        case Surface.ROTATION_0:
                            rotationDegrees = 0;
                            break;

                        case Surface.ROTATION_90:
                            rotationDegrees = 90;
                            break;

                        case Surface.ROTATION_180:
                            rotationDegrees = 180;
                            break;

                        case Surface.ROTATION_270:
                            rotationDegrees = 270;
                            break;
                    }

                    // Front camera orientation is mirrored before the display rotation is taken off
                    rotationDegrees = (rotationDegrees + 90) % 360;
                    // Example: a back camera with orientation 90 at ROTATION_0 gives
                    // rotationDegrees 90 and (90 - 90 + 360) % 360 = 0; at ROTATION_90 it gives
                    // (90 - 180 + 360) % 360 = 270, which is logged below. A front camera with
                    // orientation 270 enters as 90.
                    mCurrentCameraRotation = (((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? ((360 - info.orientation) % 360) : info.orientation) - rotationDegrees + 360) % 360;

                    if (mCurrentCameraRotation != 0 && mCurrentCameraRotation != 180)
                    {
                        // The unexpected value is only logged; it is still stored and passed to
                        // native code.
                        InstrumentInjector.log_e("ASG","Unexpected camera rotation of "+mCurrentCameraRotation+", should be 0 or 180");
                    }

                    try
                    {
                        // An IOException here is printed and the camera stays open without a
                        // display.
                        mCamera.setPreviewDisplay(mCameraPreview.getHolder());
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            mCameraPreview.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            // Any exception while opening, such as a failure in Camera.open, ends here; the email
            // button first starts a send intent carrying the OS release, maker, model and
            // exception message.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("Unable to Open Camera");
            builder.setMessage("It looks like we can't access the camera :-( Please check that this app has camera permission, then restart your device. If you still see this message it would be great if you could email support and tell us the make and model of your device.");
            builder.setPositiveButton("Email Support", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/html");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                    String messageBody =
                            "My device is: " +
                            Build.VERSION.RELEASE+"; "+
                            Build.MANUFACTURER+" "+
                            Build.MODEL+"\n\n";
                    String errorMessage = e.getLocalizedMessage();
                    if (errorMessage != null)
                    {
                        messageBody += "The error was:\n";
                        messageBody += errorMessage;
                    }
                    emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Unsupported Camera");
                    mActivity.startActivity(emailIntent);

                    mActivity.finish();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    mActivity.finish();
                }
            });
            builder.show();
        }
    }

    public void openIfNecessary()
    {
        // Native code is opened first, then the camera is reopened through updateSession.
        nativeOpen();
        updateSession();
    }

    public void enable(boolean enabled)
    {
        // Only a real change does any work, and the reopen is posted to the UI thread, so callers
        // may be on another thread.
        if (mEnabled != enabled)
        {
            mEnabled = enabled;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSession();
                }
            });
        }
    }

    public void updateSession()
    {
        // Closing first is needed because open does nothing while a camera exists; this lets a new
        // mCurrentCamera or enabled state take effect.
        close();
        if (mEnabled)
        {
            open();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // Frames from a camera that has since been replaced or released are not processed.
        if (camera == mCamera)
        {
            processData(data, mCurrentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT, mCurrentCameraRotation);
        }

        // The buffer is returned in every case; the camera only fills buffers that were added, so
        // skipping this would stop frame delivery once both buffers were used.
        camera.addCallbackBuffer(data);
    }

    private void startPreview()
    {
        try
        {
            // Needs the camera opened by open; any exception in this setup goes to the dialog at
            // the end.
            mParameters = mCamera.getParameters();
            List <Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
            boolean highResAvailable = sizes.contains(mCamera.new Size(640, 480));

            mMeteringAreas = mParameters.getMaxNumMeteringAreas();

            boolean lowResAvailable = sizes.contains(mCamera.new Size(320, 240));
            // 640x480 is chosen when listed or when 320x240 is not; a list with only 320x240 gives
            // 320x240, and a list with neither still asks for 640x480.
            if (!lowResAvailable)
            {
                highResAvailable = true;
            }

            if (highResAvailable)
            {
                mParameters.setPreviewSize(640, 480);
                setCameraDimensions(640, 480);
                // Each buffer holds 12 bits per pixel: 640 * 480 * 3 / 2 = 460800 bytes, or 115200
                // at 320x240.
                mBuffer = new byte[BUFFER_NUM][640 * 480 * 3 / 2];
            }
            else
            {
                mParameters.setPreviewSize(320, 240);
                setCameraDimensions(320, 240);
                mBuffer = new byte[BUFFER_NUM][320 * 240 * 3 / 2];
            }

            boolean setExposure = true;
            List<String> sceneModes = mParameters.getSupportedSceneModes();
            if (sceneModes != null)
            {
                String bestSceneMode = "";
                // A later match overwrites an earlier one, so with both action and sports listed,
                // whichever comes last in the list is used.
                for (int i = 0; i < sceneModes.size(); i++) {
                    if (sceneModes.get(i).equals(Camera.Parameters.SCENE_MODE_ACTION))
                    {
                        bestSceneMode = Camera.Parameters.SCENE_MODE_ACTION;
                    }
                    else if (sceneModes.get(i).equals(Camera.Parameters.SCENE_MODE_SPORTS))
                    {
                        bestSceneMode = Camera.Parameters.SCENE_MODE_SPORTS;
                    }
                }
                // An empty string means neither mode was found, and the scene mode is left
                // unchanged.
                if (bestSceneMode.length() > 0)
                {
                    mParameters.setSceneMode(bestSceneMode);
                    setExposure = false;
                }
            }
            if (setExposure) {
                mParameters.getMaxExposureCompensation();
                mParameters.getMinExposureCompensation();
            }

            // Flash modes (for torch)
            List<String> flashModes = mParameters.getSupportedFlashModes();
            // Reset on every setup so a camera without torch support clears a flag left by the
            // previous camera.
            mFlashSupported = false;
            if (flashModes != null)
            {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
                {
                    mFlashSupported = true;
                }
                if (flashModes.contains(android.hardware.Camera.Parameters.FLASH_MODE_OFF))
                {
                    // The flash starts off where that mode exists, so setTorchActive(true) is
                    // needed to light it.
                    mParameters.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);
                }
            }

            if(Build.MODEL.compareTo("Nexus 4") == 0)
            {
                // The recording hint is set only on one device model, matched exactly by name.
                mParameters.setRecordingHint(true);
            }

            List <int[]> fpsList = mParameters.getSupportedPreviewFpsRange();
            // The last listed range is used with its minimum and maximum as the bounds; a last
            // entry of {15000, 30000} is applied as 15000 to 30000.
            int largest_index = fpsList.size() - 1;
            int largest_fps = fpsList.get(largest_index)[0];
            int second_largest_fps = fpsList.get(largest_index)[1];
            mParameters.setPreviewFpsRange(largest_fps, second_largest_fps);

            mCamera.setParameters(mParameters);

            // Buffers are queued before the buffered callback is set and the preview starts, since
            // frames are only delivered into queued buffers.
            for (int i = 0; i < mBuffer.length; i++)
            {
                mCamera.addCallbackBuffer(mBuffer[i]);
            }
            mCamera.setPreviewCallbackWithBuffer(this);

            mCamera.startPreview();

            // Prepare variables for auto-focus
            List <String> supportedFocus = mParameters.getSupportedFocusModes();
            mCanFocus = false;
            mCanPictureFocus = false;
            mCanVideoFocus = false;
            if (supportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            {
                mCanPictureFocus = true;
            }
            if (supportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            {
                mCanVideoFocus = true;
            }
            if (supportedFocus.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                mCanFocus = true;
            }
            // Reset so doFocusIntensive can start a fresh autofocus run on this camera.
            mIsFocussing = false;
            doFocusIntensive(true);
        }
        catch (Exception e)
        {
            // Same dialog as in open with a different title and message; both buttons finish the
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("Unsupported Camera");
            builder.setMessage("It looks like we can't access the camera :-( It would be great if you could email support and tell us the make and model of your device.");
            builder.setPositiveButton("Email Support", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/html");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                    String messageBody =
                                "My device is: " +
                                Build.VERSION.RELEASE+"; "+
                                Build.MANUFACTURER+" "+
                                Build.MODEL+"\n\n";
                    String errorMessage = e.getLocalizedMessage();
                    if (errorMessage != null)
                    {
                        messageBody += "The error was:\n";
                        messageBody += errorMessage;
                    }
                    emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Unsupported Camera");
                    mActivity.startActivity(emailIntent);

                    mActivity.finish();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    mActivity.finish();
                }
            });
            builder.show();
        }
    }

    public void useFrontCamera(final boolean useFrontCamera)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing changes on a device with a single camera.
                if (!supportsFrontCamera())
                {
                    return;
                }
                // true maps to index 1 and false to 0; the camera is reopened only when the index
                // actually changes.
                int newCamera = useFrontCamera ? 1 : 0;
                if (newCamera != mCurrentCamera)
                {
                    mCurrentCamera = newCamera;
                    updateSession();
                }
            }
        });
    }

}
