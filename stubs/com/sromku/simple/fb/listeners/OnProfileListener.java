// Stand-in for simple-fb's OnProfileListener: the listener of a profile request.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public abstract class OnProfileListener extends OnActionListener<Profile> {
}
