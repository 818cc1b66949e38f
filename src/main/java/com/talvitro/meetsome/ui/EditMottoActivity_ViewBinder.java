/*
 * Butter Knife entry point for the signature edit screen. Each bind call returns a new binding for
 * the given activity and source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMottoActivity_ViewBinder implements ViewBinder<EditMottoActivity> {
  @Override public Unbinder bind(Finder finder, EditMottoActivity target, Object source) {
    return new EditMottoActivity_ViewBinding<>(target, finder, source);
  }
}
