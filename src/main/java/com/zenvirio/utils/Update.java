package com.zenvirio.utils;

/**
 * The version server's answer (version.php): the latest version code, its download URL and what
 * it brings. ret and msg follow the other replies.
 */
public class Update {
    private int ret;
    private String msg;
    private int versioncode;
    private String url;
    private String desc;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    /** A newer version is one the server offers with a higher code and a URL to fetch it from. */
    public boolean isNewerThan(int currentVersionCode) {
        return ret != 0 && versioncode > currentVersionCode && url != null && url.length() > 0;
    }
}
