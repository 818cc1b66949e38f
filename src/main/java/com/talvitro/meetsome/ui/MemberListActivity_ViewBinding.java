/*
 * Connects MemberListActivity's rv_member_list to mMemberList and btn_over to mOver, with a
 * debounced click on mOver that calls target.onClick() without passing the view. Only the button
 * is kept as a field because only it carries a listener that unbind must remove; unbind then nulls
 * both target fields and target itself.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class MemberListActivity_ViewBinding<T extends MemberListActivity> implements Unbinder {
  protected T target;

  private View view2131624340;

  public MemberListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMemberList = finder.findRequiredViewAsType(source, R.id.rv_member_list, "field 'mMemberList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_over, "field 'mOver' and method 'onClick'");
    target.mOver = finder.castView(view, R.id.btn_over, "field 'mOver'", Button.class);
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the handler cannot inspect which view fired; this works
        // because only one view is bound to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMemberList = null;
    target.mOver = null;

    view2131624340.setOnClickListener(null);
    view2131624340 = null;

    this.target = null;
  }
}
