/*
 * A FrameLayout whose children are all hidden or shown together. It keeps an expanded flag in step
 * with the last expand or collapse call, and the flag starts false to match the hidden state set
 * after inflation.
 */
package com.lantetix.app.vcard.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A section that starts collapsed. expand() shows its children and collapse() hides them again.
 */
public class ExpandableLayout extends FrameLayout {
    /**
     * Changes only through expand and collapse, so it reflects the last call and not the
     * children's own visibility.
     */
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The children from XML are added after the constructor, so they are hidden here.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setChildrenVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setChildrenVisibility(View.VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setChildrenVisibility(View.GONE);
    }

    /**
     * This acts only on current children. A child added later keeps its own visibility until the
     * next expand or collapse.
     */
    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
