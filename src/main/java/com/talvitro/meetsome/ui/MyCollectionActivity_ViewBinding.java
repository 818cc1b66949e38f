/*
 * Binds MyCollectionActivity's rv_msg RecyclerView to mMsg and clears it in unbind; no listeners
 * are attached, so no view references are kept.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * target is not declared final here because no anonymous listener captures it.
   */
  public MyCollectionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMsg = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsg = null;

    this.target = null;
  }
}
