/*
 * Stores the text around the cursor and the selection bounds in an EditorInfo's extras under
 * androidx key names. A nested helper instead calls the platform setter with offset 0.
 */
package inputcontent;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtils {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static final class EditorInfoApi25 {
        public static void setInitialSurroundingSubText(EditorInfo obj, CharSequence charSequence) {
            // Offset 0 places the given text at the start of the editor's full content.
            obj.setInitialSurroundingSubText(charSequence, 0);
        }
    }

    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence text, int selStart, int selEnd) {
        // Extras are created when absent, so the puts below never write into a null bundle.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Copying the text keeps later edits to the source out of the stored value; null input is
        // stored as null.
        SpannableStringBuilder spannableStringBuilder = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }
}
