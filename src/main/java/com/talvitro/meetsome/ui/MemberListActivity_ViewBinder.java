/*
 * Creates, for each bind call, a new MemberListActivity_ViewBinding over the given target and
 * source, and returns it as the Unbinder.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberListActivity_ViewBinder implements ViewBinder<MemberListActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberListActivity target, Object source) {
    return new MemberListActivity_ViewBinding<>(target, finder, source);
  }
}
