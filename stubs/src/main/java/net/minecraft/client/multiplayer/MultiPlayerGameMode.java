// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode (Minecraft): the client's actions on the world; an attack goes to the server (its player attacks) and is also run on the client's player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    /**
     * Minecraft also checks spectators and resets attack strength.
     */
    public void attack(Player player, Entity target) {
        if (player instanceof LocalPlayer local) local.serverPlayer.attack(target);
        player.attack(target);
    }
}
