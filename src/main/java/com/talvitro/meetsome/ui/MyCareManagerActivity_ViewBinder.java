/*
 * For each bind call, creates and returns a new MyCareManagerActivity_ViewBinding over the given
 * activity and view source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCareManagerActivity_ViewBinder implements ViewBinder<MyCareManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCareManagerActivity target, Object source) {
    return new MyCareManagerActivity_ViewBinding<>(target, finder, source);
  }
}
