package com.zenvovel.fkylc.sdk.util;

import java.util.Map;

public class MapWrapper {

    /**
     * The value under key, or defaultValue when the map has none.
     */
    public static String getStr(String key, Map<String, String> map, String defaultValue) {
        String value = map.get(key);
        return value == null ? defaultValue : value;
    }
}
