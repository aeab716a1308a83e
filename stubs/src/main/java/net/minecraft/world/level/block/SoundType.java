// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft): the sounds of a block material.
package net.minecraft.world.level.block;

/**
 * Name only; Minecraft's carries volume, pitch and sounds.
 */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType COPPER = new SoundType("copper");
    public static final SoundType NETHERITE_BLOCK = new SoundType("netherite_block");
}
