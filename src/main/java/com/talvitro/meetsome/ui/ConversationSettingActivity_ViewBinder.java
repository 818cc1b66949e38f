/*
 * Butter Knife entry point for the conversation settings screen. Each bind call creates a new
 * binding whose unbind releases the views and their listeners.
 */
package com.talvitro.meetsome.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationSettingActivity_ViewBinder implements ViewBinder<ConversationSettingActivity> {
  @Override public Unbinder bind(Finder finder, ConversationSettingActivity target, Object source) {
    return new ConversationSettingActivity_ViewBinding<>(target, finder, source);
  }
}
