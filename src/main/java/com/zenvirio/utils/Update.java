package com.zenvirio.utils;

import com.zenvirio.model.RespModel;

/**
 * The version server's answer (version.php): the latest version code, its download URL and what
 * it brings.
 */
public class Update extends RespModel {
    private int versioncode;
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    /** A newer version is one the server offers with a higher code and a URL to fetch it from. */
    public boolean isNewerThan(int currentVersionCode) {
        return !isError() && versioncode > currentVersionCode && url != null && url.length() > 0;
    }
}
