// Stand-in for the RongCloud IM library (io.rong.*, not served by any registry): the content of
// a message, encoded to bytes for sending and passed in Parcels.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
