/*
 * Creates the view binding for a TradeJudgeActivity, passing it the finder and the source in which
 * its views are looked up.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeJudgeActivity_ViewBinder implements ViewBinder<TradeJudgeActivity> {
  @Override public Unbinder bind(Finder finder, TradeJudgeActivity target, Object source) {
    return new TradeJudgeActivity_ViewBinding<>(target, finder, source);
  }
}
