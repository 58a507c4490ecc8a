/*
 * Builds display text whose span [start, end) is bold and scaled by ty, where 1.5 means one and a
 * half times the size; any exception, such as indices outside the text, is swallowed and the
 * string is returned with whatever spans were already set.
 */
package app.core;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

public class SpannableHelper {

    public static SpannableString applyBoldSized(String content, float ty,int start,int end) {
        SpannableString mSpannableString = new SpannableString(content);
        try {
            TypefaceSpan mSpan = new TypefaceSpan("default-bold");
            // INCLUSIVE_EXCLUSIVE means text inserted at start takes the style and text inserted
            // at end does not.
            mSpannableString.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new RelativeSizeSpan(ty),start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
        return mSpannableString;
    }

}
