// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft): the server's world; particles are counted, weather is kept, and a dead player respawns here.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private boolean raining, thundering;
    public int particlesSent;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return getEntitiesOfClass(ServerPlayer.class, new net.minecraft.world.phys.AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7)); }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    /** The player respawns: a new ServerPlayer at the same spot takes over what copies on death (NeoForge's attachment copy). */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer fresh = new ServerPlayer(this, dead.getName().getString());
        fresh.restoreFrom(dead, false);
        fresh.setPos(dead.position());
        dead.discard();
        addFreshEntity(fresh);
        return fresh;
    }
}
