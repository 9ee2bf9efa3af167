/*
 * Input connection wrapper that makes IME deletions around the cursor remove whole j_2 spans
 * rather than part of them. On creation it may publish a metadata version and a replace-all flag
 * of false into the editor's extras. Both delete calls route through the static helper. The helper
 * works out the range, widens it over any j_2 spans it touches, and deletes it in one batch edit.
 * When the helper returns false, the request goes to the wrapped connection unchanged.
 */
package emoji.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.e_2;
import androidx.emoji2.text.j_2;

import emojimetadata.MetadataTable;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final DeleteSurroundingHelper helper;
    public final TextView textView;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // Passing false makes the wrapper non-mutable, so setTarget cannot replace the wrapped
        // connection.
        super(inputConnection, false);
        this.textView = editText;
        DeleteSurroundingHelper deleteSurroundingHelper = new DeleteSurroundingHelper();
        this.helper = deleteSurroundingHelper;
        // Extras are written only when e_2.j is non-null, b() returns 1 and editorInfo is given;
        // otherwise the editor info is left untouched.
        if (e_2.j != null) {
            e_2 compat = e_2.a();
            if ((compat.b() == 1) && editorInfo != null) {
                // Extras may be null on a fresh EditorInfo, so a Bundle is created before any
                // values are put.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                e_2.a_2 compatHelper = compat.e;
                MetadataTable metadata = compatHelper.c.a;
                // read the metadata version from the table, 0 if absent
                int versionOffset = metadata.offset(4);
                editorInfo.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? metadata.buffer.getInt(versionOffset + metadata.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The wrapped connection's delete runs only when the helper returns false. When the helper
        // returns true, it has already edited the text itself.
        return DeleteSurroundingHelper.deleteEmojiSpans(this, this.textView.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Routing is the same here, but lengths count code points, so a surrogate pair counts as
        // one.
        return DeleteSurroundingHelper.deleteEmojiSpans(this, this.textView.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static final class DeleteSurroundingHelper {

        /**
         * Returns true only when it deleted text. It returns false and changes nothing for a null
         * editable or connection, negative lengths, a missing or non-collapsed selection, a broken
         * surrogate pair in code-point mode, or a range touching no j_2 span.
         */
        public static boolean deleteEmojiSpans(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
            Object lock = e_2.i;
            if (editable == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
                return false;
            }
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // only handle a collapsed, valid cursor
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false;
            }
            int start;
            int end;
            // In code-point mode both bounds come from walking the text out from the cursor;
            // otherwise the char counts are added and clamped.
            if (inCodePoints) {
                // walk backwards by code points; -1 marks a broken surrogate pair
                int remainingBefore = Math.max(beforeLength, 0);
                int length = editable.length();
                start = selectionStart;
                if (start < 0 || length < start || remainingBefore < 0) {
                    start = -1;
                } else {
                    boolean waitingForHigh = false;
                    while (remainingBefore != 0) {
                        start--;
                        if (start < 0) {
                            // Running off the front is fine after whole code points (start becomes
                            // 0), but not halfway through a pair.
                            start = waitingForHigh ? -1 : 0;
                            break;
                        }
                        char charAt = editable.charAt(start);
                        if (waitingForHigh) {
                            if (!Character.isHighSurrogate(charAt)) {
                                start = -1;
                                break;
                            }
                            remainingBefore--;
                            waitingForHigh = false;
                        } else if (!Character.isSurrogate(charAt)) {
                            remainingBefore--;
                        } else if (Character.isHighSurrogate(charAt)) {
                            start = -1;
                            break;
                        } else {
                            waitingForHigh = true;
                        }
                    }
                }

                // walk forwards by code points; -1 marks a broken surrogate pair
                int remainingAfter = Math.max(afterLength, 0);
                int textLength = editable.length();
                end = selectionEnd;
                if (end < 0 || textLength < end || remainingAfter < 0) {
                    end = -1;
                } else {
                    boolean waitingForLow = false;
                    while (remainingAfter != 0) {
                        // Reaching the end stops the walk with whatever was counted, unless a high
                        // surrogate is still waiting for its low half.
                        if (end >= textLength) {
                            if (waitingForLow) {
                                end = -1;
                            }
                            break;
                        }
                        char charAt = editable.charAt(end);
                        if (waitingForLow) {
                            if (!Character.isLowSurrogate(charAt)) {
                                end = -1;
                                break;
                            }
                            remainingAfter--;
                            end++;
                            waitingForLow = false;
                        } else if (!Character.isSurrogate(charAt)) {
                            remainingAfter--;
                            end++;
                        } else if (Character.isLowSurrogate(charAt)) {
                            end = -1;
                            break;
                        } else {
                            // A high surrogate is stepped over, and it is only counted once its
                            // low half follows.
                            end++;
                            waitingForLow = true;
                        }
                    }
                }
                // If either bound failed, the helper declines and the wrapped connection handles
                // the request.
                if (start == -1 || end == -1) {
                    return false;
                }
            } else {
                // Example: cursor at 5 with beforeLength 10 and afterLength 2 on 6 chars gives
                // start 0 and end 6.
                start = Math.max(selectionStart - beforeLength, 0);
                end = Math.min(selectionEnd + afterLength, editable.length());
            }
            j_2[] spans = editable.getSpans(start, end, j_2.class);
            // With no span in range there is nothing special to delete; returning false hands the
            // request to the fallback.
            if (spans == null || spans.length <= 0) {
                return false;
            }
            // extend the range to cover every emoji span it touches
            for (j_2 span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // Example: a range [4,5) touching a span at [2,6) grows to [2,6), so the whole
                // span is removed rather than a piece of it.
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            // Clamping again keeps a span bound outside the text, such as -1, from producing an
            // invalid delete range.
            int deleteStart = Math.max(start, 0);
            int deleteEnd = Math.min(end, editable.length());
            // Bracketing the delete in a batch edit groups it as one edit on the connection.
            inputConnection.beginBatchEdit();
            editable.delete(deleteStart, deleteEnd);
            inputConnection.endBatchEdit();
            return true;
        }
    }
}
