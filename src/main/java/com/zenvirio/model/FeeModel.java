package com.zenvirio.model;

/**
 * One exchange option: zc_id, the phone credit in yuan and its price in feibi.
 */
public class FeeModel {
    private String zc_id;
    private String huafei;
    private String feibi;

    public String getZc_id() {
        return zc_id;
    }

    @Override
    public String toString() {
        return huafei + "元话费（" + feibi + "飞币）";
    }
}
