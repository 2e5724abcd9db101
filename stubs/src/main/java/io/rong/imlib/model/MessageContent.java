// Stand-in for RongCloud IMLib's MessageContent: the base of every message content, encoded to JSON bytes by encode() and decoded by the subclass's (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Unlike RongCloud's MessageContent, this carries no sender UserInfo or mention info.
 */
public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
