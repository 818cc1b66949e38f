/*
 * Builds a PersonalHomepageActivity_ViewBinding for the target and source and returns it as the
 * Unbinder that releases those bindings.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalHomepageActivity_ViewBinder implements ViewBinder<PersonalHomepageActivity> {
  @Override public Unbinder bind(Finder finder, PersonalHomepageActivity target, Object source) {
    return new PersonalHomepageActivity_ViewBinding<>(target, finder, source);
  }
}
