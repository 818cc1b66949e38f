// Stand-in for the RongCloud IM library (io.rong.*, not served by any registry): one message of a
// conversation, with its direction.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    private MessageDirection messageDirection;

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }
}
