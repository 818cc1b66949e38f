/*
 * Builds a FriendsSettingActivity_ViewBinding for the given activity, which looks up its views and
 * attaches their click listeners.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsSettingActivity_ViewBinder implements ViewBinder<FriendsSettingActivity> {
  @Override public Unbinder bind(Finder finder, FriendsSettingActivity target, Object source) {
    return new FriendsSettingActivity_ViewBinding<>(target, finder, source);
  }
}
