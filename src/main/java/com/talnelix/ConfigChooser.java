/*
 * Chooses an EGL configuration for a GLSurfaceView by trying four depth and stencil requirements
 * in order and taking the first config that passes. Each try scans the configs the display
 * reports. It requires minimum depth and red sizes, an exact or any stencil size, the
 * renderable-type bit for the requested OpenGL ES version, and, when a surface-type mask was
 * given, at least one shared surface bit. A static helper uses the same chooser to build a
 * throwaway context and pbuffer on the default display, read the extension string, and restore
 * whichever EGL context was current.
 */
package com.talnelix;

import android.opengl.GLSurfaceView;

import app.firestore.FirestoreHelpers;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Bits tested against EGL_RENDERABLE_TYPE for ES 1, 2 and 3; the ES 3 bit comes from the KHR
     * create-context extension.
     */
    public static final int EGL_OPENGL_ES_BIT      = 0x0001;
    public static final int EGL_OPENGL_ES2_BIT     = 0x0004;

    public static final int EGL_OPENGL_ES3_BIT_KHR = 0x00000040;


    /**
     * Returns the first config, in the display's own order, that meets the limits, or null; a
     * stencil of -1 means any stencil size.
     */
    private EGLConfig getConfigFor(EGL10 egl, EGLDisplay display, int depth, int red, int stencil)
    {
        // enumerate supported configs
        final int numberOfConfigsToGet = 1;
        int[] configCount = new int[numberOfConfigsToGet];
        // The first call, with a null array, only asks for the number of configs; the second fills
        // an array of that size.
        egl.eglGetConfigs(display, null, 0, configCount);
        int countFound = configCount[0];
        EGLConfig[] configs = new EGLConfig[countFound];
        egl.eglGetConfigs(display, configs, countFound, configCount);

        // iterate all available configs
        for (int i=0; i<countFound; i++) {
            // One-element arrays that receive each attribute value from eglGetConfigAttrib.
            int[] configDepth = new int[numberOfConfigsToGet];
            int[] configRed = new int[numberOfConfigsToGet];
            int[] configStencil = new int[numberOfConfigsToGet];
            int[] configOpenGLES = new int[numberOfConfigsToGet];
            int[] configExtensionField = new int[numberOfConfigsToGet];

            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_DEPTH_SIZE, configDepth);
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RED_SIZE, configRed);
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_STENCIL_SIZE, configStencil);
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RENDERABLE_TYPE, configOpenGLES);
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_SURFACE_TYPE, configExtensionField);

            // check the minimum supported features; a stencil of -1 accepts any stencil size
            EGLConfig match = null;
            if (stencil == -1) {
                if (configDepth[0] >= depth && configRed[0] >= red)
                    match = configs[i];
            } else {
                if (configDepth[0] >= depth && configRed[0] >= red && configStencil[0] == stencil)
                    match = configs[i];
            }

            // check the opengl version
            if (match != null) {
                // Only versions 1, 2 and 3 are checked; any other version accepts the config
                // whatever its renderable bits.
                if (mEGLContextClientVersion == 1 && (configOpenGLES[0] & EGL_OPENGL_ES_BIT) == 0)
                    match = null;
                if (mEGLContextClientVersion == 2 && (configOpenGLES[0] & EGL_OPENGL_ES2_BIT) == 0)
                    match = null;
                if (mEGLContextClientVersion == 3 && (configOpenGLES[0] & EGL_OPENGL_ES3_BIT_KHR) == 0)
                    match = null;
            }

            // check the requested surface type bits
            if (match != null && mSurfaceType != 0 && (mSurfaceType & configExtensionField[0]) == 0)
                match = null;

            // return the found config if it matches
            if (match != null)
                return match;
        }

        // nothing found
        return null;
    }

    /**
     * Requested OpenGL ES major version, matched against the renderable-type bits in getConfigFor.
     */
    private int mEGLContextClientVersion;
    /**
     * Surface-type mask, where 0 accepts any surface. Example: a mask of 1 and a config surface
     * type of 4 give 1 & 4 = 0, so the config is rejected; a surface type of 5 gives 1 and passes.
     */
    private int mSurfaceType;
    public ConfigChooser(int openGLVersion, int extensionFields) {
        mEGLContextClientVersion = openGLVersion;
        mSurfaceType = extensionFields;
    }

    /**
     * The earliest matching try wins, so a display offering 24-bit depth never gets a 16-bit
     * config. The result is null when all four tries fail.
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // here we look for
        // 1: 24 bits depth, 8 bits red, no stencil
        // 2: 24 bits depth, 8 bits red, any stencil
        // 3: 16 bits depth, 8 bits red, no stencil
        // 4: 16 bits depth, 8 bits red, any stencil

        EGLConfig result = getConfigFor(egl, display, 24, 8, 0);
        if (result != null)
            return result;

        result = getConfigFor(egl, display, 24, 8, -1);
        if (result != null)
            return result;

        result = getConfigFor(egl, display, 16, 8, 0);
        if (result != null)
            return result;

        result = getConfigFor(egl, display, 16, 8, -1);
        if (result != null)
            return result;

        // nothing suitable found
        return null;
    }

    // here's a simple method to pull opengl es extension info
    public static String[] getExtensions() {
        // Saves the current context, display and surfaces so they can be made current again once
        // the temporary context is gone.
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();
        EGLDisplay display = egl.eglGetCurrentDisplay();
        EGLSurface drawSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        EGLSurface readSurface = egl.eglGetCurrentSurface(EGL10.EGL_READ);

        // Works on the default display, apart from the caller's context. Each EGL step below is
        // checked with eglGetError; on failure it releases what has been created so far and
        // returns a single string built from the error code.
        EGLDisplay tempDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(tempDisplay, null);
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS)
            return new String[] {FirestoreHelpers.appendInt("Err:", error)};

        // Asks for an ES 1 renderable config whose surface-type bits include 1.
        EGLConfig bestConfig = new ConfigChooser(1, 1).chooseConfig(egl, tempDisplay);

        EGLContext tempContext = egl.eglCreateContext(tempDisplay, bestConfig, EGL10.EGL_NO_CONTEXT, null);
        error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            egl.eglTerminate(tempDisplay);
            return new String[] {FirestoreHelpers.appendInt("Err:", error)};
        }

        // A 32x32 surface is enough to make the context current; EGL_LARGEST_PBUFFER lets EGL
        // return the largest size it can if 32x32 cannot be allocated.
        EGLSurface tempSurface = egl.eglCreatePbufferSurface(tempDisplay, bestConfig, new int[] {EGL10.EGL_WIDTH, 32, EGL10.EGL_HEIGHT, 32, EGL10.EGL_LARGEST_PBUFFER, 1, EGL10.EGL_NONE});
        error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            egl.eglDestroyContext(tempDisplay, tempContext);
            egl.eglTerminate(tempDisplay);
            return new String[] {FirestoreHelpers.appendInt("Err:", error)};
        }

        egl.eglMakeCurrent(tempDisplay, tempSurface, tempSurface, tempContext);
        error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            egl.eglDestroySurface(tempDisplay, tempSurface);
            egl.eglDestroyContext(tempDisplay, tempContext);
            egl.eglTerminate(tempDisplay);
            return new String[] {FirestoreHelpers.appendInt("Err:", error)};
        }

        // The GL10 interface gives access to glGetString on the now-current temporary context.
        GL10 gles = (GL10)tempContext.getGL();

        String extensionList = gles.glGetString(GL10.GL_EXTENSIONS);
        String[] extensions = {""};
        // With no extension string, the result is a one-element array holding an empty string;
        // otherwise the list is split on runs of whitespace.
        if (extensionList != null)
            extensions = extensionList.split("\\s+");

        for (String it : extensions) {
        }

        String openGlVersion = gles.glGetString(GL10.GL_VERSION);

        // The temporary context is released and its display terminated before the saved context is
        // made current again.
        egl.eglMakeCurrent(tempDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglTerminate(tempDisplay);
        egl.eglMakeCurrent(display, drawSurface, readSurface, context);

        return extensions;
    }

}
