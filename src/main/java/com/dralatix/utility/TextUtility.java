/*
 * Thin helpers that set text, colour, size, style and visibility on views, each doing nothing for
 * a null view, plus emptiness checks and a way to show HTML in a WebView.
 */
package com.dralatix.utility;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Null-safe helpers for texts and the views that show them.
 */
public final class TextUtility {

    private TextUtility() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Blank counts as empty: "  " trims to length 0 and gives true.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isFirstCharAlphanumeric(String text) {
        // Checks the untrimmed first char, so " a" gives false although it is not empty.
        return !isEmpty(text) && Character.isLetterOrDigit(text.charAt(0));
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /**
     * size in sp.
     */
    public static void setTextSize(TextView view, float size) {
        if (view != null) {
            // COMPLEX_UNIT_SP makes the size follow the user's font-size setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public static void setTextGravity(TextView view, int gravity) {
        if (view != null) {
            view.setGravity(gravity);
        }
    }

    public static void setTextStyle(TextView view, float size, int color, Typeface typeface) {
        // Size and colour go through the null-checked helpers, so a null view leaves all three
        // settings untouched.
        setTextSize(view, size);
        setTextColor(view, color);
        if (view != null) {
            view.setTypeface(typeface);
        }
    }

    public static void setTextTypeFace(TextView view, int style) {
        if (view != null) {
            // Keeps the current family and applies only the style, such as Typeface.BOLD.
            view.setTypeface(view.getTypeface(), style);
        }
    }

    public static void setTextTypeFace(TextView view, Typeface typeface) {
        if (view != null) {
            view.setTypeface(typeface);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows html in the web view, in the given text colour, on a transparent background.
     */
    public static void setTextInWebView(WebView view, String html, String textColor) {
        // Unlike the other helpers this needs a non-null view. Colour 0 is fully transparent, so
        // whatever is behind the view shows through.
        view.setBackgroundColor(0);
        // html goes into the body as is and textColor becomes a CSS color value, e.g. "#333333";
        // margin:0 removes the default body margin so the text lines up with the view's edges.
        view.loadDataWithBaseURL(null, "<html><body style=\"margin:0;color:" + textColor + "\">" + html + "</body></html>",
                "text/html", "UTF-8", null);
    }
}
