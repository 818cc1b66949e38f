/*
 * Butter Knife entry point for the nickname edit screen. Each bind call creates a new binding for
 * the given activity and source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditNickNameActivity_ViewBinder implements ViewBinder<EditNickNameActivity> {
  @Override public Unbinder bind(Finder finder, EditNickNameActivity target, Object source) {
    return new EditNickNameActivity_ViewBinding<>(target, finder, source);
  }
}
