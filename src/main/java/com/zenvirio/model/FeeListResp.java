package com.zenvirio.model;

import java.util.List;

/**
 * The exchange options, and the feibi that must stay in the account after an exchange.
 */
public class FeeListResp extends RespModel {
    private List<FeeModel> lists;
    private int keep_gold;

    public List<FeeModel> getLists() {
        return lists;
    }

    public int getKeep_gold() {
        return keep_gold;
    }
}
