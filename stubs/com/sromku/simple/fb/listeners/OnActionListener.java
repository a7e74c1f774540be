// Stand-in for simple-fb's OnActionListener: overridable steps of one request, and its paging cursor.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.actions.Cursor;

public abstract class OnActionListener<T> {
    private Cursor<T> cursor;

    public void onThinking() {
    }

    public void onFail(String reason) {
    }

    public void onException(Throwable throwable) {
    }

    public void onComplete(T response) {
    }

    public void setCursor(Cursor<T> cursor) {
        this.cursor = cursor;
    }

    public Cursor<T> getCursor() {
        return cursor;
    }

    public boolean hasNext() {
        return cursor != null;
    }
}
