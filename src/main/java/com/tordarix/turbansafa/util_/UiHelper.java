package com.tordarix.turbansafa.util_;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Helpers for the screens' views.
 */
public class UiHelper {

    /**
     * Sets the typeface on every TextView below the group, at any depth.
     */
    public static void applyTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // TextView subclasses such as Button and EditText match here too; other views are
            // skipped.
            if (child instanceof TextView)
                ((TextView) child).setTypeface(typeface);
            else if (child instanceof ViewGroup)
                applyTypeface((ViewGroup) child, typeface);
        }
    }
}
