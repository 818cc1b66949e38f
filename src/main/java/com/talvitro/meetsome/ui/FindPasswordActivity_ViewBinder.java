/*
 * Builds a FindPasswordActivity_ViewBinding for the given activity, which looks up its views and
 * attaches their listeners.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPasswordActivity_ViewBinder implements ViewBinder<FindPasswordActivity> {
  @Override public Unbinder bind(Finder finder, FindPasswordActivity target, Object source) {
    return new FindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
