/*
 * Turns server JSON replies into objects and reads their status. parseJSON maps a JSONObject onto
 * dataClass through Gson. checkResp reads the integer ret field. getErrorMsg prefers the msg field
 * and otherwise looks ret up in a code-to-text dictionary that the static block fills once.
 */
package com.zenvirio.net;

import android.text.TextUtils;

import com.zenvirio.utils.AppUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 解析JSONObject的工具<br>
 */
public class BaseParser<T> {

    public static final String MSG_KEY = "msg";

    public BaseParser(){}

    public BaseParser(Class<?> clazz){
        this.dataClass = clazz;
    }

    /**
     * Target type for the base parseJSON; the no-argument constructor leaves it null.
     */
    Class<?> dataClass;
    public T parseJSON(JSONObject json) throws JSONException {
        String str = json.toString();
        Gson gson = new Gson();
        return (T) gson.fromJson(str, dataClass);
    }

    /**
     * 取JSONObject的错误信息
     * 先取key为msg的值（原始返回的所谓错误信息）；取不到再根据ret的值去“提示字典”中找
     */
    public static String getErrorMsg(JSONObject json) {
        String msg = "";
        if (json == null) {
            return msg;
        }

        // A non-empty msg wins outright: {"ret":9999,"msg":"x"} returns "x" without consulting the
        // dictionary.
        msg = AppUtil.getJsonString(json, MSG_KEY);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        String ret = AppUtil.getJsonString(json, RET_KEY);
        // A ret value not in the dictionary yields null, unlike the empty string returned for a
        // null json.
        return findErrorMsg(ret);
    }

    /**
     * 根据code找到提示信息，如没有，则返回null
     */
    private static String findErrorMsg(String code) {
        return ERROR_MESSAGES.get(code);
    }

    private static final String RET_KEY = "ret";
    private static final String SUCCESS_CODE = "0";
    private static final String SUCCESS_MSG = "处理成功";
    private static final String UNKNOWN_ERROR_CODE = "9999";
    private static final String UNKNOWN_ERROR_MSG = "未知错误";
    private static final Map<String, String> ERROR_MESSAGES = new HashMap<String, String>();

    static {
        // Static initializers run in source order, so this block must follow the creation of
        // ERROR_MESSAGES; only codes 0 and 9999 get text.
        ERROR_MESSAGES.put(SUCCESS_CODE, SUCCESS_MSG);
        ERROR_MESSAGES.put(UNKNOWN_ERROR_CODE, UNKNOWN_ERROR_MSG);
    }

    /**
     * 检查接口返回的ret值
     *
     * @param json 接口返回的JSONObject,其中key名为ret的值为返回代码
     * @return ret的值不为空且不为0时返回true，否则返回false
     */
    public static boolean checkResp(JSONObject json) {
        boolean failed = false;
        if (json != null) {
            // ret is read as an int and turned into its decimal text, so 0 matches SUCCESS_CODE
            // and gives false, while 9999 gives "9999" and true; a null json also returns false.
            String ret = String.valueOf(AppUtil.getJsonInt(json, RET_KEY));
            if (!TextUtils.isEmpty(ret) && !ret.equals(SUCCESS_CODE)) {
                failed = true;
            }
        }
        return failed;
    }

}
