// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft): read access to a server world, as spawn rules see it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    BlockState getBlockState(BlockPos pos);
}
