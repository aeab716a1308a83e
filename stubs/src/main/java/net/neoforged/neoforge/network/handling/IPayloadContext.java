// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext (NeoForge): the receiving side of a packet: its player, and work run on the main thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** The host has one thread: the work runs now. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
