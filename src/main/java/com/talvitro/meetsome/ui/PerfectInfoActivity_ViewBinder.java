/*
 * Builds a PerfectInfoActivity_ViewBinding for the target and source and returns it as the
 * Unbinder that later releases those bindings.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerfectInfoActivity_ViewBinder implements ViewBinder<PerfectInfoActivity> {
  @Override public Unbinder bind(Finder finder, PerfectInfoActivity target, Object source) {
    return new PerfectInfoActivity_ViewBinding<>(target, finder, source);
  }
}
