/*
 * Editable factory that builds editables with o_2 when the platform's DynamicLayout change-watcher
 * class can be loaded, and otherwise returns the default platform editable. The class lookup runs
 * in each constructor call and is stored in a static field.
 */
package emoji.widget;

import android.text.Editable;

import androidx.emoji2.text.o_2;

public final class EmojiEditableFactory extends Editable.Factory {
    public static Class<?> changeWatcherClass;
    public static volatile EmojiEditableFactory instance;
    public static final Object lock = new Object();

    public EmojiEditableFactory() {
        try {
            // The class is loaded without initialization. Any failure is swallowed, which leaves
            // the field null and newEditable on the default path.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
        } catch (Throwable ignored) {
        }
    }

    @Override // android.text.Editable.Factory
    public final Editable newEditable(CharSequence charSequence) {
        Class<?> cls = changeWatcherClass;
        return cls != null ? new o_2(cls, charSequence) : super.newEditable(charSequence);
    }
}
