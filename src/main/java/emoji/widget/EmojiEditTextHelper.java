/*
 * Wires emoji handling into an EditText. The helper rejects a null view and builds a delegate,
 * which attaches a text watcher to the view and installs one shared editable factory on it. That
 * factory is created at most once and shared by every delegate.
 */
package emoji.widget;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public final EmojiEditTextDelegate delegate;

    public EmojiEditTextHelper(EditText editText) {
        if (editText != null) {
            this.delegate = new EmojiEditTextDelegate(editText);
            return;
        }
        // A null view throws here with a message, before any listener or factory is attached.
        throw new NullPointerException("editText cannot be null");
    }

    public static final class EmojiEditTextDelegate extends EmojiEditTextBase {
        public final EditText editText;
        public final EmojiTextWatcher watcher;

        public EmojiEditTextDelegate(EditText editText) {
            this.editText = editText;
            EmojiTextWatcher emojiTextWatcher = new EmojiTextWatcher(editText);
            this.watcher = emojiTextWatcher;
            editText.addTextChangedListener(emojiTextWatcher);
            // lazily create the shared factory (double-checked locking)
            if (EmojiEditableFactory.instance == null) {
                synchronized (EmojiEditableFactory.lock) {
                    if (EmojiEditableFactory.instance == null) {
                        EmojiEditableFactory.instance = new EmojiEditableFactory();
                    }
                }
            }
            // Every EditText given a delegate uses this same factory instance, so new editables
            // for all of them go through one object.
            editText.setEditableFactory(EmojiEditableFactory.instance);
        }
    }

    public static class EmojiEditTextBase {
    }
}
