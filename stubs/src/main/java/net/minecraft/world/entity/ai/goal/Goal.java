// Stand-in for net.minecraft.world.entity.ai.goal.Goal (Minecraft): an AI goal (kept by its selector; the AI itself is the engine's).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {}
