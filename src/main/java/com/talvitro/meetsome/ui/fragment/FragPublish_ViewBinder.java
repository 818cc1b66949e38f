/*
 * Binds the publish fragment's views by delegating to its ViewBinding, which does the lookups and
 * returns the Unbinder.
 */
package com.talvitro.meetsome.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragPublish_ViewBinder implements ViewBinder<FragPublish> {
  @Override public Unbinder bind(Finder finder, FragPublish target, Object source) {
    return new FragPublish_ViewBinding<>(target, finder, source);
  }
}
