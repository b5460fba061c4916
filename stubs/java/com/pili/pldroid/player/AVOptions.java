// Stand-in for PLDroidPlayer (com.pili.pldroid.player): player options by key. The stand-in
// player reads "start-position" (ms); the other keys are kept but have nothing to act on.
package com.pili.pldroid.player;

import java.util.HashMap;

public class AVOptions {
    private final HashMap<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
