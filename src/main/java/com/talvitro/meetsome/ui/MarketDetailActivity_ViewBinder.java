/*
 * Butter Knife binder for MarketDetailActivity: bind returns a MarketDetailActivity_ViewBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketDetailActivity_ViewBinder implements ViewBinder<MarketDetailActivity> {
  @Override public Unbinder bind(Finder finder, MarketDetailActivity target, Object source) {
    return new MarketDetailActivity_ViewBinding<>(target, finder, source);
  }
}
