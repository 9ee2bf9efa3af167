/*
 * Input filter that passes inserted text through the e_2 instance's f() when its b() returns 1.
 * When b() returns 0 or 3, it instead registers a single refresher with g() and returns the text
 * unprocessed. When called back, the refresher checks that the filter is still installed on the
 * view and reprocesses the view's whole text, then restores the selection. Weak references keep
 * the callback from holding the view or filter.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.e_2;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public InputFilterRefresher watcher;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Layout-editor previews get the source back untouched.
        if (this.textView.isInEditMode()) {
            return source;
        }
        int loadState = e_2.a().b();
        if (loadState != 0) {
            if (loadState == 1) {
                boolean shouldProcess = false;
                // Processing is skipped only when the view's own text is inserted at offset 0 into
                // an empty destination; any other insertion is processed.
                if (!(dend == 0 && dstart == 0 && dest.length() == 0 && source == this.textView.getText())) {
                    shouldProcess = true;
                }
                if (shouldProcess && source != null) {
                    if (start != 0 || end != source.length()) {
                        // Only the inserted slice [start,end) is processed, so f() is given 0 and
                        // that slice's length.
                        source = source.subSequence(start, end);
                    }
                    source = e_2.a().f(0, source.length(), source);
                }
                return source;
            }
            // Any b() value other than 0, 1 or 3 passes the source through without registering
            // anything.
            if (loadState != 3) {
                return source;
            }
        }
        e_2 compat = e_2.a();
        // The refresher is created once per filter and reused for every later registration.
        if (this.watcher == null) {
            this.watcher = new InputFilterRefresher(this.textView, this);
        }
        compat.g(this.watcher);
        return source;
    }

    public static final class InputFilterRefresher extends e_2.e_3 {
        /**
         * A registered callback does not keep the view or filter reachable; if either has been
         * collected, b() does nothing.
         */
        public final WeakReference<TextView> viewRef;
        public final WeakReference<InputFilter> filterRef;

        public InputFilterRefresher(TextView textView, EmojiInputFilter emojiInputFilter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(emojiInputFilter);
        }

        @Override // androidx.emoji2.text.e_2.e_3
        public final void b() {
            TextView textView = this.viewRef.get();
            InputFilter inputFilter = this.filterRef.get();
            // only refresh while this filter is still installed on the view
            boolean found = false;
            if (inputFilter != null && textView != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    for (int index = 0; index < filters.length; index++) {
                        // The comparison is by identity, so only this exact filter object counts,
                        // not an equal one.
                        if (filters[index] == inputFilter) {
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (!found) {
                return;
            }
            // A view that is not attached to a window is left unchanged.
            if (textView.isAttachedToWindow()) {
                e_2 compat = e_2.a();
                CharSequence text = textView.getText();
                int length = text == null ? 0 : text.length();
                CharSequence processed = compat.f(0, length, text);
                // The selection is read from the processed text before setText and written back
                // afterwards. If only one end is valid (not -1), a cursor is placed at that end.
                int selectionStart = Selection.getSelectionStart(processed);
                int selectionEnd = Selection.getSelectionEnd(processed);
                textView.setText(processed);
                if (processed instanceof Spannable) {
                    Spannable spannable = (Spannable) processed;
                    if (selectionStart >= 0 && selectionEnd >= 0) {
                        Selection.setSelection(spannable, selectionStart, selectionEnd);
                    } else if (selectionStart >= 0) {
                        Selection.setSelection(spannable, selectionStart);
                    } else if (selectionEnd >= 0) {
                        Selection.setSelection(spannable, selectionEnd);
                    }
                }
            }
        }
    }
}
