/*
 * Carries a clicked call-log entry and its list position. The position is fixed at construction,
 * while the entry can be replaced through the setter.
 */
package com.zenvirio.event;

import com.zenvirio.model.FYCallLogModel;

public class FYCallLogClickEvent {

    private FYCallLogModel callLog;
    private int position;

    public FYCallLogClickEvent(FYCallLogModel calllog, int position){
        this.callLog = calllog;
        this.position = position;
    }
    public FYCallLogModel getCallLog() {
        return callLog;
    }

    public int getPosition() {
        return position;
    }

    public void setCallLog(FYCallLogModel callLog) {
        this.callLog = callLog;
    }
}
