// Stand-in for Minecraft 1.21.1: an NBT compound of named values.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Returns nothing here; the real put returns the tag the key held before.
     */
    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        values.put(key, new IntArrayTag(value));
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0F;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return values.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }
}
