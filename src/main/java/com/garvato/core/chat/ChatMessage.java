package com.garvato.core.chat;

/**
 * A channel chat message to send.
 */
public class ChatMessage {
    public int appId;
    public long topSid;
    public long subSid;
    public long uid;
    public String nickname;
    public byte[] extProps = new byte[0];
    public byte[] extInfo = new byte[0];
}
