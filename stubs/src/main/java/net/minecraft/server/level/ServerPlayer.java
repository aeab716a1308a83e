// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft): a player on the server, with its client's options, game mode and respawn copy.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private ClientInformation clientInformation = ClientInformation.createDefault();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ClientInformation clientInformation() { return clientInformation; }
    public void updateOptions(ClientInformation information) { clientInformation = information; }

    public boolean setGameMode(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        // Spectators are not made to fly and no invulnerability is set, unlike Minecraft's game
        // type abilities.
        getAbilities().mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        getAbilities().instabuild = type == GameType.CREATIVE;
        if (!getAbilities().mayfly) getAbilities().flying = false;
        return true;
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }

    /** Copies what survives death from the old player: attachments marked copyOnDeath, through their codec. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Only attachments, game mode and client options carry over, unlike Minecraft, which
        // copies more, such as the inventory when everything is kept.
        for (Map.Entry<AttachmentType<?>, Object> e : that.attachments().entrySet()) {
            AttachmentType<?> type = e.getKey();
            if (keepEverything || type.copyOnDeath()) attachments().put(type, type.codec().decode(encode(type, e.getValue())));
        }
        setGameMode(that.gameType);
        clientInformation = that.clientInformation;
    }
}
