/*
 * Tests render the mod's HUD layers into a 427 by 240 ARGB image through a GuiGraphics that also
 * records each drawn string, after pushing Ki values into ClientKiHandler with update. That
 * handler state and the combo overlay are static, so reset restores defaults and runs any active
 * combo out before each test. Tests then assert on the recorded text and on packed ARGB colours at
 * chosen pixels.
 */
package com.torrilin;

import static com.torrilin.client.ClientKiHandler.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;

import com.torrilin.client.gui.CinematicComboOverlay;
import com.torrilin.entity.ModEntities;
import com.torrilin.item.ModItems;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.ClientHooks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    final IntegratedServer game = new IntegratedServer("Goku");
    BufferedImage img;
    List<String> text;

    @BeforeEach
    void reset() {
        // Static client state survives between tests; this restores 100 of 100 Ki, form 0, all
        // flags off, power 500 and max form 4.
        update(100, 100, 0, false, false, false, 500, 4);
        setChargingKamehameha(false);
        setChargingSpiritBomb(false);
        while (CinematicComboOverlay.isActive()) CinematicComboOverlay.tick();
    }

    /** Draws every registered HUD layer, in order, as Minecraft.renderGui does. */
    void draw() {
        // A new image per draw, so pixels from earlier frames never linger; pixels no layer
        // touches stay at 0, fully transparent.
        img = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(img);
        ClientHooks.guiLayers().values().forEach(l -> l.render(g, DeltaTracker.ONE));
        // Keeps the string list this GuiGraphics recorded, for shows and direct contains checks.
        text = g.strings;
    }

    /**
     * Returns packed ARGB; tests shift right by 24 to read only the alpha.
     */
    int px(int x, int y) { return img.getRGB(x, y); }
    boolean shows(String s) { return text.stream().anyMatch(t -> t.contains(s)); }

    @Test
    void kiHudShowsFormPowerKiBarStatusAndChargeBars() {
        update(50, 200, 1, false, false, false, 500, 4);
        draw();
        // The expected text is built with String.format's %,d in the default locale, so it must
        // use the same digit grouping as the HUD.
        assertTrue(text.contains("SAVAŞ GÜCÜ: " + String.format("%,d", 25000)), text::toString);
        assertTrue(text.contains("50 / 200 KI"));
        assertEquals(0xFFFFD700, px(12 + 35, 192)); // 145 * 50/200 = 36 px of SSJ gold
        // The pixel just past the fill is the bar's dark empty background.
        assertEquals(0xFF333333, px(12 + 36, 192));
        assertFalse(shows("MEDİTASYON") || shows("ŞARJ") || shows("UÇUŞ") || shows("KAMEHAMEHA") || shows("GENKİ"));
        // Zero alpha at this spot means no charge bar is drawn while neither attack is charging.
        assertEquals(0, px(158, 150) >>> 24);

        // With the flying, charging and meditating flags all set, only the meditation label shows;
        // the next two updates drop one flag each, showing meditation outranks charging and
        // charging outranks flight.
        update(100, 100, 0, true, true, true, 500, 4);
        draw();
        assertTrue(shows("DERİN MEDİTASYON") && !shows("ŞARJ"));
        // At full Ki in form 0 the bar is filled to its last pixel, 144 past its start, in cyan
        // instead of the form-1 gold.
        assertEquals(0xFF00D4FF, px(12 + 144, 192));
        update(100, 100, 0, true, true, false, 500, 4);
        draw();
        assertTrue(shows("KI ŞARJ OLUYOR") && !shows("UÇUŞ"));
        update(100, 100, 0, true, false, false, 500, 4);
        draw();
        assertTrue(shows("UÇUŞ AKTİF"));

        setChargingKamehameha(true);
        setKamehamehaCharge(1.5f);
        setChargingSpiritBomb(true);
        setSpiritBombCharge(2.5f);
        // Both charge bars are drawn in the same frame while both attacks are charging.
        draw();
        assertTrue(text.contains("KAMEHAMEHA: 50%") && text.contains("GENKİ DAMA: 50%"));
        // The Kamehameha bar at y 150 is filled through x 212 and shows its translucent black
        // background from x 213.
        assertEquals(0xFF00CCFF, px(148 + 64, 150));
        assertEquals(0xCC000000, px(148 + 65, 150));
        // The Spirit Bomb bar sits lower, at y 168.
        assertEquals(0xFF55FFFF, px(143 + 69, 168));
    }

    @Test
    void scouterLocksAMobInSightUntilAWallIsBetween() {
        Mob saibaman = ModEntities.SAIBAMAN.get().create(game.overworld());
        // Places the mob six blocks along +z from the origin column, at the player's feet height.
        saibaman.setPos(0.5, 64, 6.5);
        game.overworld().addFreshEntity(saibaman);
        draw();
        assertFalse(shows("SCOUTER") || shows("HEDEF"));

        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SCOUTER.get()));
        // Ten frames are drawn with the scouter worn; the assertions read only the text of the
        // last one.
        for (int i = 0; i < 10; i++) draw();
        assertTrue(shows("SCOUTER OS"));
        assertTrue(text.contains("[!] HEDEF: " + saibaman.getName().getString().toUpperCase()), text::toString);
        assertTrue(text.contains("SAVAŞ GÜCÜ: " + String.format("%,d", 1350)), text::toString);
        // For power 1350 the threat line reads the lowest of the tested wordings.
        assertTrue(text.contains("TEHDİT SEVİYESİ: DÜŞÜK"));

        // A three-high stone column at z = 3 sits between the player and the mob; flag 3 updates
        // neighbours and sends the change to clients.
        for (int y = 64; y < 67; y++) game.overworld().setBlock(new BlockPos(0, y, 3), Blocks.STONE.defaultBlockState(), 3);
        draw();
        // One frame after the wall appears the lock is gone and the scanning text shows instead.
        assertTrue(text.contains("[ TARANIYOR... ]"));
        assertFalse(shows("HEDEF"));
    }

    @Test
    void comboOverlayDrawsOnlyWhileActiveFor95Ticks() {
        draw();
        assertFalse(shows("KOMBO"));
        // A transparent top-left corner means the overlay is not drawing.
        assertEquals(0, px(0, 0) >>> 24);
        CinematicComboOverlay.startCombo();
        for (int i = 0; i < 95; i++) CinematicComboOverlay.tick();
        draw();
        assertTrue(text.contains("[SÜPER SAİYAN METEOR KOMBOSU]") && text.contains("8 HITS COMBO!"));
        // The overlay fills the corner with nearly opaque black.
        assertEquals(0xE0000000, px(0, 0));
        CinematicComboOverlay.tick();
        draw();
        assertFalse(CinematicComboOverlay.isActive() || shows("KOMBO"));
        assertEquals(0, px(0, 0) >>> 24);
    }
}
