/*
 * Draws the local player's Ki HUD in the lower-left corner each frame. The layer reads every value
 * from ClientKiHandler and picks a label, bar colour and power-level multiplier from the form id.
 * It then draws the Ki bar, one status line and, while those attacks are charging, centred
 * Kamehameha and Spirit Bomb charge bars. Nothing is stored between frames, so the display always
 * reflects the latest handler state.
 */
package com.torrilin.client.gui;

import com.torrilin.attachment.KiData;
import com.torrilin.client.ClientKiHandler;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;

/**
 * Ekranın sol alt köşesinde oyuncunun güncel Power Level (Savaş Gücü) değerini ve
 * enerji seviyesini HUD çubuklarıyla çizer
 */
public class KiOverlay implements LayeredDraw.Layer {
    public static final KiOverlay INSTANCE = new KiOverlay();

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Skips drawing when no player is loaded or when the GUI is hidden by the player.
        if (mc.player == null || mc.options.hideGui) return;

        Font font = mc.font;
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        float currentKi = ClientKiHandler.getCurrentKi();
        float maxKi = ClientKiHandler.getMaxKi();
        int formId = ClientKiHandler.getFormId();
        int powerLevel = ClientKiHandler.getPowerLevel();
        boolean isCharging = ClientKiHandler.isCharging();
        boolean isFlying = ClientKiHandler.isFlying();
        boolean isMeditating = ClientKiHandler.isMeditating();

        int x = 12;
        // Everything is anchored to y, 44 scaled pixels above the bottom edge. The background
        // panel spans y - 32 to y + 13.
        int y = screenHeight - 44;
        int barWidth = 145;
        int barHeight = 9;

        // Arka Plan Cam (Glassmorphism)
        guiGraphics.fill(x - 4, y - 32, x + barWidth + 4, y + barHeight + 4, 0xAA000000);
        // The outline covers the same rectangle as the fill: 153 pixels wide (barWidth + 8) and 45
        // pixels tall (barHeight + 36).
        guiGraphics.renderOutline(x - 4, y - 32, barWidth + 8, barHeight + 36, 0xAA666666);

        // Form İsmi
        String formText = "§7[TEMEL FORM]";
        // The default cyan bar and base label are kept for the base form and for any id the switch
        // does not match.
        int barColor = 0xFF00D4FF;
        
        // Multiplies only the local copy, so the stored power level is untouched. The product is
        // int arithmetic, so with the x2500 case a base above 858,993 wraps around.
        switch (formId) {
            case KiData.FORM_SSJ1 -> {
                formText = "§6§l[SÜPER SAIYAN 1]";
                barColor = 0xFFFFD700;
                powerLevel *= 50;
            }
            case KiData.FORM_SSJ2 -> {
                formText = "§e§l[SÜPER SAIYAN 2]";
                barColor = 0xFFFFF040;
                powerLevel *= 100;
            }
            case KiData.FORM_SSJ3 -> {
                formText = "§6§l[SÜPER SAIYAN 3]";
                barColor = 0xFFFF9900;
                powerLevel *= 400;
            }
            case KiData.FORM_ULTRA_INSTINCT -> {
                formText = "§f§l[OTONOM GİZEM]";
                barColor = 0xFFE0E5FF;
                powerLevel *= 2500;
            }
            case KiData.FORM_KAIOKEN -> {
                formText = "§c§l[KAİO-KEN x20]";
                barColor = 0xFFFF2222;
                powerLevel *= 20;
            }
        }

        guiGraphics.drawString(font, formText, x, y - 27, 0xFFFFFF, true);
        
        // Power Level Metni
        String plText = "§aSAVAŞ GÜCÜ: §e" + String.format("%,d", powerLevel);
        // The %,d pattern inserts the default locale's grouping separator, e.g. 25000 becomes
        // 25,000 in an English locale.
        guiGraphics.drawString(font, plText, x, y - 16, 0xFFFFFF, true);

        // Enerji Barı Arkaplanı
        guiGraphics.fill(x, y - 4, x + barWidth, y - 4 + barHeight, 0xFF181818);
        guiGraphics.renderOutline(x, y - 4, barWidth, barHeight, 0xFF333333);

        // Dolu Bar
        float kiRatio = Math.max(0.0f, Math.min(1.0f, currentKi / maxKi));
        // The ratio is clamped to 0 to 1 before scaling. With maxKi 0 and positive Ki it clamps to
        // 1; with both at 0 the NaN result casts to 0, so no fill is drawn.
        int filledWidth = (int) (barWidth * kiRatio);
        
        if (filledWidth > 0) {
            guiGraphics.fill(x, y - 4, x + filledWidth, y - 4 + barHeight, barColor);
        }

        // Casting truncates, so 99.7 Ki shows as 99.
        String kiText = (int)currentKi + " / " + (int)maxKi + " KI";
        int textWidth = font.width(kiText);
        guiGraphics.drawString(font, kiText, x + (barWidth - textWidth) / 2, y - 3, 0xFFFFFF, true);

        // Durum İkonları / Bildirimler
        int indicatorY = y - 40;
        // Only one status line is shown, with meditating taking priority over charging and
        // charging over flying. It sits at y - 40, above the panel.
        if (isMeditating) {
            guiGraphics.drawString(font, "§b✦ DERİN MEDİTASYON (Gelişim 15x)", x, indicatorY, 0x55FFFF, true);
        } else if (isCharging) {
            guiGraphics.drawString(font, "§e⚡ KI ŞARJ OLUYOR...", x, indicatorY, 0xFFFF55, true);
        } else if (isFlying) {
            guiGraphics.drawString(font, "§b✦ UÇUŞ AKTİF", x, indicatorY, 0x55FFFF, true);
        }

        // Özel Saldırı Şarj Çubukları (Merkez Alt - Kamehamea veya Spirit Bomb şarj ediliyorsa)
        if (ClientKiHandler.isChargingKamehameha()) {
            float charge = ClientKiHandler.getKamehamehaCharge(); // 0.0 - 3.0
            // For example, a charge of 1.5 gives 50%, and the fill is (int)(130 * 0.5) = 65 pixels
            // wide.
            int chargePercent = (int) ((charge / 3.0f) * 100);
            // This centres the 130-pixel bar, e.g. a 320-wide screen gives cx = 95.
            int cx = (screenWidth - 130) / 2;
            int cy = (screenHeight / 2) + 30;

            // Kamehameha Şarj Çubuğu Arkaplanı
            guiGraphics.fill(cx - 3, cy - 3, cx + 133, cy + 13, 0xCC000000);
            guiGraphics.fill(cx, cy, cx + (int)(130 * (charge / 3.0f)), cy + 10, 0xFF00CCFF); // Mavi şarj dolumu
            guiGraphics.renderOutline(cx - 3, cy - 3, 136, 16, 0xFF55FFFF);
            String chargeLabel = "§b§lKAMEHAMEHA: " + chargePercent + "%";
            guiGraphics.drawString(font, chargeLabel, cx + (130 - font.width(chargeLabel)) / 2, cy + 1, 0xFFFFFF, true);
        }

        // This bar can show at the same time as the Kamehameha bar. It is placed 18 pixels lower,
        // so their frames (+27 to +43 and +45 to +61 from the centre line) do not overlap.
        if (ClientKiHandler.isChargingSpiritBomb()) {
            float charge = ClientKiHandler.getSpiritBombCharge(); // 0.0 - 5.0
            // For example, a charge of 2.0 gives 40%, and the fill is (int)(140 * 0.4) = 56 pixels
            // wide.
            int chargePercent = (int) ((charge / 5.0f) * 100);
            int cx = (screenWidth - 140) / 2;
            int cy = (screenHeight / 2) + 48;

            // Genki Dama Şarj Çubuğu Arkaplanı
            guiGraphics.fill(cx - 3, cy - 3, cx + 143, cy + 13, 0xCC000000);
            guiGraphics.fill(cx, cy, cx + (int)(140 * (charge / 5.0f)), cy + 10, 0xFF55FFFF); // Açık mavi dolum
            guiGraphics.renderOutline(cx - 3, cy - 3, 146, 16, 0xFFFFFFFF);
            String chargeLabel = "§f§lGENKİ DAMA: " + chargePercent + "%";
            guiGraphics.drawString(font, chargeLabel, cx + (140 - font.width(chargeLabel)) / 2, cy + 1, 0xFFFFFF, true);
        }
    }
}
