/*
 * Binds FragFriends' annotated views: bind returns a FragFriends_ViewBinding that looks them up
 * from source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragFriends_ViewBinder implements ViewBinder<FragFriends> {
  @Override public Unbinder bind(Finder finder, FragFriends target, Object source) {
    return new FragFriends_ViewBinding<>(target, finder, source);
  }
}
