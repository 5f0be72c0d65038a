/*
 * The banner reply: RespModel's ret and msg, plus a FlashInfo list that stays null until it is
 * filled.
 */
package com.zenvirio.model;

import java.util.List;

/**
 * The banner list (adList).
 */
public class FlashResp extends RespModel {
    private List<FlashInfo> lunboList;

    public List<FlashInfo> getLunboList() {
        return lunboList;
    }
}
