// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft): a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation, float range, boolean fixedRange) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation id) { return new SoundEvent(id, 16f, false); }
}
