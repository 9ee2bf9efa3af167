package com.talnelix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.talnelix.AndroidSceneGraph.SceneGraph;
import com.talnelix.encoder.MediaAudioEncoder;
import com.talnelix.encoder.MediaEncoder;
import com.talnelix.encoder.MediaMuxerWrapper;
import com.talnelix.encoder.MediaVideoEncoder;
import com.fullstory.instrumentation.InstrumentInjector;

import permissions.PermissionCheck;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class VideoRecordSession implements MediaEncoder.MediaEncoderListener {
    private long mNativePtr;
    private SceneGraph mSceneGraph;
    private MediaMuxerWrapper mMuxer = null;
    private MediaVideoEncoder mVideoEncoder = null;
    private MediaAudioEncoder mAudioEncoder = null;
    private EGLSurface mEGLSurface = null;
    private EGLDisplay mEGLDisplay = null;
    private EGLConfig mEGLConfig = null;
    private EGLSurface mEGLMainSurface = null;
    private int mState = STATUS_IDLE;
    private File mOutputFile = null;

    private String mFilename = "";
    private int mWidth = 2;
    private int mHeight = 2;
    private boolean mCaptureAudio = true;

    public static final int FLAG_RECORDABLE = 0x01;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_RECORDING = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_FINISHED = 4;
    public static final int STATUS_ERROR = 5;

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public VideoRecordSession(long nativePtr, SceneGraph sceneGraph, int width, int height, boolean captureAudio) {
        // Get the link back to native
        mNativePtr = nativePtr;
        // Copy to the session object
        mSceneGraph = sceneGraph;

        // Calculate the recording size (the shorter side is 720)
        int maxResolution = 720;
        int recordWidth = maxResolution;
        int recordHeight = maxResolution;

        if (width > height) {
            // Landscape, scale the width and make sure it is a multiple of 16
            recordWidth = (int) (width * (double) maxResolution / (float) height) / 16 * 16;
        } else {
            // Portrait, scale the height and make sure it is a multiple of 16
            recordHeight = (int) (height * (double) maxResolution / (float) width) / 16 * 16;
        }

        // Set the video encoder resolution
        mWidth = recordWidth;
        mHeight = recordHeight;

        // Should we capture audio
        mCaptureAudio = captureAudio;

        // Debug
        InstrumentInjector.log_e("ASG", "Going for record " + Integer.toString(recordWidth) + " x " + Integer.toString(recordHeight));

        // Grab context
        Context context = mSceneGraph.getActivity();

        // Create a datetime stamp, this is used to ensure unique filenames
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hhmmss-SSS");
        String datetime = df.format(new Date());

        // Work out the filename we are going to use
        File filesDirectory = context.getFilesDir();

        // Can we save files (for some reason this can be null?)
        if (filesDirectory == null) {
            // No files dir
            return;
        }

        // Get application name safely
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        String applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        applicationName = applicationName.replaceAll("\\W+", "");

        // Construct the file name for the mp4
        File snapshotsDirectory = new File(filesDirectory, "er_snapshots");
        snapshotsDirectory.mkdirs();

        mFilename = snapshotsDirectory.getAbsoluteFile() + "/" + applicationName + "-Recording-" + datetime + ".mp4";

        // Enable saving
        setFilename(mNativePtr, mFilename);

        // Grab the current EGL display
        mEGLDisplay = EGL14.eglGetCurrentDisplay();

        // Grab the recording config
        mEGLConfig = getConfig();

        // Check there was a valid EGL config
        if (mEGLConfig == null) {
            // No, so not much we do to record
            updateStatus(STATUS_ERROR);
            return;
        }

        // Create the output file
        mOutputFile = new File(mFilename);

        // Move to preparing state
        updateStatus(STATUS_PREPARING);

        // Do we need to capture audio
        if (!mCaptureAudio || PermissionCheck.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            // Go for video only record
            start();
        } else {
            // Ask for permission
            mSceneGraph.requestAudioPermission();
        }
    }

    private void checkEglError(String msg) {
        int error;

        error = EGL14.eglGetError();
        if (error == EGL14.EGL_SUCCESS) {
            return;
        }

        InstrumentInjector.log_e("ASG", msg + ": EGL error: 0x" + Integer.toHexString(error));
        updateStatus(STATUS_ERROR);
    }

    private EGLConfig getConfig() {
        // Fetch the egl context for the current thread
        EGLContext eglContext = EGL14.eglGetCurrentContext();

        // Grab the id
        int[] id = new int[1];
        EGL14.eglQueryContext(mEGLDisplay, eglContext, EGL14.EGL_CONFIG_ID, id, 0);

        // Create a viable config
        int[] configAttributes = {
                EGL14.EGL_CONFIG_ID, id[0],
                EGL14.EGL_NONE, 0
        };

        // Make sure the selected config is still valid
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCounts = new int[1];
        int[] configSpec = null;

        if (!EGL14.eglChooseConfig(mEGLDisplay, configAttributes, 0, configs, 0, 1, configCounts, 0) || configCounts[0] == 0) {
            // On some devices the config id can no longer be found, so guess a config

            // Debug
            InstrumentInjector.log_e("ASG", "GUESSING VALID EGL CONFIG FOR SURFACE");

            // Create a viable config
            configSpec = new int[] {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 24,
                EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
            };
        } else {
            // Debug
            InstrumentInjector.log_e("ASG", "CONVERTING NEW CONFIG");

            // Grab all eglAttributes
            int[] redSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_RED_SIZE, redSize, 0);

            int[] greenSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_GREEN_SIZE, greenSize, 0);

            int[] blueSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_BLUE_SIZE, blueSize, 0);

            int[] alphaSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_ALPHA_SIZE, alphaSize, 0);

            int[] depthSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_DEPTH_SIZE, depthSize, 0);

            int[] stencilSize = new int[1];
            EGL14.eglGetConfigAttrib(mEGLDisplay, configs[0], EGL14.EGL_STENCIL_SIZE, stencilSize, 0);

            // Create an attribute list for the new config
            configSpec = new int[] {
                EGL14.EGL_RED_SIZE, redSize[0],
                EGL14.EGL_GREEN_SIZE, greenSize[0],
                EGL14.EGL_BLUE_SIZE, blueSize[0],
                EGL14.EGL_ALPHA_SIZE, alphaSize[0],
                EGL14.EGL_DEPTH_SIZE, depthSize[0],
                EGL14.EGL_STENCIL_SIZE, stencilSize[0],
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
            };
        }

        // Try and choose a config
        if (!EGL14.eglChooseConfig(mEGLDisplay, configSpec, 0, configs, 0, 1, configCounts, 0)) {
            InstrumentInjector.log_e("ASG", "unable to find appropriate config");
            return null;
        }

        // Return the found config
        return configs[0];
    }

    public void checkIfPrepared() {
        // Make sure we are in the right state
        if (mState != STATUS_PREPARING) {
            return;
        }

        // Are we still waiting for user permission to record audio
        if (!mSceneGraph.audoPermissionRequestComplete()) {
            // Keep waiting
            return;
        }

        // Start recording
        start();
    }

    public void cleanUp() {
        InstrumentInjector.log_e("ASG", "GOING FOR CLEANUP");

        if (mState != STATUS_PREPARING && mState != STATUS_RECORDING) {
            // Release anything left running after an error
            if (mState == STATUS_ERROR && mMuxer != null) {
                mMuxer.stopRecording();
            }
            if (mState == STATUS_ERROR && mEGLSurface != null && !EGL14.EGL_NO_SURFACE.equals(mEGLSurface)) {
                cleanUpSurface();
            }

            // Delete any file
            if (mOutputFile != null) {
                mOutputFile.delete();
            }
        } else {
            // Stop the recording
            stopRecording();

            // Delete on exit
            mOutputFile.deleteOnExit();
        }
    }

    public void cleanUpSurface() {
        InstrumentInjector.log_e("ASG", "GOING FOR CLEANUP SURFACE");

        try {
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            InstrumentInjector.log_e("ASG", "Destroyed surface!");
        } catch (Exception err) {
            InstrumentInjector.log_e("ASG", "Unable to destroy surface!");
        }
    }

    public void endFrameRender() {
        // Make sure we are in the right state
        if (mState != STATUS_RECORDING) {
            return;
        }

        // Display to encoder
        EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);

        // Restore the context state
        EGLContext eglContext = EGL14.eglGetCurrentContext();
        if (! EGL14.eglMakeCurrent(mEGLDisplay, mEGLMainSurface, mEGLMainSurface,eglContext)) {
            updateStatus(STATUS_ERROR);
        }
    }

    public void save() {
        mSceneGraph.getSharingManager().save(mFilename, "video/mp4", -1);
    }

    public void share(String title, String text, boolean embed, boolean thumbOverlay, HashMap options) {
        mSceneGraph.getSharingManager().share(title, text, embed, thumbOverlay, options, "video/mp4", mFilename, -1);
    }

    @Override
    public void onPrepared(MediaEncoder encoder) {}

    @Override
    public void onStopped(MediaEncoder encoder) {}

    public void start() {
        // Should we add an audio encoder
        boolean needsAudio = mCaptureAudio && PermissionCheck.checkSelfPermission(mSceneGraph.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;

        // Prepare the media encoder
        try {
            // Create a muxer
            mMuxer = new MediaMuxerWrapper(mFilename);

            // Attach the video encoder
            mVideoEncoder = new MediaVideoEncoder(mMuxer, this, mWidth, mHeight);

            // Should we attach an audio encoder
            if (needsAudio) {
                mAudioEncoder = new MediaAudioEncoder(mMuxer, this);
            }

            // Prepare the recording
            mMuxer.prepare();

            // Start recording
            mMuxer.startRecording();

            // Create the video encoding surface
            int[] surfaceAttribs = {
                EGL14.EGL_NONE
            };

            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, mVideoEncoder.getSurface(), surfaceAttribs, 0);
            checkEglError("eglCreateWindowSurface");

            // Did we create a surface
            if (mEGLSurface == null || EGL14.EGL_NO_SURFACE.equals(mEGLSurface)) {
                // No, mark as an error
                updateStatus(STATUS_ERROR);
                return;
            }
        } catch (Exception err) {
            // Something went wrong
            updateStatus(STATUS_ERROR);
            InstrumentInjector.log_e("ASG", "Unable to start video encoder: " + err.toString());
            return;
        }

        // We are now recording
        updateStatus(STATUS_RECORDING);
    }

    public void startFrameRender() {
        // Make sure we are in the right state
        if (mState != STATUS_RECORDING) {
            return;
        }

        // Bail out if either encoder has failed
        if (mVideoEncoder != null && mVideoEncoder.isError()) {
            updateStatus(STATUS_ERROR);
            return;
        }

        if (mAudioEncoder != null && mAudioEncoder.isError()) {
            updateStatus(STATUS_ERROR);
            return;
        }

        // Tell the encoder a frame is on its way
        mVideoEncoder.frameAvailableSoon();

        // Save the current main drawing surface
        mEGLMainSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);

        // Switch to the encoder surface
        EGLContext eglContext = EGL14.eglGetCurrentContext();
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, eglContext)) {
            checkEglError("EGLMAKECURRENT");
            updateStatus(STATUS_ERROR);
            return;
        }

        // Reset the viewport
        GLES20.glViewport(0, 0, mWidth, mHeight);
    }

    public void stopRecording() {
        // Make sure we are in the right state
        if (mState != STATUS_RECORDING) {
            return;
        }

        // Stop recording
        mMuxer.stopRecording();

        // Finished recording
        updateStatus(STATUS_FINISHED);

        // Cleanup surface
        cleanUpSurface();
    }

    public void updateStatus(int status) {
        mState = status;
        setStatus(mNativePtr, status);
    }

    public native void setStatus(long nativePtr, int status);
    public native void setFilename(long nativePtr, String value);
}
