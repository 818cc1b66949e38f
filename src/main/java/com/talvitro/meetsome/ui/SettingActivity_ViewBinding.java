/*
 * Binds SettingActivity's settings list and logout button, and sends logout taps to the activity's
 * no-argument onClick(). unbind clears both fields and the listener, and throws on a second call.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Logout button view, kept so unbind can remove its listener.
   */
  private View view2131624350;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSetting = finder.findRequiredViewAsType(source, R.id.rv_setting, "field 'mSetting'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.bt_logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = finder.castView(view, R.id.bt_logout, "field 'mLogout'", Button.class);
    view2131624350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no argument; only the
        // logout button reaches it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSetting = null;
    target.mLogout = null;

    view2131624350.setOnClickListener(null);
    view2131624350 = null;

    this.target = null;
  }
}
