// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (Minecraft): look at a nearby entity of a class.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public final Class<? extends LivingEntity> lookAtType;
    public final float lookDistance;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
    }
}
