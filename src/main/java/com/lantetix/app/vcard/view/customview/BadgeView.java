/*
 * Adds a small red counter badge over the corner of an existing view. At construction it rewraps
 * the view in a FrameLayout that holds both the view and the badge. Callers then set the text and
 * toggle visibility with show and hide. The badge is visible when created.
 */
package com.lantetix.app.vcard.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge at the top-right corner of a target view. The target is moved into a new
 * FrameLayout that takes its place and layout parameters in its parent, which must be a ViewGroup.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // 4 dp in pixels. At density 2.0 this gives 8 px of side padding and a corner radius of 16
        // px, which rounds short text into a pill.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(padding * 2);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);

        // The target must already be attached to a parent when the badge is built, or getParent
        // returns null.
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and layout params are read before removal so the container can take the
        // target's exact slot and size.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A view can have only one parent, so the target must be removed before it can be added to
        // the container.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added last, so it is drawn above the target. Gravity pins it to the top end
        // corner.
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden badge takes no space in the container.
        setVisibility(View.GONE);
    }
}
