// Stand-in for simple-fb's OnPublishListener: the listener of a publish request; the result is the post id.
package com.sromku.simple.fb.listeners;

public abstract class OnPublishListener extends OnActionListener<String> {
}
