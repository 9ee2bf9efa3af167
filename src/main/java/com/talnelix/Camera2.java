/*
 * Drives one Camera2 device from a dedicated looper thread and passes YUV frames to native code
 * along with mirror and rotation values. Public calls record the wanted state on the caller's
 * thread and post the real work through postHighPriority. Opening, closing, torch updates and the
 * camera callbacks therefore run in order on that looper. Opening checks the camera permission,
 * picks a front or back lens with YUV_420_888 output, computes the rotation and opens the device.
 * The device callback builds a 640x480 ImageReader and a capture session, whose callback starts a
 * repeating preview request; a close counter captured at open time lets late callbacks see that a
 * close happened since and discard themselves.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.fullstory.instrumentation.InstrumentInjector;

import permissions.PermissionChecker;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class Camera2 {

    private Context mContext;
    private Activity mActivity = null;
    private CameraManager mCameraManager = null;
    /**
     * Looper thread that owns the camera objects below; it is created and started in the
     * constructor, before any post can reach it.
     */
    private CameraThread mCameraThread = null;

    /**
     * These four are set and cleared by runnables and callbacks running on mCameraThread; the
     * close runnable nulls them in the order session, device, reader.
     */
    private CameraDevice mCameraDevice = null;
    private CameraCaptureSession mSession = null;
    private CaptureRequest.Builder mRequestBuilder = null;
    private ImageReader mImageReader = null;

    /**
     * Set once openCamera has been requested and cleared only by the close runnable; it stops a
     * second openCamera while the first device callback is pending, because mCameraDevice is only
     * set in onOpened.
     */
    private boolean mRunnableCameraOpen = false;

    /**
     * Generation counter bumped by each close runnable and compared with the value captured at
     * open time. Example: an open is posted with count 0, a close runs and makes it 1, then
     * onOpened sees 1 != 0 and closes the late device.
     */
    private int mRunnableCloseCount = 0;
    /**
     * Desired state written on the caller's thread by open() and close(); tryCameraOpen does
     * nothing while it is false, and useFrontCamera only reopens when it is true.
     */
    private boolean mCameraShouldBeOpen = false;
    private boolean mUseFrontCamera = false;

    /**
     * Passed to processData with every frame; it is recomputed on each open from the lens in use.
     */
    private boolean mMirrorFrames = false;
    private boolean mEnabled = true;
    private boolean mTorchActive = false;
    /**
     * Allows one permission prompt per activity; setActivity resets it, and a later refusal
     * finishes the activity.
     */
    private boolean mTriedPermissionThisActivity = false;
    /**
     * Clockwise frame rotation in degrees, one of 0, 90, 180 or 270, computed in the open
     * runnable.
     */
    private int mCameraRotation = 0;

    /**
     * Blocks until the thread's Handler exists, so postHighPriority never sees a null mHandler;
     * the empty runnable fills the thread's start hook.
     */
    public Camera2(Context context)
    {
        mContext = context;

        mCameraThread = new CameraThread(new Runnable() {
            @Override
            public void run() {}
        });
        mCameraThread.start();
        mCameraThread.awaitStart();
    }

    /**
     * Returns the first camera whose lens faces the given way and lists output sizes for
     * YUV_420_888, the format the ImageReader uses. Returns null when no camera matches or the
     * camera service throws CameraAccessException. It also fills mCameraManager lazily, so it can
     * run before any open.
     */
    private CameraInfo getCameraFacing(int facing)
    {
        if (mCameraManager == null)
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = mCameraManager.getCameraIdList();
            for (String id : ids) {
                CameraCharacteristics info = mCameraManager.getCameraCharacteristics(id);
                if (info.get(CameraCharacteristics.LENS_FACING) != facing)
                    continue;
                StreamConfigurationMap infoMap = info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (infoMap.getOutputSizes(ImageFormat.YUV_420_888) == null)
                    continue;
                CameraInfo result = new CameraInfo();
                result.id = id;
                result.info = info;
                return result;
            }
            return null;
        } catch (CameraAccessException e) {
            return null;
        }
    }

    /**
     * Reports flash availability for the first back-facing camera in the id list only; returns
     * false when there is no back camera or access fails.
     */
    private boolean hasTorch()
    {
        if (mCameraManager == null)
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = mCameraManager.getCameraIdList();
            for (String id : ids) {
                CameraCharacteristics info = mCameraManager.getCameraCharacteristics(id);
                if (info.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK)
                    continue;
                return info.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
            return false;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    /**
     * Switches lenses on an open camera by closing and then opening. Both post to the same
     * handler, so the teardown runs and bumps the close counter before the new open runs.
     */
    private void useFrontCamera(boolean front)
    {
        if (mUseFrontCamera == front)
            return;

        mUseFrontCamera = front;

        if (mCameraShouldBeOpen) {
            close();
            open();
        }
    }

    /**
     * The flag is set on the caller's thread, but the rebuild is posted so it runs after any
     * queued open or close. With no session yet, updateSession returns early, and the flag is
     * applied later when onConfigured calls it.
     */
    private void useTorch(boolean torch)
    {
        mTorchActive = torch;
        mCameraThread.postHighPriority(new Runnable() {
            @Override
            public void run() {
                updateSession();
            }
        });
    }

    public void close()
    {
        // Cleared at once so that a tryCameraOpen arriving before this runnable runs does nothing.
        mCameraShouldBeOpen = false;
        mCameraThread.postHighPriority(new Runnable() {
            @Override
            public void run() {
                // Bumping the counter first makes any device or session callback still in flight
                // from an earlier open discard itself.
                mRunnableCloseCount++;
                // Lets the next tryCameraOpen runnable call openCamera again.
                mRunnableCameraOpen = false;
                if (mSession != null) {
                    try {
                        // Abort failures are only logged, so the two caught exception types do not
                        // stop the session, device and reader from being closed.
                        mSession.abortCaptures();
                    } catch (CameraAccessException e) {
                        InstrumentInjector.log_w("ASG", "CameraAccessException on mSession.abortCaptures()");
                    } catch (IllegalStateException e) {
                        InstrumentInjector.log_w("ASG", "IllegalStateException on mSession.abortCaptures()");
                        InstrumentInjector.log_w("ASG", "Message: " + e.getMessage());
                    }
                    mSession.close();
                    mSession = null;
                }
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
            }
        });
    }

    public boolean hasFrontCamera()
    {
        return getCameraFacing(CameraCharacteristics.LENS_FACING_FRONT) != null;
    }

    public void open()
    {
        mCameraShouldBeOpen = true;
        tryCameraOpen();
    }

    public void setActivity(Activity activity)
    {
        mActivity = activity;
        mTriedPermissionThisActivity = false;
        tryCameraOpen();
    }

    /**
     * Needs both a wanted-open state and an attached activity, because the rotation and any
     * permission prompt come from the activity. Without camera permission, the first call for an
     * activity starts PermissionsActivity with text looked up by resource name. A later call that
     * still lacks permission finishes the activity instead.
     */
    public void tryCameraOpen()
    {
        if (!mCameraShouldBeOpen)
            return;

        if (mActivity == null)
            return;

        if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            if (!mTriedPermissionThisActivity) {
                String packageName = mContext.getPackageName();
                Resources res = mContext.getResources();
                int titleId = res.getIdentifier("erCameraPermissionRequired", "string", packageName);
                int descId = res.getIdentifier("erCameraPermissionDetail", "string", packageName);
                mTriedPermissionThisActivity = true;

                Intent intent = new Intent(mActivity, PermissionsActivity.class);
                intent.putExtra("title", res.getString(titleId));
                intent.putExtra("description", res.getString(descId));
                intent.putExtra("permission", android.Manifest.permission.CAMERA);
                mActivity.startActivity(intent);
            }
            else
                mActivity.finish();
            return;
        }

        // The three guards make this runnable idempotent: an existing session, an existing device
        // or a pending open turns a second post into a no-op.
        mCameraThread.postHighPriority(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSession != null)
                        return;

                    if (mCameraDevice != null)
                        return;

                    if (mRunnableCameraOpen)
                        return;

                    if (mCameraManager == null)
                        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);

                    CameraInfo cinfo = getCameraFacing(mUseFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
                    if (cinfo == null) {
                        InstrumentInjector.log_e("ASG", "Unable to find suitable camera");
                        return;
                    }

                    // convert the display rotation (i.e., clockwise offset of natural content 0-3) into an off-by-90 value
                    int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
                    switch (rotation) {
                        case Surface.ROTATION_0:    rotation = 0; break;
                        case Surface.ROTATION_90:   rotation = 90; break;
                        case Surface.ROTATION_180:  rotation = 180; break;
                        case Surface.ROTATION_270:  rotation = 270; break;
                        default:                    rotation = 0; break;
                    }
                    rotation = (rotation+90) % 360;

                    // clockwise offset of natural content 0-360
                    int sensorOrientation = cinfo.info.get(CameraCharacteristics.SENSOR_ORIENTATION);

                    // if this is the front facing camera, mirror the orientation
                    // if you're looking at the camera, the world looks mirrored, so its orientation is flipped
                    if (mUseFrontCamera)
                        sensorOrientation = (360 - sensorOrientation) % 360;

                    // Frames from the front camera are mirrored, matching the flipped sensor
                    // orientation above.
                    mMirrorFrames = mUseFrontCamera;
                    // Back example: sensor 90 with display ROTATION_90 gives 90+90 = 180, then
                    // (90-180+360)%360 = 270. Front example: sensor 270 becomes (360-270)%360 =
                    // 90; with ROTATION_0 the display value is 0+90 = 90, so (90-90+360)%360 = 0.
                    mCameraRotation = (sensorOrientation - rotation + 360) % 360;

                    // with sensor/frame/camera/rotation/all/the/things
                    // we are finally ready to open the camera
                    mCameraManager.openCamera(cinfo.id, new DeviceStateCallback(mRunnableCloseCount), null);
                    // Set only after openCamera returns without throwing. Because the handler is
                    // null, the device callbacks arrive on this thread's looper.
                    mRunnableCameraOpen = true;
                }  catch (Exception e) {
                    // An exception before the flag is set leaves mRunnableCameraOpen false, so a
                    // later tryCameraOpen can try again.
                    InstrumentInjector.log_e("ASG", "Unable to open camera");
                    return;
                }
            }
        });
    }

    /**
     * Reapplies the torch state by replacing the repeating preview request; it does nothing when
     * there is no session or when disabled. On failure it drops the session reference, so later
     * calls return early until onConfigured stores a new session.
     */
    public void updateSession()
    {
        if (mSession == null)
            return;

        if (!mEnabled)
            return;

        try {
            mRequestBuilder.set(CaptureRequest.FLASH_MODE, mTorchActive ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            mSession.setRepeatingRequest(mRequestBuilder.build(), null, null);
        } catch (Exception e) {
            InstrumentInjector.log_e("ASG", "Unable to start camera stream");
            mSession = null;
        }
    }

    /**
     * Looper thread whose Handler runs camera work in posting order. Callers must wait on
     * awaitStart before posting, because the Handler is created inside run.
     */
    public class CameraThread extends Thread {
        private Handler mHandler = null;
        private Runnable mOnStarted = null;
        private CountDownLatch mStartedLatch = null;
        /**
         * Number of tasks posted through postHighPriority that have not finished yet; the frame
         * callback skips frames while it is above zero.
         */
        public final AtomicInteger mHighPriorityPendingCount = new AtomicInteger();

        public CameraThread(Runnable onStarted)  {
            mOnStarted = onStarted;
            mStartedLatch = new CountDownLatch(1);
        }

        /**
         * Blocks until run has created the Handler and opened the latch, which also makes mHandler
         * visible to the waiting thread. An interrupt is logged and the wait resumes, so the call
         * returns only after the latch opens.
         */
        public void awaitStart() {
            while (true) {
                try {
                    mStartedLatch.await();
                    break;
                } catch (InterruptedException e) {
                    InstrumentInjector.log_w("ASG", "InterruptedException in awaitStart, waiting again");
                }
            }
        }

        public int highPriorityPendingCount() {
            return mHighPriorityPendingCount.get();
        }

        /**
         * Counts the task before posting so the frame callback sees it at once. The count drops
         * after the task runs, or straight away when Handler.post returns false, which is the
         * value returned.
         */
        public boolean postHighPriority(final Runnable runnable) {
            mHighPriorityPendingCount.incrementAndGet();
            boolean result = mHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    mHighPriorityPendingCount.decrementAndGet();
                }
            });
            if (result == false)
                mHighPriorityPendingCount.decrementAndGet();

            return result;
        }

        @Override
        public void run() {
            // Gives this thread a looper, so the Handler below binds to it and camera calls made
            // here with null handlers deliver their callbacks here.
            Looper.prepare();
            mHandler = new Handler();
            if (mOnStarted != null)
                mOnStarted.run();
            // Released only after mHandler has been assigned, which is what awaitStart relies on.
            mStartedLatch.countDown();
            Looper.loop();
        }
    }

    // native processing of the Y, U and V planes of a frame
    private native void processData(ByteBuffer dy, int ys, ByteBuffer du, int us, int ups, ByteBuffer dv, int vs, boolean mirrored, int rotation);

    // for processing images as they become available
    public class ImageCallback implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Skips the frame while open, close or torch work is queued, so native processing does
            // not hold up the shared looper ahead of that work.
            if (mCameraThread.highPriorityPendingCount() > 0) {
                return;
            }

            // Ignores frames from a reader that a close or a reopen has replaced.
            if (reader != mImageReader)
                return;

            // Takes the newest image and discards older ones; the reader holds at most two.
            Image image = reader.acquireLatestImage();
            if (image == null)
                return;

            Image.Plane[] planes = image.getPlanes();
            if (planes == null)
                return;
            // YUV_420_888 images carry Y, U and V planes; anything else is skipped.
            if (planes.length != 3)
                return;

            ByteBuffer dy = planes[0].getBuffer();
            int ys = planes[0].getRowStride();
            ByteBuffer du = planes[1].getBuffer();
            int us = planes[1].getRowStride();
            // Pixel stride is the byte distance between neighbouring chroma samples in a row: 1
            // for planar layouts and 2 for interleaved ones.
            int ups = planes[1].getPixelStride();
            ByteBuffer dv = planes[2].getBuffer();
            int vs = planes[2].getRowStride();

            processData(dy, ys, du, us, ups, dv, vs, mMirrorFrames, mCameraRotation);
            // Closing the image returns its buffer to the reader; with maxImages 2, the reader
            // cannot hand out more images while two are held.
            image.close();
        }
    }

    // for starting the capture session
    public class SessionStateCallback extends CameraCaptureSession.StateCallback {
        /**
         * Close counter captured when the device was opened; onConfigured compares it with the
         * current count to spot a close that came in between.
         */
        public int mExpectedCloseCount;

        public SessionStateCallback(int expectedCloseCount) {
            mExpectedCloseCount = expectedCloseCount;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            if (mRunnableCloseCount != mExpectedCloseCount) {
                String.format("Camera2 - session onConfigured callback, but no longer needed. closeCount: %d, expectedCount %d", mRunnableCloseCount, mExpectedCloseCount);
                return;
            }

            // The session is stored before updateSession so that updateSession can start the
            // repeating request with the current torch state.
            mSession = session;
            updateSession();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Only the session is cleared; the device, reader and builder stay until close().
            mSession = null;
        }
    }

    // for starting the camera connection
    public class DeviceStateCallback extends CameraDevice.StateCallback {
        /**
         * Close counter at the moment openCamera was requested; it is checked in onOpened and
         * handed on to the session callback.
         */
        public int mExpectedCloseCount;

        public DeviceStateCallback(int expectedCloseCount) {
            mExpectedCloseCount = expectedCloseCount;
        }

        @Override
        public void onOpened(CameraDevice device) {
            try {
                // A stale device is closed immediately so the camera is released rather than kept
                // with no owner.
                if (mRunnableCloseCount != mExpectedCloseCount) {
                    String.format("Camera2 - device onOpened callback, but no longer needed; closeCount %d, expectedCount %d", mRunnableCloseCount, mExpectedCloseCount);
                    device.close();
                    return;
                }

                mCameraDevice = device;

                // create image reader for accepting frames
                mImageReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);
                // The null handler delivers frames on the current looper, which is the camera
                // thread's looper because this callback runs there.
                mImageReader.setOnImageAvailableListener(new ImageCallback(), null);

                // Preview template whose only target is the reader's surface; the same surface
                // list configures the session.
                mRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                List<Surface> surfaceList = new ArrayList<Surface>();
                surfaceList.add(mImageReader.getSurface());
                mRequestBuilder.addTarget(surfaceList.get(0));
                // Passes on the expected count so the session callback can also detect a close
                // made while the session was configuring.
                device.createCaptureSession(surfaceList, new SessionStateCallback(mExpectedCloseCount), null);
            } catch (Exception e) {
                // On failure the device is closed and forgotten, but mRunnableCameraOpen stays
                // set, so tryCameraOpen returns early until close() runs.
                InstrumentInjector.log_e("ASG", "Unable to create camera session");
                InstrumentInjector.log_e("ASG", e.getMessage());
                device.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
        }

        @Override
        public void onError(CameraDevice device, int error) {
        }
    }

    /**
     * Pairs a camera id with its characteristics, as returned by getCameraFacing; only Camera2 can
     * construct it.
     */
    public class CameraInfo {
        public String id;
        public CameraCharacteristics info;

        private CameraInfo() {}
    }

}
