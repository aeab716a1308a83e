// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (Minecraft): wander on land.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public final double speedModifier;

    /**
     * Ignores the mob, which Minecraft's goal moves.
     */
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { this.speedModifier = speedModifier; }
}
