/*
 * Holds shared parser instances: COMMON_PARSER maps a reply onto Response with Gson, and
 * JSON_PARSER hands back the reply's JSON text.
 */
package com.zenvirio.net;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public interface ParserFactory {
    // 通用返回数据型
    public static final CommonParser COMMON_PARSER = new CommonParser();

    // JsonObject型
    public static final JsonParser JSON_PARSER = new JsonParser();

    // =================================================================
    // 常用返回数据型JsonObject转换
    // =================================================================
    // 通用返回数据型
    public static class CommonParser extends BaseParser<Response> {
        public CommonParser() {
        }

        /**
         * Overrides the base version to fix the target class to Response, so dataClass is never
         * used.
         */
        @Override
        public Response parseJSON(JSONObject json) throws JSONException {
            String str = json.toString();
            Gson gson = new Gson();
            return gson.fromJson(str, Response.class);
        }
    }

    // JsonObject型
    public static class JsonParser extends BaseParser<String> {
        @Override
        public String parseJSON(JSONObject json) throws JSONException {
            // Returns the compact text form with no field mapping.
            return json.toString();
        }
    }

}
