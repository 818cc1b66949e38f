/*
 * ButterKnife entry point for FragHome: bind hands target and view source to a new
 * FragHome_ViewBinding, returned as the Unbinder.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragHome_ViewBinder implements ViewBinder<FragHome> {
  @Override public Unbinder bind(Finder finder, FragHome target, Object source) {
    return new FragHome_ViewBinding<>(target, finder, source);
  }
}
