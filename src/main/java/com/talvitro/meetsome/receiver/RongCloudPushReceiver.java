package com.talvitro.meetsome.receiver;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * This class provides the method to receive the message.
 */
public class RongCloudPushReceiver implements RongIMClient.OnReceiveMessageListener {
    /**
     * When the message is received, this method will be invoked.
     *
     * @param message The received message object.
     * @param left The remaining message number.
     *
     * @return If intercepted by the program, please return true, if not intercepted will return false.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Every message passes through unintercepted, and neither the message nor the remaining
        // count is read here.
        return false;
    }
}
