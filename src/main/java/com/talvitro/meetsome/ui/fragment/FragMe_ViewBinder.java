/*
 * ButterKnife entry point for FragMe: bind creates a FragMe_ViewBinding, which finds the views and
 * serves as the Unbinder.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragMe_ViewBinder implements ViewBinder<FragMe> {
  @Override public Unbinder bind(Finder finder, FragMe target, Object source) {
    return new FragMe_ViewBinding<>(target, finder, source);
  }
}
