// Stand-in for the promote SDK's (obfuscated) map helper: a(map, key, default) gives the value
// for key, or default when there is none.
package com.cc.promote.utils;

import java.util.Map;

public class g {

    public static String a(Map<String, String> map, String key, String defaultValue) {
        String value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
