/*
 * Builds a FunctionManagerActivity_ViewBinding for the given activity, which fills its bound view
 * fields from the layout.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FunctionManagerActivity_ViewBinder implements ViewBinder<FunctionManagerActivity> {
  @Override public Unbinder bind(Finder finder, FunctionManagerActivity target, Object source) {
    return new FunctionManagerActivity_ViewBinding<>(target, finder, source);
  }
}
