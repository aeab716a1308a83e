// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft): the server's world; particles are counted, weather is ignored, and a dead player respawns here.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    public int particlesSent;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }


    /**
     * Returns count; Minecraft returns how many players received the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {}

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
