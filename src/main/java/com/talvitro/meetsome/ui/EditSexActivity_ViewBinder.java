/*
 * Supplies the binder that wires an EditSexActivity's views by constructing an
 * EditSexActivity_ViewBinding for the given source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditSexActivity_ViewBinder implements ViewBinder<EditSexActivity> {
  @Override
  public Unbinder bind(Finder finder, EditSexActivity target, Object source) {
    return new EditSexActivity_ViewBinding<>(target, finder, source);
  }
}
