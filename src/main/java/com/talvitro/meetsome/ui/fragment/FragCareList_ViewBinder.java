/*
 * Binds FragCareList's annotated views: bind returns a FragCareList_ViewBinding that looks them up
 * from the given source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragCareList_ViewBinder implements ViewBinder<FragCareList> {
  @Override public Unbinder bind(Finder finder, FragCareList target, Object source) {
    return new FragCareList_ViewBinding<>(target, finder, source);
  }
}
