// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft): the client's view of the integrated server's world: the same blocks and entities (the connected player shown as the local player), client side.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final List<Entity> localEntities = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    /**
     * Time and block access go straight to the server's level, while the game's client level keeps
     * its own copy filled from network packets, so setBlock here changes the server too.
     */
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return server.setBlock(pos, state, flags); }

    @Override
    public Collection<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(localEntities);
        for (Entity e : server.getEntities()) {
            if (localEntities.stream().noneMatch(l -> l instanceof LocalPlayer p && p.serverPlayer == e)) all.add(e);
        }
        return all;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        localEntities.add(entity);
        return true;
    }

    @Override
    public void tick() {
        for (Entity e : new ArrayList<>(localEntities)) {
            e.tickCount++;
            e.tick();
        }
        localEntities.removeIf(Entity::isRemoved);
    }
}
