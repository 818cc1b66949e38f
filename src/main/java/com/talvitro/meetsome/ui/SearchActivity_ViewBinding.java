/*
 * Binds SearchActivity's views and click handlers for Butter Knife. The constructor looks up the
 * four required views in source and assigns them to the target's fields. It routes taps on iv_back
 * and tv_search to target.onClick through DebouncingOnClickListener. It keeps those two views so
 * that unbind can detach their listeners. unbind must run at most once, because it nulls target
 * and a second call throws.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View ivBackView;

  private View tvSearchView;

  public SearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchContent = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.tv_search, "field 'mSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchList = finder.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mSearchContent = null;
    target.mSearch = null;
    target.mSearchList = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
