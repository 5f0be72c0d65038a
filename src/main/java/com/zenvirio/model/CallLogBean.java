package com.zenvirio.model;

/**
 * One row of the phone's call log; type follows CallLog.Calls (1 incoming, 2 outgoing, 3 missed).
 */
public class CallLogBean {
    private String name;
    private String number;
    private int type;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }
}
