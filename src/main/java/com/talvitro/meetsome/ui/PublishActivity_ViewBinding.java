/*
 * Wires a PublishActivity to the views in its layout and later undoes that wiring. The constructor
 * looks up each view by id, stores most of them in the activity's fields, and attaches listeners
 * that forward events to the activity's handler methods. unbind reverses both steps. The
 * view2131624... fields keep every view that carries a listener, because unbind must reach those
 * views again to detach them. Six of those views are compound buttons that have no field in the
 * activity at all. Construction must come first, and unbind may succeed only once per instance.
 */
package com.talvitro.meetsome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.widget.CustomGridView;

/**
 * T is PublishActivity or a subclass of it. target stays set from construction until unbind, and
 * unbind treats a null target as already released.
 */
public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  private View view2131624322;

  /**
   * Kept next to its view because removeTextChangedListener must receive the same instance that
   * was added; a new TextWatcher would not match, and the old one would stay attached.
   */
  private TextWatcher view2131624322TextWatcher;

  private View view2131624262;

  private View view2131624324;

  private View view2131624297;

  private View view2131624260;

  private View view2131624298;

  private View view2131624318;

  private View view2131624299;

  private View view2131624319;

  private View view2131624320;

  /**
   * Each required lookup passes a description naming the field and handler it serves, which the
   * Finder puts in its error when the id is missing from source. castView reports a view of the
   * wrong class the same way.
   */
  public PublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mDesc = finder.findRequiredViewAsType(source, R.id.et_desc, "field 'mDesc'", EditText.class);
    // The grid is looked up once and used both as the mGridPhotos field and as the source of item
    // clicks.
    view = finder.findRequiredView(source, R.id.cgv_pictures, "field 'mGridPhotos' and method 'onGridViewItemClick'");
    target.mGridPhotos = finder.castView(view, R.id.cgv_pictures, "field 'mGridPhotos'", CustomGridView.class);
    view2131624262 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onGridViewItemClick(p0, p1, p2, p3);
      }
    });
    target.mGoodAmount = finder.findRequiredViewAsType(source, R.id.et_good_amount, "field 'mGoodAmount'", EditText.class);
    target.mTradeType = finder.findRequiredViewAsType(source, R.id.rg_trade_type, "field 'mTradeType'", RadioGroup.class);
    target.mUnitPrice = finder.findRequiredViewAsType(source, R.id.et_unit_price, "field 'mUnitPrice'", EditText.class);
    target.mUnitPriceLayout = finder.findRequiredViewAsType(source, R.id.rl_unit_price, "field 'mUnitPriceLayout'", RelativeLayout.class);
    target.mTradeGood = finder.findRequiredViewAsType(source, R.id.et_trade_good, "field 'mTradeGood'", EditText.class);
    target.mTradeGoodLayout = finder.findRequiredViewAsType(source, R.id.rl_trade_good, "field 'mTradeGoodLayout'", RelativeLayout.class);
    target.mTradeGender = finder.findRequiredViewAsType(source, R.id.rg_trade_gender, "field 'mTradeGender'", RadioGroup.class);
    // mLastTime gets a text watcher rather than a click listener. Only the after-change callback
    // is forwarded, so the activity receives the whole Editable once per edit instead of start and
    // count details.
    view = finder.findRequiredView(source, R.id.et_last_time, "field 'mLastTime' and method 'onTextChanged'");
    target.mLastTime = finder.castView(view, R.id.et_last_time, "field 'mLastTime'", EditText.class);
    view2131624322 = view;
    view2131624322TextWatcher = new TextWatcher() {
      // The two empty callbacks exist only because TextWatcher declares three abstract methods.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624322TextWatcher);
    // rb_del_manual is the only compound button here that also has an activity field. It shares
    // the onCheckedChanged handler with the six buttons bound further down.
    view = finder.findRequiredView(source, R.id.rb_del_manual, "field 'mDelManual' and method 'onCheckedChanged'");
    target.mDelManual = finder.castView(view, R.id.rb_del_manual, "field 'mDelManual'", RadioButton.class);
    view2131624324 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.btn_confirm, "field 'mConfirm'", Button.class);
    view2131624260 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // pending one, so a double tap on confirm reaches onClick once. The clicked view is dropped
    // because the activity's onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // These views get no listener, so unbind only has to clear their fields.
    target.mMarketGoodAmountLayout = finder.findRequiredViewAsType(source, R.id.rl_market_good_amount, "field 'mMarketGoodAmountLayout'", RelativeLayout.class);
    target.mGoodDesc = finder.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'mGoodDesc'", TextView.class);
    target.mGoodDetail = finder.findRequiredViewAsType(source, R.id.tv_good_detail, "field 'mGoodDetail'", TextView.class);
    target.mGoodTradeTo = finder.findRequiredViewAsType(source, R.id.tv_trade_to, "field 'mGoodTradeTo'", TextView.class);
    target.mThreeRewardLayout = finder.findRequiredViewAsType(source, R.id.rl_three_reward, "field 'mThreeRewardLayout'", RelativeLayout.class);
    target.mThreeRewardTitle = finder.findRequiredViewAsType(source, R.id.tv_three_reward, "field 'mThreeRewardTitle'", TextView.class);
    target.mThreeReward = finder.findRequiredViewAsType(source, R.id.et_three_reward, "field 'mThreeReward'", EditText.class);
    target.mThreeHurryUpLayout = finder.findRequiredViewAsType(source, R.id.rl_three_hurry_up, "field 'mThreeHurryUpLayout'", RelativeLayout.class);
    target.mThreehurryUpTitle = finder.findRequiredViewAsType(source, R.id.tv_three_hurry_up, "field 'mThreehurryUpTitle'", TextView.class);
    target.mThreeHurryUpGroup = finder.findRequiredViewAsType(source, R.id.rg_three_hurry_up, "field 'mThreeHurryUpGroup'", RadioGroup.class);
    target.mVip = finder.findRequiredViewAsType(source, R.id.rb_vip, "field 'mVip'", RadioButton.class);
    target.mThreeHurryUp = finder.findRequiredViewAsType(source, R.id.rb_three_hurry_up, "field 'mThreeHurryUp'", RadioButton.class);
    // Six buttons from here on are bound only for their check events. The activity keeps no field
    // for them, so these view fields are the only reference unbind has for detaching their
    // listeners. All of them forward to the same onCheckedChanged. That handler receives the
    // CompoundButton as its first argument, and that argument is the only thing that tells the
    // seven sources apart.
    view = finder.findRequiredView(source, R.id.rb_not_cost_money, "method 'onCheckedChanged'");
    view2131624297 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_all, "method 'onCheckedChanged'");
    view2131624298 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_not_less_money, "method 'onCheckedChanged'");
    view2131624299 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_male, "method 'onCheckedChanged'");
    view2131624318 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_female, "method 'onCheckedChanged'");
    view2131624319 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_unlimited, "method 'onCheckedChanged'");
    view2131624320 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDesc = null;
    target.mGridPhotos = null;
    target.mGoodAmount = null;
    target.mTradeType = null;
    target.mUnitPrice = null;
    target.mUnitPriceLayout = null;
    target.mTradeGood = null;
    target.mTradeGoodLayout = null;
    target.mTradeGender = null;
    target.mLastTime = null;
    target.mDelManual = null;
    target.mConfirm = null;
    target.mMarketGoodAmountLayout = null;
    target.mGoodDesc = null;
    target.mGoodDetail = null;
    target.mGoodTradeTo = null;
    target.mThreeRewardLayout = null;
    target.mThreeRewardTitle = null;
    target.mThreeReward = null;
    target.mThreeHurryUpLayout = null;
    target.mThreehurryUpTitle = null;
    target.mThreeHurryUpGroup = null;
    target.mVip = null;
    target.mThreeHurryUp = null;

    ((AdapterView<?>) view2131624262).setOnItemClickListener(null);
    view2131624262 = null;
    ((TextView) view2131624322).removeTextChangedListener(view2131624322TextWatcher);
    view2131624322TextWatcher = null;
    view2131624322 = null;
    ((CompoundButton) view2131624324).setOnCheckedChangeListener(null);
    view2131624324 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
    ((CompoundButton) view2131624297).setOnCheckedChangeListener(null);
    view2131624297 = null;
    ((CompoundButton) view2131624298).setOnCheckedChangeListener(null);
    view2131624298 = null;
    ((CompoundButton) view2131624299).setOnCheckedChangeListener(null);
    view2131624299 = null;
    ((CompoundButton) view2131624318).setOnCheckedChangeListener(null);
    view2131624318 = null;
    ((CompoundButton) view2131624319).setOnCheckedChangeListener(null);
    view2131624319 = null;
    ((CompoundButton) view2131624320).setOnCheckedChangeListener(null);
    view2131624320 = null;

    // Cleared last so that the guard at the top of unbind rejects any later call.
    this.target = null;
  }
}
