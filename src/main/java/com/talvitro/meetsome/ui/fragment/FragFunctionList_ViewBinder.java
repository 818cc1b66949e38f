/*
 * Binds FragFunctionList's annotated views: bind returns a FragFunctionList_ViewBinding that looks
 * them up from the given source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragFunctionList_ViewBinder implements ViewBinder<FragFunctionList> {
  @Override public Unbinder bind(Finder finder, FragFunctionList target, Object source) {
    return new FragFunctionList_ViewBinding<>(target, finder, source);
  }
}
