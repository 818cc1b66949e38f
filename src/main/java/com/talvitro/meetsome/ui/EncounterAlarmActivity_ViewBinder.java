/*
 * Supplies the binder that wires an EncounterAlarmActivity's views by constructing an
 * EncounterAlarmActivity_ViewBinding for the given source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EncounterAlarmActivity_ViewBinder implements ViewBinder<EncounterAlarmActivity> {
  @Override
  public Unbinder bind(Finder finder, EncounterAlarmActivity target, Object source) {
    return new EncounterAlarmActivity_ViewBinding<>(target, finder, source);
  }
}
