package com.zenvirio.model;

import java.util.List;

/**
 * The account's recorded recharge-card payments.
 */
public class SJKPayListResp extends RespModel {
    private List<ChargeRecModel> lists;

    public List<ChargeRecModel> getLists() {
        return lists;
    }
}
