// Stand-in for net.minecraft.client.Minecraft (Minecraft): the client singleton holding player, level, options, font, window, HUD and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final Window window = new Window(854, 480);

    public Minecraft(ClientLevel level, LocalPlayer player) {
        this.level = level;
        this.player = player;
        this.options.keyMappings = ClientHooks.keyMappings();
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return ClientHooks.entityRenderDispatcher();
    }

    /**
     * This only posts the tick events around level.tick(), whereas Minecraft's tick also runs the
     * GUI, input and renderers.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The camera's yaw, pitch and roll for a frame: the player's view after ViewportEvent.ComputeCameraAngles listeners, as GameRenderer sets up the camera. */
    public float[] computeCameraAngles() {
        ViewportEvent.ComputeCameraAngles e = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(player.getYRot(), player.getXRot(), 0f));
        return new float[] {e.getYaw(), e.getPitch(), e.getRoll()};
    }

    /** Draws every registered GUI layer, in order, onto a new image of the gui-scaled window size. */
    public BufferedImage renderGui(DeltaTracker deltaTracker) {
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
        LayeredDraw layers = new LayeredDraw();
        ClientHooks.guiLayers().values().forEach(layers::add);
        layers.render(new GuiGraphics(image), deltaTracker);
        return image;
    }
}
