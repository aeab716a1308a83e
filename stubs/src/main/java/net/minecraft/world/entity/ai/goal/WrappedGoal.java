// Stand-in for net.minecraft.world.entity.ai.goal.WrappedGoal (Minecraft): a goal with its priority.
package net.minecraft.world.entity.ai.goal;

public record WrappedGoal(int getPriority, Goal getGoal) {}
