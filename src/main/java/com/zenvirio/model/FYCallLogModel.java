package com.zenvirio.model;

/**
 * One call record from the server: the number called (bj), start, duration in seconds and fee.
 * The display name is filled in from the contacts.
 */
public class FYCallLogModel {
    private String id;
    private String bj;
    private String start;
    private String duration;
    private String fee;
    private String displayName;

    public String getId() {
        return id;
    }

    public String getBj() {
        return bj;
    }

    public String getStart() {
        return start;
    }

    public String getDuration() {
        return duration;
    }

    public String getFee() {
        return fee;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
