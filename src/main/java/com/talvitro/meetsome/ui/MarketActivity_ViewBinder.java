/*
 * Butter Knife entry point for MarketActivity: bind creates a MarketActivity_ViewBinding, which
 * does every view lookup, and returns it as the Unbinder.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketActivity_ViewBinder implements ViewBinder<MarketActivity> {
  @Override public Unbinder bind(Finder finder, MarketActivity target, Object source) {
    return new MarketActivity_ViewBinding<>(target, finder, source);
  }
}
