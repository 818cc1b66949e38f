/*
 * Binds FragCareList's message RecyclerView and its pull-to-refresh container from the layout.
 * unbind nulls both fields and throws if called again after clearing.
 */
package com.talvitro.meetsome.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FragCareList_ViewBinding<T extends FragCareList> implements Unbinder {
  protected T target;

  /**
   * No listeners are attached here, so no views need to be kept for unbind to detach.
   */
  public FragCareList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMsg = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mMsg'", RecyclerView.class);
    target.mSwipeMsg = finder.findRequiredViewAsType(source, R.id.slv_msg_list, "field 'mSwipeMsg'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsg = null;
    target.mSwipeMsg = null;

    this.target = null;
  }
}
