package com.zenvirio.utils;

/**
 * The digest that checkcodes are made of.
 */
public class SystemUtil {

    /** MD5 of the text as lower-case hex; callers upper-case it where the server wants that. */
    public static String digest(String text) {
        return AppUtil.md5(text);
    }
}
