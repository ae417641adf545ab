/*
 * A mutable bean filled through setters and read through getters; no setter checks or converts its
 * value, so each field stays null or zero until it is set.
 */
package com.garvato.core.profile;

/**
 * One of the user's channels.
 */
public class MyChannelInfo {
    private String channelName;
    private String channelLogo;
    private long topSid;
    /**
     * Stored apart from topSid; neither value is derived from the other here.
     */
    private long topAsid;
    private long subSid;
    /**
     * Kept as a plain int; nothing here maps it to a named role.
     */
    private int role;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public long getTopSid() {
        return topSid;
    }

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public long getTopAsid() {
        return topAsid;
    }

    public void setTopAsid(long topAsid) {
        this.topAsid = topAsid;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
