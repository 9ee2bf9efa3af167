/*
 * Bridges a GLSurfaceView renderer to static native methods, forwarding surface creation,
 * resizing, per-frame rendering, pause and resume, along with key and touch input. Key presses
 * arrive from another thread into a locked list, which onDrawFrame drains before rendering. Touch
 * state for two fingers is read as one snapshot under touchLock. When a surface view is supplied,
 * a FroyoCamera is created and is closed or reopened before the native pause and resume calls.
 */
package com.talnelix;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class NativeRenderer implements GLSurfaceView.Renderer {

    public NativeRenderer(Activity activity, SurfaceView glSurfaceView) {
        if (glSurfaceView != null) {
            mCamera = new FroyoCamera(activity, glSurfaceView);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nativeSurfaceCreated();
        
        String vendor = gl.glGetString(GL10.GL_VENDOR);
        String version = gl.glGetString(GL10.GL_VERSION);
        String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
        
        for (String ext : extensions.split("\\s+")) {
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {
        nativeResize(width, height);
    }

    /**
     * Queue shared between the input thread and the GL thread. A null entry stands for a
     * backspace, which keeps it in order with typed keys.
     */
    private ArrayList<String> keyPresses = new ArrayList<String>();
    public void keyPress(String key) {
        synchronized (keyPresses) {
            keyPresses.add(key);
        }
    }

    public void backspacePress() {
        synchronized (keyPresses) {
            keyPresses.add(null);
        }
    }

    /**
     * Replays the queue in arrival order while holding the lock, then empties it; ["a", null, "b"]
     * becomes key a, backspace, key b. New presses wait until the drain ends.
     */
    public void processPresses() {
        synchronized (keyPresses) {
            int n = keyPresses.size();

            for (int i = 0; i < n; ++i) {
                if (keyPresses.get(i) == null) {
                    nativeBackspacePress();
                } else {
                    nativeKeyPress(keyPresses.get(i));
                }
            }

            keyPresses.clear();
        }
    }

    /**
     * Touch state for two fingers. Coordinates start at -1, and writers are meant to update them
     * under touchLock so that onDrawFrame sees a consistent set.
     */
    public Object touchLock = new Object();
    public int f0touchX = -1;
    public int f0touchY = -1;
    public int f1touchX = -1;
    public int f1touchY = -1;
    public boolean f0active = false;
    public boolean f1active = false;

    @Override
    public void onDrawFrame(GL10 gl) {
        processPresses();
        boolean a0, a1;
        int x0, y0, x1, y1;
        // Copying all six values under the lock keeps each finger's flag and coordinates from the
        // same update, and keeps the native render call outside the lock.
        synchronized (touchLock) {
            a0 = f0active; x0 = f0touchX; y0 = f0touchY;
            a1 = f1active; x1 = f1touchX; y1 = f1touchY;
        }
        nativeRender(a0, x0, y0, a1, x1, y1);
    }
    
    public void onPause() {
        if (mCamera != null) {
            mCamera.closeAll();
        }
        
        nativeOnPause();
    }
    
    public void onResume() {
        if (mCamera != null) {
            mCamera.openIfNecessary();
        }
        
        nativeOnResume();
    }
    
    /**
     * Shifts the milliseconds since boot up by 32 bits and adds the wall-clock milliseconds,
     * mixing the two clocks into one long identifier.
     */
    public long generateUid()
    {
        return (((long)SystemClock.elapsedRealtime() & 0xFFFFFFFF) << 32) + ((long)System.currentTimeMillis() & 0xFFFFFFFF);
    }

    private static native void nativeRender(boolean touched, int tX, int tY, boolean touched1, int t1X, int t1Y);
    private static native void nativeOnPause();
    private static native void nativeOnResume();
    private static native void nativeSurfaceCreated();
    private static native void nativeResize(int w, int h);
    private static native void nativeKeyPress(String key);
    private static native void nativeBackspacePress();

    private FroyoCamera mCamera = null;
}
