/*
 * Binds FragPublish's single text view from the layout; unbind nulls it once and throws on a
 * repeated call.
 */
package com.talvitro.meetsome.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FragPublish_ViewBinding<T extends FragPublish> implements Unbinder {
  protected T target;

  public FragPublish_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails with the given description if the view is absent or not a TextView.
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv, "field 'mTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    this.target = null;
  }
}
