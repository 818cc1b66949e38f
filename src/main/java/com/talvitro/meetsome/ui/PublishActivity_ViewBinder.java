/*
 * Answers ButterKnife's bind call for a PublishActivity by building a PublishActivity_ViewBinding
 * from the target, finder and source.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishActivity_ViewBinder implements ViewBinder<PublishActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishActivity target, Object source) {
    return new PublishActivity_ViewBinding<>(target, finder, source);
  }
}
