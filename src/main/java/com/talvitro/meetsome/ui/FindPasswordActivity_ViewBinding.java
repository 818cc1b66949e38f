/*
 * Connects FindPasswordActivity to its layout. The constructor looks up four views by id, stores
 * them in the activity's fields, and attaches listeners that forward after-text-changed events and
 * clicks to the activity's handlers. unbind reverses this by nulling the fields and detaching the
 * listeners. It may run only once, because a second call throws IllegalStateException.
 */
package com.talvitro.meetsome.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talvitro.meetsome.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The code field and its watcher are both kept so that unbind can remove this exact watcher
   * instance from the same view.
   */
  private View identifyView;
  private TextWatcher identifyTextWatcher;
  private View sendView;
  private View nextView;

  public FindPasswordActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    target.mPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    View view;
    // The description string names the field and method that need this view and is used in the
    // error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.et_identify, "field 'mIdentify' and method 'onTextChange'");
    target.mIdentify = finder.castView(view, R.id.et_identify, "field 'mIdentify'", EditText.class);
    identifyView = view;
    identifyTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Only this callback forwards to the activity; the other two do nothing. The Editable is
        // passed on as a CharSequence.
        target.onTextChange(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "onTextChange", 0));
      }
    };
    ((TextView) view).addTextChangedListener(identifyTextWatcher);
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mSend' and method 'onClickSth'");
    target.mSend = finder.castView(view, R.id.iv_send, "field 'mSend'", ImageView.class);
    sendView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap does not
    // fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSth(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onClickSth'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSth(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Failing here stops a second pass from calling
    // setOnClickListener on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mIdentify = null;
    target.mSend = null;
    target.mNext = null;

    ((TextView) identifyView).removeTextChangedListener(identifyTextWatcher);
    identifyTextWatcher = null;
    identifyView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
