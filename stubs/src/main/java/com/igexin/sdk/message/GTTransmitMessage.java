// Stand-in for a Getui pass-through message: its payload bytes; never delivered here.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    /**
     * Always null here. Getui gives the message bytes.
     */
    public byte[] getPayload() {
        return payload;
    }
}
