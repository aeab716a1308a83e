// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal (Minecraft): chase the target and hit it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public final double speedModifier;
    public final boolean followingTargetEvenIfNotSeen;

    /**
     * Ignores the mob, which Minecraft's goal keeps and drives.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
    }
}
