// Stand-in for net.minecraft.client.server.IntegratedServer (Minecraft): a singleplayer game: the mods loaded as client + integrated server, a flat world, one player, and its client.
package net.minecraft.client.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class IntegratedServer extends MinecraftServer {
    static { ModLoader.load(Dist.CLIENT); }

    public static final int GROUND_Y = 63;
    public final ServerPlayer player;
    public final Minecraft minecraft;

    /** A new world with a 65x65 grass floor at y=63 and the player standing on it at (0.5, 64, 0.5). */
    public IntegratedServer(String playerName) {
        ServerLevel level = overworld();
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) level.setBlock(new BlockPos(x, GROUND_Y, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        player = new ServerPlayer(level, playerName);
        player.setPos(0.5, GROUND_Y + 1, 0.5);
        player.setOnGround(true);
        level.addFreshEntity(player);
        ClientLevel clientLevel = new ClientLevel(level);
        LocalPlayer local = new LocalPlayer(clientLevel, player);
        local.setOnGround(true);
        clientLevel.addFreshEntity(local);
        minecraft = new Minecraft(clientLevel, local);
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        // Both tick in turn on this thread; Minecraft runs the integrated server on its own
        // thread.
        tickServer();
        minecraft.tick();
    }
}
