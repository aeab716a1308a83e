// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft): who runs a command; failures are told to the player.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public ServerLevel getLevel() { return player.serverLevel(); }
    /**
     * The message is dropped here when there is no player; the game shows failures to any command
     * source, in red.
     */
    public void sendFailure(Component message) { if (player != null) player.sendSystemMessage(message); }
}
