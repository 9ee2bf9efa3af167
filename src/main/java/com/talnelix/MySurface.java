/*
 * Hosts a GL view whose NativeRenderer draws the scene, and forwards keyboard and touch input to
 * that renderer. The input connection asks the soft keyboard for raw key events, so keys arrive in
 * onKey and become keyPress or backspacePress calls. Touches are reduced to at most two tracked
 * pointers. Their ids live here, while their active flags and coordinates are written into
 * renderer fields under the renderer's touchLock. Keyboard visibility is changed on the UI thread
 * and remembered in mKeyboardOpen, so onResume can reopen the keyboard; the owning activity must
 * forward onPause and onResume, as GLSurfaceView requires.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.text.InputType;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.fullstory.instrumentation.InstrumentInjector;

public class MySurface extends GLSurfaceView implements View.OnKeyListener {
    public NativeRenderer mRenderer;
    private Activity mActivity;
    private boolean mKeyboardOpen = false;
    /**
     * Pointer ids held in the first and second tracking slots, or -1 when that slot is empty.
     */
    private int mFinger0Id = -1;
    private int mFinger1Id = -1;

    public MySurface(Activity a, SurfaceView view, int eglVersion) {
        super(a);
        mActivity = a;
        setKeepScreenOn(true);
        setOnKeyListener(this);
        setEGLContextClientVersion(eglVersion);
        mRenderer = new NativeRenderer(a, view);
        // Must come before setRenderer, which GLSurfaceView requires for both the client version
        // and the config chooser; the chooser decides the surface's EGL config.
        setEGLConfigChooser(new ConfigChooser(eglVersion, 0));
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setRenderer(mRenderer);
        // Asks GLSurfaceView to keep the EGL context across onPause so native GL resources need
        // not be rebuilt, though the device may still discard it.
        setPreserveEGLContextOnPause(true);
        // Lets the view take focus from touch, so that key events and the soft keyboard's input
        // connection reach it.
        setFocusableInTouchMode(true);

    }

    // Hides the virtual keyboard
    public void hideKeyboard() {
        final View me = this;
        // Posted to the UI thread, so mKeyboardOpen is cleared only when the runnable runs, not
        // when hideKeyboard returns.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                InstrumentInjector.log_e("ASG", "Hide keyboard");
                mKeyboardOpen = false;
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(me.getWindowToken(), 0);
            }
        });
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With fullEditor false no editable buffer is kept, and with TYPE_NULL the soft keyboard
        // sends plain key events that onKey turns into renderer calls, instead of composing text.
        BaseInputConnection inputConnection = new BaseInputConnection(this, false);

        outAttrs.actionLabel = null;
        outAttrs.inputType = InputType.TYPE_NULL;
        // Gives the keyboard's enter key a Done action.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return inputConnection;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key release, so each press sends one character; down and multiple events
        // return false.
        if (event.getAction() == KeyEvent.ACTION_UP) {

            // send backspace
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is left unconsumed so the activity still handles it.
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                mRenderer.backspacePress();
                return true;
            }


            // Clears the combining-accent flag bit from the code point. A key without a character
            // gives 0, so the renderer then receives a one-character string holding U+0000.
            char[] unicodeArray = Character.toChars(event.getUnicodeChar() & KeyCharacterMap.COMBINING_ACCENT_MASK);
            String unicodeString = new String(unicodeArray);

            mRenderer.keyPress(unicodeString);

            return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the D-pad centre key in both directions; every other key returns false without
        // calling the superclass, so the view passes on it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }

    public void onPause() {
        super.onPause();
        mRenderer.onPause();
        if (mKeyboardOpen) {
            hideKeyboard();
            mKeyboardOpen = true;
        }
    }

    public void onResume() {
        super.onResume();
        mRenderer.onResume();
        // Reopens the keyboard if the flag says it was open.
        if (mKeyboardOpen) {
            showKeyboard();
        }
    }

    public boolean onTouchEvent(final MotionEvent event) {
        boolean updateTouch = false;

        // The masked action drops the pointer-index bits, which getActionIndex reads to find the
        // pointer that went down or up.
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();

        // Slot ids, active flags and coordinates all change under the renderer's touchLock, so a
        // reader holding the same lock sees values from one event together.
        synchronized(mRenderer.touchLock) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mFinger0Id = event.getPointerId(actionIndex);
                mRenderer.f0active = true;
                updateTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                updateTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                // If slot 1 is still set when the last finger lifts, slot 1's id moves to slot 0
                // and f0active stays true; otherwise slot 0 is emptied and marked inactive.
                if (mFinger1Id != -1) {
                    mFinger0Id = mFinger1Id;
                    mFinger1Id = -1;
                    mRenderer.f1active = false;
                } else {
                    mFinger0Id = -1;
                    mRenderer.f0active = false;
                }
                updateTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // A third or later finger never takes a slot, so its lift matches neither id and
                // only refreshes the coordinates.
                int liftedId = event.getPointerId(actionIndex);
                if (mFinger0Id == liftedId) {
                    mFinger0Id = mFinger1Id;
                    mFinger1Id = -1;
                    mRenderer.f1active = false;
                } else if (mFinger1Id == liftedId) {
                    mFinger1Id = -1;
                    mRenderer.f1active = false;
                }
                updateTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only one extra finger is tracked; later fingers are ignored while slot 1 is
                // held.
                if (mFinger1Id == -1) {
                    mFinger1Id = event.getPointerId(actionIndex);
                    mRenderer.f1active = true;
                }
                updateTouch = true;
                break;

            // Cancel clears both slots and leaves updateTouch false, so the last coordinates stay
            // in the renderer fields.
            case MotionEvent.ACTION_CANCEL:
                mFinger0Id = -1;
                mFinger1Id = -1;
                mRenderer.f0active = false;
                mRenderer.f1active = false;
                break;
        }

        if (updateTouch) {
            try {
                // findPointerIndex returns -1 for an id absent from this event, and getX then
                // throws; the empty catch skips that slot for this event only. Coordinates are
                // truncated to whole pixels, e.g. 120.7 becomes 120.
                if (mFinger0Id != -1) {
                    int pointerIndex = event.findPointerIndex(mFinger0Id);
                    mRenderer.f0touchX = (int) event.getX(pointerIndex);
                    mRenderer.f0touchY = (int) event.getY(pointerIndex);
                }
            } catch (Exception e) {
            }
            try {
                if (mFinger1Id != -1) {
                    int pointerIndex = event.findPointerIndex(mFinger1Id);
                    mRenderer.f1touchX = (int) event.getX(pointerIndex);
                    mRenderer.f1touchY = (int) event.getY(pointerIndex);
                }
            } catch (Exception e) {
            }
        }

        }

        // Every touch is consumed, including cancels and untracked fingers.
        return true;
    }

    // Display the virtual keyboard
    public void showKeyboard() {
        final View me = this;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                InstrumentInjector.log_e("ASG", "Show keyboard");
                mKeyboardOpen = true;
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                me.requestFocus();
                // toggleSoftInput flips visibility rather than forcing the keyboard shown;
                // requestFocus first makes this view its target.
                manager.toggleSoftInput(0, 0);
            }
        });
    }
}
