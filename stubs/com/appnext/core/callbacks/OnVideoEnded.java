// Stand-in for Appnext's OnVideoEnded callback: the rewarded video was watched to its end.
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
