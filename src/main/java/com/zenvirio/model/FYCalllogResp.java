/*
 * Wraps the call-record list together with the common ret and msg; list has no initial value and
 * stays null until it is filled.
 */
package com.zenvirio.model;

import java.util.List;

/**
 * The account's call records.
 */
public class FYCalllogResp extends RespModel {
    private List<FYCallLogModel> list;

    public List<FYCallLogModel> getList() {
        return list;
    }
}
