// Stand-in for the promote SDK's map helper: the value for key, or defaultValue when there is none.
package com.cc.promote.utils;

import java.util.Map;

public class MapUtils {

    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
