package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * FlexboxLayout that takes its children as a list.
 */
public class ExtendedFlexboxLayout extends FlexboxLayout {

    public ExtendedFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the views in list order, after any children already present.
     */
    public void addViews(List<? extends View> views) {
        for (View view : views) {
            addView(view);
        }
    }

    public static class LayoutParams extends FlexboxLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
