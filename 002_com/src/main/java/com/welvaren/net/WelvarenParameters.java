package com.welvaren.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 有序的键值参数表，用于拼接查询串。
 */
public class WelvarenParameters {

    private final List<String> keys = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public WelvarenParameters() {
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int index) {
        return index < 0 || index >= keys.size() ? null : keys.get(index);
    }

    public String getValue(int index) {
        return index < 0 || index >= values.size() ? null : values.get(index);
    }
}
