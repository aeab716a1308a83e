// Stand-in for com.mojang.blaze3d.platform.InputConstants (Mojang): interned key identities that key mappings are bound to.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        public Key getOrCreate(int keyCode) {
            return keys.computeIfAbsent(keyCode, code -> new Key(this, code));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            // Gives key.keysym plus the numeric code, unlike Minecraft's key names such as
            // key.keyboard.a.
            return "key." + type.name().toLowerCase() + "." + value;
        }
    }
}
