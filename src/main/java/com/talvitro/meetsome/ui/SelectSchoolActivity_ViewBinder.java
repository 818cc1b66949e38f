/*
 * Hands SelectSchoolActivity to Butter Knife by building a SelectSchoolActivity_ViewBinding for
 * the given target and source and returning it as the Unbinder.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectSchoolActivity_ViewBinder implements ViewBinder<SelectSchoolActivity> {
  @Override public Unbinder bind(Finder finder, SelectSchoolActivity target, Object source) {
    return new SelectSchoolActivity_ViewBinding<>(target, finder, source);
  }
}
