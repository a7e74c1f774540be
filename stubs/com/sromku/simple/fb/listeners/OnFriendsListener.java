// Stand-in for simple-fb's OnFriendsListener: the listener of a friends request, one page at a time.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

import java.util.List;

public abstract class OnFriendsListener extends OnActionListener<List<Profile>> {
}
