/*
 * Draws a timed cinematic frame for a combo: two dark letterbox bars with gold edge lines, a
 * centred banner, a hit counter and a title. All state is static and is driven by startCombo,
 * updateBanner and tick. The single INSTANCE layer only reads that state in render and draws
 * nothing while inactive.
 */
package com.torrilin.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;

/**
 * Kombo sırasında ekranda siyah sinema şeritleri ve büyük banner yazıları çizer
 */
public class CinematicComboOverlay implements LayeredDraw.Layer {
    public static final CinematicComboOverlay INSTANCE = new CinematicComboOverlay();

    private static boolean active = false;
    private static int comboTicks = 0;
    private static String bannerText = "";
    /**
     * Colour is packed ARGB, so the leading FF makes the text fully opaque.
     */
    private static int bannerColor = 0xFFFFCC00;

    /**
     * Restarting while already active resets the timer to 0, so the full duration begins again.
     */
    public static void startCombo() {
        active = true;
        comboTicks = 0;
        bannerText = "§6§l>>> ⚡ YUKARI FIRLATMA! // DRAGON LAUNCH! <<<";
        bannerColor = 0xFFFFCC00;
    }

    /**
     * Changes only the text and colour; it does not activate the overlay, so it has no visible
     * effect unless a combo is running.
     */
    public static void updateBanner(String text, int color) {
        bannerText = text;
        bannerColor = color;
    }

    /**
     * Ends the combo on the tick where the counter reaches 96, so a started combo stays active for
     * 95 ticks after startCombo.
     */
    public static void tick() {
        if (active) {
            comboTicks++;
            if (comboTicks > 95) {
                active = false;
                comboTicks = 0;
            }
        }
    }

    public static boolean isActive() { return active; }

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (!active) return;

        Minecraft mc = Minecraft.getInstance();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        // Bar height is in GUI-scaled pixels. The top bar covers rows 0 to 41 and the bottom bar
        // covers the last 42 rows.
        int barHeight = 42;
        // Üst siyah anime şeridi
        guiGraphics.fill(0, 0, width, barHeight, 0xE0000000);
        // Alt siyah anime şeridi
        guiGraphics.fill(0, height - barHeight, width, height, 0xE0000000);

        // Kenarlık çizgileri
        guiGraphics.fill(0, barHeight - 1, width, barHeight, 0xFFFFCC00);
        // One-pixel gold lines on the inner edge of each bar: the last row of the top bar and the
        // first row of the bottom bar.
        guiGraphics.fill(0, height - barHeight, width, height - barHeight + 1, 0xFFFFCC00);

        // Devasa Banner Metni
        if (!bannerText.isEmpty()) {
            // Centred horizontally from the measured text width. The § codes are Minecraft
            // formatting codes and count toward the width as the font renders them.
            int textW = mc.font.width(bannerText);
            guiGraphics.drawString(mc.font, bannerText, (width - textW) / 2, 16, bannerColor, true);
        }

        // Vuruş Sayacı
        int hitNum = Math.min(8, comboTicks / 10);
        // The count rises by one every 10 ticks and caps at 8, e.g. 45 ticks shows 4 and 80 or
        // more shows 8.
        String hits = "§c§l" + hitNum + " HITS COMBO!";
        guiGraphics.drawString(mc.font, hits, 20, height - 26, 0xFFFF4444, true);

        String title = "§e§l[SÜPER SAİYAN METEOR KOMBOSU]";
        int titleW = mc.font.width(title);
        // Drawn on the same baseline as the hit counter, but centred instead of left-aligned.
        guiGraphics.drawString(mc.font, title, (width - titleW) / 2, height - 26, 0xFFFFDD00, true);
    }
}
