// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal (Minecraft): look around at random.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {}
}
