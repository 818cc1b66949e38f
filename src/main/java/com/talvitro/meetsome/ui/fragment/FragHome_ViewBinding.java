/*
 * Binds FragHome's home list, its refresh layout and the search text, and sends taps on the search
 * text to the fragment's onFunClick(View). The constructor assigns the fields and listener; unbind
 * clears them once and throws if repeated.
 */
package com.talvitro.meetsome.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FragHome_ViewBinding<T extends FragHome> implements Unbinder {
  protected T target;

  /**
   * Search view, kept so unbind can remove its listener.
   */
  private View view2131624372;

  public FragHome_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHomeRecycle = finder.findRequiredViewAsType(source, R.id.rv_home, "field 'mHomeRecycle'", RecyclerView.class);
    target.mHomeSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.srl_home, "field 'mHomeSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mSearch' and method 'onFunClick'");
    target.mSearch = finder.castView(view, R.id.tv_search, "field 'mSearch'", TextView.class);
    view2131624372 = view;
    // Debounced listener: rapid repeated taps reach onFunClick once, with the tapped view as
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeRecycle = null;
    target.mHomeSwipeRefreshLayout = null;
    target.mSearch = null;

    // Removing the listener breaks the view's reference to the fragment before the field is
    // cleared.
    view2131624372.setOnClickListener(null);
    view2131624372 = null;

    this.target = null;
  }
}
