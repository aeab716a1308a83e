// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft): named values of a save file, kept in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void putInt(String key, int v) { values.put(key, v); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void putFloat(String key, float v) { values.put(key, v); }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public void putUUID(String key, UUID v) { values.put(key, v); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    /** A value encoded by a Codec (plain maps, numbers and booleans). */
    public void putEncoded(String key, Object encoded) { values.put(key, encoded); }
    public Object getEncoded(String key) { return values.get(key); }
}
