package com.zenvirio.model;

/**
 * A banner: a bundled drawable (resId) when path is empty, else an image at path; url is where a
 * tap leads.
 */
public class FlashInfo {
    public String id;
    public String path;
    public String url;
    private int resId;

    public FlashInfo(String id, int resId) {
        this.id = id;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FlashInfo)) {
            return false;
        }
        FlashInfo other = (FlashInfo) o;
        return resId == other.resId && same(id, other.id) && same(path, other.path) && same(url, other.url);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (id + "|" + path + "|" + url).hashCode() * 31 + resId;
    }
}
