/*
 * Binds GalleryActivity's views by creating a GalleryActivity_ViewBinding and returning it as the
 * Unbinder.
 */
package com.talvitro.meetsome.ui.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryActivity_ViewBinder implements ViewBinder<GalleryActivity> {
  @Override public Unbinder bind(Finder finder, GalleryActivity target, Object source) {
    return new GalleryActivity_ViewBinding<>(target, finder, source);
  }
}
