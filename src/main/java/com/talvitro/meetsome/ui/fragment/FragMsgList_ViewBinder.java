/*
 * Gives Butter Knife a FragMsgList_ViewBinding that binds the fragment's views found through
 * finder in source.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragMsgList_ViewBinder implements ViewBinder<FragMsgList> {
  @Override public Unbinder bind(Finder finder, FragMsgList target, Object source) {
    return new FragMsgList_ViewBinding<>(target, finder, source);
  }
}
