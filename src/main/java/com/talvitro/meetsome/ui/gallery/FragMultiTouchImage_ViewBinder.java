/*
 * Binds FragMultiTouchImage's views by creating a FragMultiTouchImage_ViewBinding, which fills the
 * fields and is returned as the Unbinder.
 */
package com.talvitro.meetsome.ui.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragMultiTouchImage_ViewBinder implements ViewBinder<FragMultiTouchImage> {
  @Override public Unbinder bind(Finder finder, FragMultiTouchImage target, Object source) {
    return new FragMultiTouchImage_ViewBinding<>(target, finder, source);
  }
}
