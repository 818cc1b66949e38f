/*
 * Gives Butter Knife a FragPersonalFunctionList_ViewBinding that binds the fragment's recycler and
 * swipe views found through finder in source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragPersonalFunctionList_ViewBinder implements ViewBinder<FragPersonalFunctionList> {
  @Override public Unbinder bind(Finder finder, FragPersonalFunctionList target, Object source) {
    return new FragPersonalFunctionList_ViewBinding<>(target, finder, source);
  }
}
