/*
 * Fills FragMultiTouchImage's tiv_pic field from the inflated view and clears it again on unbind.
 */
package com.talvitro.meetsome.ui.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FragMultiTouchImage_ViewBinding<T extends FragMultiTouchImage> implements Unbinder {
  protected T target;

  public FragMultiTouchImage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tiv_pic = finder.findRequiredViewAsType(source, R.id.tiv_pic, "field 'tiv_pic'", TouchImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tiv_pic = null;

    this.target = null;
  }
}
