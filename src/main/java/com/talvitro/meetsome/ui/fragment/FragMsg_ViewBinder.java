/*
 * Gives Butter Knife a FragMsg_ViewBinding that binds the fragment's views found through finder in
 * source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragMsg_ViewBinder implements ViewBinder<FragMsg> {
  @Override public Unbinder bind(Finder finder, FragMsg target, Object source) {
    return new FragMsg_ViewBinding<>(target, finder, source);
  }
}
