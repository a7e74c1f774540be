// Stand-in for simple-fb's Cursor: fetches the next page of a paged result for the same listener.
package com.sromku.simple.fb.actions;

public class Cursor<T> {
    private final Runnable nextPage;

    public Cursor(Runnable nextPage) {
        this.nextPage = nextPage;
    }

    public void next() {
        nextPage.run();
    }
}
