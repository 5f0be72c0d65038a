/*
 * Collects the network base address and the key strings used as request and response parameter
 * names in one place, so callers share exact spellings. Keys are case-sensitive as written: TIME,
 * IMEI and IMSI are uppercase, while most others are lowercase or camel case.
 */
package com.zenvirio.utils;

public class Constant {

    /**
     * The value ends with a slash, so any path joined to it should not start with one, or the URL
     * gets a doubled slash.
     */
    public static final String API_BASE_URL = "https://apk.service.example/api/";

    /**
     * All fields are compile-time String constants, so the compiler copies their values into each
     * class that reads them. After changing a value, every such class must be recompiled.
     */
    public static final class Param {
        public static final String DATE = "date";
        public static final String TIME = "TIME";
        public static final String IMEI = "IMEI";
        public static final String IMSI = "IMSI";
        public static final String VER_NAME = "verName";
        public static final String VER_CODE = "verCode";
        public static final String APP_TYPE = "appType";
        public static final String MODEL = "model";
        public static final String OS_VERSION = "osVersion";
        public static final String PACK_NAME = "packName";
        public static final String URL = "url";
        public static final String RET = "ret";
        public static final String MSG = "msg";
        public static final String PARAM = "param";

        public static final String GGID = "ggid";
        public static final String ID = "id";
        public static final String TXT_NR = "txt_nr";
        public static final String DAAN1 = "daan1";
        public static final String DAAN2 = "daan2";
        public static final String T_DA = "t_da";
        public static final String CN_FB = "cn_fb";

        public static final String ACT = "act";
        public static final String SAVE = "save";
        public static final String SEL = "sel";
        public static final String PAGE = "page";
        public static final String OLD = "old";
        public static final String NEW = "new";

        public static final String TYPE = "type";
        public static final String CHECKCODE = "checkcode";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String FEIBI = "feibi";
        public static final String JIFEN = "jifen";
        public static final String FEIDOU = "feidou";
        public static final String PHONES = "phones";
        public static final String PHONE = "phone";

        public static final String MESSAGE = "message";
        public static final String IDS = "ids";
        public static final String START = "start";
        public static final String END = "end";


    }

}
