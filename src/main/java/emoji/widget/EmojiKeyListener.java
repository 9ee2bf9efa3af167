/*
 * Key listener decorator that hands Delete and Forward Delete to i_2.a first, with a flag for the
 * direction. Every other key and call goes straight to the wrapped listener. When i_2.a returns
 * true, the meta-key state is adjusted and the event is consumed. Otherwise the wrapped listener
 * receives the key as usual.
 */
package emoji.widget;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.e_2;
import androidx.emoji2.text.i_2;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener keyListener;
    public final KeyListenerHelper helper;

    public EmojiKeyListener(KeyListener keyListener) {
        KeyListenerHelper keyListenerHelper = new KeyListenerHelper();
        this.keyListener = keyListener;
        this.helper = keyListenerHelper;
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.keyListener.clearMetaKeyState(view, editable, states);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.keyListener.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        boolean consumed;
        Object lock = e_2.i;
        switch (keyCode) {
            case 67: // KEYCODE_DEL
                // false selects backward deletion; the forward-delete case below passes true.
                handled = i_2.a(editable, keyEvent, false);
                break;
            case 112: // KEYCODE_FORWARD_DEL
                handled = i_2.a(editable, keyEvent, true);
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            // A handled deletion updates the meta state as an ordinary keypress would.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            consumed = true;
        } else {
            consumed = false;
        }
        // When consumed is true, the wrapped listener's onKeyDown is never called for this key.
        return consumed || this.keyListener.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.keyListener.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.keyListener.onKeyUp(view, editable, keyCode, keyEvent);
    }

    public static final class KeyListenerHelper {
    }
}
