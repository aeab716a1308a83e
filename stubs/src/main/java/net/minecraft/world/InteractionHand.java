// Stand-in for net.minecraft.world.InteractionHand (Minecraft): the two hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
