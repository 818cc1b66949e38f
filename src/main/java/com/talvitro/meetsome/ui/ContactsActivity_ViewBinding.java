/*
 * Binds the contacts screen's two views into the activity's fields when constructed, and sets both
 * fields back to null when unbind is called. Unbind may run only once.
 */
package com.talvitro.meetsome.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  public ContactsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error Butter Knife raises if the id is missing or the
    // view has another type.
    target.mContacts = finder.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mContacts'", RecyclerView.class);
    target.mStickyHeaderView = finder.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mStickyHeaderView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContacts = null;
    target.mStickyHeaderView = null;

    this.target = null;
  }
}
