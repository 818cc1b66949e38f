/*
 * Supplies the binder that wires an EditPhoneActivity's views and click handlers by constructing
 * an EditPhoneActivity_ViewBinding for the given source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPhoneActivity_ViewBinder implements ViewBinder<EditPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, EditPhoneActivity target, Object source) {
    return new EditPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
