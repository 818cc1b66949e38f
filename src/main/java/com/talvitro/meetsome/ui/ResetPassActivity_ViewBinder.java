/*
 * Binds a ResetPassActivity by returning a new ResetPassActivity_ViewBinding built from the given
 * finder and source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPassActivity_ViewBinder implements ViewBinder<ResetPassActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPassActivity target, Object source) {
    return new ResetPassActivity_ViewBinding<>(target, finder, source);
  }
}
