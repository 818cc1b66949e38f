/*
 * Runs a Runnable on whatever thread an implementation treats as the post-execution thread.
 */
package com.talvitro.meetsome.ui.thread;

public interface PostExecutionThread {
    void post(Runnable after);
}
