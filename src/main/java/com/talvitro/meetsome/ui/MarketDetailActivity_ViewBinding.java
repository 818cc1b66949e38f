/*
 * Connects the views of a MarketDetailActivity layout to the activity's fields and sends clicks on
 * five of those views to the activity's onClick(View) method. The constructor looks up every view
 * in source through the Finder. Views that only need a field are found and cast in a single call.
 * Views that also take clicks are found, cast, stored in one of the view fields and given a
 * listener. unbind reverses this: it nulls the activity's fields, removes the five listeners and
 * clears target, so a second unbind call throws.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

/**
 * Holds, between construction and unbind, the only references this binding keeps to the activity
 * and to the views that carry click listeners.
 */
public class MarketDetailActivity_ViewBinding<T extends MarketDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the flag that tells unbind whether
   * bindings have already been cleared.
   */
  protected T target;

  /**
   * This field and the next four hold the five views that received click listeners, so that unbind
   * can detach those listeners without looking the views up again.
   */
  private View view2131624222;

  private View view2131624223;

  private View view2131624224;

  private View view2131624229;

  private View view2131624236;

  /**
   * Each lookup is "required", so a layout without one of these ids stops binding with an error
   * that includes the description string passed alongside the id.
   */
  public MarketDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mStart' and method 'onClick'");
    target.mStart = finder.castView(view, R.id.tv_start, "field 'mStart'", TextView.class);
    view2131624222 = view;
    // The listener captures the final target parameter and calls onClick with the clicked view, so
    // the activity tells the five sources apart by the view's id. DebouncingOnClickListener drops
    // repeat clicks that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'mAsk' and method 'onClick'");
    target.mAsk = finder.castView(view, R.id.tv_ask, "field 'mAsk'", TextView.class);
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_want, "field 'mWant' and method 'onClick'");
    target.mWant = finder.castView(view, R.id.bt_want, "field 'mWant'", Button.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener skip the stored-view step and go straight into the activity's fields.
    target.mPic = finder.findRequiredViewAsType(source, R.id.vp_pic, "field 'mPic'", ViewPager.class);
    target.mPicIndicator = finder.findRequiredViewAsType(source, R.id.rg_pic_indicator, "field 'mPicIndicator'", RadioGroup.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mHead'", ImageView.class);
    target.mHeat = finder.findRequiredViewAsType(source, R.id.rb_heat, "field 'mHeat'", RatingBar.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    target.mMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
    // The user-info row is handled like the first three click views: the view is cast to
    // RelativeLayout for the field and also kept in view2131624229 so that unbind can detach its
    // listener.
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mUserInfo' and method 'onClick'");
    target.mUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mUserInfo'", RelativeLayout.class);
    view2131624229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDescTitle = finder.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'mDescTitle'", TextView.class);
    target.mConditionTitle = finder.findRequiredViewAsType(source, R.id.tv_condition_title, "field 'mConditionTitle'", TextView.class);
    target.mDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mCondition = finder.findRequiredViewAsType(source, R.id.tv_condition, "field 'mCondition'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_members, "field 'mMembersLayout' and method 'onClick'");
    target.mMembersLayout = finder.castView(view, R.id.rl_members, "field 'mMembersLayout'", RelativeLayout.class);
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMembers = finder.findRequiredViewAsType(source, R.id.rv_members, "field 'mMembers'", RecyclerView.class);
  }

  /**
   * Must be called at most once, after the constructor. It also nulls the activity's view fields
   * so the activity holds no view references after binding ends.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStart = null;
    target.mAsk = null;
    target.mWant = null;
    target.mPic = null;
    target.mPicIndicator = null;
    target.mNumber = null;
    target.mTime = null;
    target.mHead = null;
    target.mHeat = null;
    target.mName = null;
    target.mSchool = null;
    target.mMore = null;
    target.mUserInfo = null;
    target.mDescTitle = null;
    target.mConditionTitle = null;
    target.mDesc = null;
    target.mCondition = null;
    target.mMembersLayout = null;
    target.mMembers = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131624222.setOnClickListener(null);
    view2131624222 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;

    // Clearing target last makes any later unbind call take the exception branch above.
    this.target = null;
  }
}
