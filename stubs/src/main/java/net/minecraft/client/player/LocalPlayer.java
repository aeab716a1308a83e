// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft): the client's own player; each tick it takes a server-side teleport, then sends its movement to its ServerPlayer, as the game's move packets do.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    /** The same player on the integrated server (the connection's other end). */
    public final ServerPlayer serverPlayer;
    private Vec3 lastSent;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getName().getString());
        this.serverPlayer = serverPlayer;
        setPos(serverPlayer.position());
        lastSent = serverPlayer.position();
    }

    @Override
    public void tick() {
        if (!serverPlayer.position().equals(lastSent)) setPos(serverPlayer.position());
        super.tick();
        sendPosition();
    }

    public void sendPosition() {
        // Copies fields straight into the server player here; Minecraft's client sends move
        // packets over its connection instead.
        serverPlayer.setPos(position());
        serverPlayer.setDeltaMovement(getDeltaMovement());
        serverPlayer.setYRot(getYRot());
        serverPlayer.setXRot(getXRot());
        serverPlayer.setOnGround(onGround());
        serverPlayer.setSprinting(isSprinting());
        serverPlayer.setShiftKeyDown(isShiftKeyDown());
        lastSent = position();
    }

    // The integrated server's inventory and health are what the client is synced to.
    @Override public net.minecraft.world.entity.player.Inventory getInventory() { return serverPlayer.getInventory(); }
    @Override public net.minecraft.world.item.ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot slot) { return serverPlayer.getItemBySlot(slot); }
    @Override public float getHealth() { return serverPlayer.getHealth(); }
    @Override public float getMaxHealth() { return serverPlayer.getMaxHealth(); }
    @Override public boolean isCreative() { return serverPlayer.isCreative(); }
    @Override public boolean isSpectator() { return serverPlayer.isSpectator(); }
}
