/*
 * Defines the mod's client key mappings. Each one is a keyboard (KEYSYM) binding with its own
 * translation key and a GLFW default key: C, G, X, V, R, B and Z. All of them share one category
 * string, so they appear together in the controls screen.
 */
package com.torrilin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    /**
     * Translation key for the category heading that groups every mapping below.
     */
    public static final String CATEGORY = "key.categories.dragonball";

    /**
     * The first string is the translation key shown in the controls list, and the GLFW constant is
     * only the default, which players can rebind.
     */
    public static final KeyMapping CHARGE_KEY = new KeyMapping(
            "key.dragonball.charge_ki",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            CATEGORY
    );

    public static final KeyMapping FLIGHT_KEY = new KeyMapping(
            "key.dragonball.toggle_flight",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            CATEGORY
    );

    public static final KeyMapping KAMEHAMEHA_KEY = new KeyMapping(
            "key.dragonball.kamehameha",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY
    );

    public static final KeyMapping TRANSFORM_KEY = new KeyMapping(
            "key.dragonball.transform",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY
    );

    public static final KeyMapping KI_BLAST_KEY = new KeyMapping(
            "key.dragonball.ki_blast",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY
    );

    public static final KeyMapping SPIRIT_BOMB_KEY = new KeyMapping(
            "key.dragonball.spirit_bomb",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            CATEGORY
    );

    public static final KeyMapping INSTANT_TRANSMISSION_KEY = new KeyMapping(
            "key.dragonball.instant_transmission",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Z,
            CATEGORY
    );
}
