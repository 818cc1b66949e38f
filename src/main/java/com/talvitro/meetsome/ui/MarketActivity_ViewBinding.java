/*
 * Connects MarketActivity's @BindView fields and onConditionClick to the views found in a given
 * source. The constructor looks up each required view, casts it into its field, and gives five
 * views a click listener that forwards to onConditionClick. rl_back is bound only as a field, and
 * iv_back only as a click target. unbind undoes all of this; calling it a second time throws.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class MarketActivity_ViewBinding<T extends MarketActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view2131624216;

  private View view2131624217;

  private View view2131624215;

  private View view2131624213;

  private View view2131624175;

  /**
   * The quoted text names the field or method and goes into the error raised when a required view
   * is missing or is not of the cast type.
   */
  public MarketActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwipeMarket = finder.findRequiredViewAsType(source, R.id.srl_market, "field 'mSwipeMarket'", SwipeRefreshLayout.class);
    target.mMarketView = finder.findRequiredViewAsType(source, R.id.rv_market, "field 'mMarketView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mSort' and method 'onConditionClick'");
    target.mSort = finder.castView(view, R.id.tv_sort, "field 'mSort'", TextView.class);
    view2131624216 = view;
    // Butter Knife's debouncing listener skips rapid repeat clicks; doClick passes the tapped view
    // on to onConditionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'mFilter' and method 'onConditionClick'");
    target.mFilter = finder.castView(view, R.id.tv_filter, "field 'mFilter'", TextView.class);
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
    target.mBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'mBack'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_publish, "field 'mPublish' and method 'onConditionClick'");
    target.mPublish = finder.castView(view, R.id.iv_publish, "field 'mPublish'", ImageView.class);
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch' and method 'onConditionClick'");
    target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'", EditText.class);
    view2131624213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onConditionClick'");
    view2131624175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeMarket = null;
    target.mMarketView = null;
    target.mSort = null;
    target.mFilter = null;
    target.mBack = null;
    target.mPublish = null;
    target.mSearch = null;

    // Detaching the listeners as well as dropping the fields stops the views from keeping the
    // activity reachable through their click handlers.
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624213.setOnClickListener(null);
    view2131624213 = null;
    view2131624175.setOnClickListener(null);
    view2131624175 = null;

    this.target = null;
  }
}
