/*
 * Draws a scouter-style HUD layer on each render call while the local player wears a ScouterItem
 * on the head. Each call draws the corner frame, status text and a centre aiming box, then picks
 * the living entity closest to the look direction that is within 38 blocks and in clear line of
 * sight. For that target it shows a panel with name, distance, a power level from
 * computePowerLevel, a threat label and a health bar. The static lastTarget and lockTicks carry
 * the lock between calls and are reset whenever the scouter is removed or no target is found.
 */
package com.torrilin.client.gui;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.client.ClientKiHandler;
import com.torrilin.item.ScouterItem;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ScouterOverlay implements LayeredDraw.Layer {
    /**
     * Shared instance to register as a layer; the lock state is static, so every instance would
     * share it anyway.
     */
    public static final ScouterOverlay INSTANCE = new ScouterOverlay();

    /**
     * Target from the previous render call, compared by reference to detect a new lock.
     */
    private static LivingEntity lastTarget = null;
    /**
     * Counts consecutive render calls on the same target, so it advances per frame rather than per
     * game tick.
     */
    private static int lockTicks = 0;

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        ItemStack headStack = mc.player.getItemBySlot(EquipmentSlot.HEAD);
        // Taking the scouter off clears the lock, so wearing it again restarts the opening
        // flicker.
        if (!(headStack.getItem() instanceof ScouterItem)) {
            lastTarget = null;
            lockTicks = 0;
            return;
        }

        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Tick count plus the partial tick gives a smoothly rising time; only the power flicker
        // uses it.
        float time = mc.player.tickCount + deltaTracker.getGameTimeDeltaPartialTick(true);

        // Renk paleti
        int greenNeon = 0xFF00FF7F; // Taktik Scouter Yeşili
        int greenDim = 0xAA009944;  // Şeffaf Taktik Yeşil
        int greenTrans = 0x3300FF7F; // Yarı saydam yeşil
        
        // 1. Köşe braketleri (HUD çerçevesi)
        // Sol Üst
        guiGraphics.fill(10, 10, 60, 11, greenNeon);
        // Each corner bracket is two 1-pixel strips inset 10 px from the edges, 50 px across and
        // 35 px down; the right and bottom ones are measured from the scaled width and height so
        // they follow window resizing.
        guiGraphics.fill(10, 10, 11, 45, greenNeon);
        // Sağ Üst
        guiGraphics.fill(width - 60, 10, width - 10, 11, greenNeon);
        guiGraphics.fill(width - 11, 10, width - 10, 45, greenNeon);
        // Sol Alt
        guiGraphics.fill(10, height - 11, 60, height - 10, greenNeon);
        guiGraphics.fill(10, height - 45, 11, height - 10, greenNeon);
        // Sağ Alt
        guiGraphics.fill(width - 60, height - 11, width - 10, height - 10, greenNeon);
        guiGraphics.fill(width - 11, height - 45, width - 10, height - 10, greenNeon);

        // Sol üst sistem durum yazıları
        guiGraphics.drawString(mc.font, "§a[SCOUTER OS v4.2 // ÇEVRİMİÇİ]", 16, 16, greenNeon, true);
        guiGraphics.drawString(mc.font, "§7TARAMA: §fGENİŞ SPEKTRUM KI RADARI", 16, 26, 0xFFFFFFFF, false);
        // The int casts truncate toward zero, so an X of -0.7 is shown as 0.
        guiGraphics.drawString(mc.font, "§7KONUM: §f" + (int)mc.player.getX() + ", " + (int)mc.player.getY() + ", " + (int)mc.player.getZ(), 16, 36, 0xFFAAAAAA, false);

        // 2. Merkezi hedefleme dörtgeni
        int bSize = 14;
        // With bSize 14 the aiming box spans 28 px around the centre, and each corner is an L of
        // two 5-pixel strips; with centerX 200 the top-left strip runs from x 186 to 191.
        guiGraphics.fill(centerX - bSize, centerY - bSize, centerX - bSize + 5, centerY - bSize + 1, greenNeon);
        guiGraphics.fill(centerX - bSize, centerY - bSize, centerX - bSize + 1, centerY - bSize + 5, greenNeon);
        
        guiGraphics.fill(centerX + bSize - 5, centerY - bSize, centerX + bSize, centerY - bSize + 1, greenNeon);
        guiGraphics.fill(centerX + bSize - 1, centerY - bSize, centerX + bSize, centerY - bSize + 5, greenNeon);
        
        guiGraphics.fill(centerX - bSize, centerY + bSize - 1, centerX - bSize + 5, centerY + bSize, greenNeon);
        guiGraphics.fill(centerX - bSize, centerY + bSize - 5, centerX - bSize + 1, centerY + bSize, greenNeon);
        
        guiGraphics.fill(centerX + bSize - 5, centerY + bSize - 1, centerX + bSize, centerY + bSize, greenNeon);
        guiGraphics.fill(centerX + bSize - 1, centerY + bSize - 5, centerX + bSize, centerY + bSize, greenNeon);

        // 3. Bakış yönündeki hedefi bul (görüş hattı kontrolü ile)
        Vec3 eyePos = mc.player.getEyePosition();
        Vec3 look = mc.player.getLookAngle();
        double maxDist = 38.0; // Maksimum tarama menzili
        
        // The player's box is stretched 38 blocks along the look vector and grown by 1.2 on every
        // side; it is only a coarse prefilter, and the distance and angle checks below decide.
        AABB searchBox = mc.player.getBoundingBox().expandTowards(look.scale(maxDist)).inflate(1.2);
        // Excludes the wearer and dead entities.
        List<LivingEntity> entities = mc.level.getEntitiesOfClass(LivingEntity.class, searchBox, e -> e != mc.player && e.isAlive());
        
        LivingEntity targetedEntity = null;
        // Measured as 1 minus the cosine of the off-axis angle; 0.28 allows a cosine above 0.72,
        // about 44 degrees. The value then shrinks to the best match, so the loop keeps the most
        // centred entity.
        double closestAngle = 0.28; // Kilitlenme toleransı (1 - bakış yönüyle nokta çarpımı)

        for (LivingEntity e : entities) {
            Vec3 toEntity = e.getBoundingBox().getCenter().subtract(eyePos);
            double dist = toEntity.length();
            // Distance runs from the eyes to the bounding-box centre, which can exceed 38 for
            // entities caught by the inflated box.
            if (dist > maxDist) continue;

            Vec3 dir = toEntity.normalize();
            double dot = look.dot(dir);
            // An entity dead ahead gives 0 and one at 90 degrees gives 1.
            double angleDiff = 1.0 - dot;

            // The ray cast runs only for candidates better than the current best, which limits
            // clip calls.
            if (angleDiff < closestAngle) {
                // Duvar / Blok Raycasting kontrolü ( Lock-On öncesi görüş açısı kontrolü )
                ClipContext clip = new ClipContext(eyePos, e.getEyePosition(), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, mc.player);
                BlockHitResult blockHit = mc.level.clip(clip);
                
                // A blocked candidate does not tighten the threshold, so a visible entity at a
                // wider angle can still be chosen.
                if (blockHit.getType() == HitResult.Type.MISS) {
                    closestAngle = angleDiff;
                    targetedEntity = e;
                }
            }
        }

        // 4. Hedef bilgi paneli
        if (targetedEntity != null) {
            if (lastTarget != targetedEntity) {
                lastTarget = targetedEntity;
                lockTicks = 0;
            }
            // On the first frame of a new lock the count becomes 1.
            lockTicks++;

            // Measured between entity positions, unlike the eye-to-centre distance used for the
            // range check.
            double dist = targetedEntity.distanceTo(mc.player);
            long powerLevel = computePowerLevel(targetedEntity);

            // Panel konumu ve boyutu
            int boxX = centerX + 30;
            // The panel sits 30 px right of centre and starts 35 px above it, 160 by 68 px.
            int boxY = centerY - 35;
            int boxW = 160;
            int boxH = 68;

            // Yarı saydam arka plan ve çerçeve
            guiGraphics.fill(boxX, boxY, boxX + boxW, boxY + boxH, 0x90001808);
            guiGraphics.renderOutline(boxX, boxY, boxW, boxH, greenNeon);
            
            // Kilitlenmenin ilk karelerinde güç değeri dalgalanır
            long displayPower = powerLevel;
            if (lockTicks < 10) {
                // For the first nine frames the sine term maps to 0..1 and is scaled by 1.5, so a
                // real power of 1000 shows between 0 and 1500.
                displayPower = (long) ((Math.sin(time * 30.0) * 0.5 + 0.5) * powerLevel * 1.5);
            }

            // Uses the real power, not the flickering value, so the layout does not switch during
            // the flicker.
            boolean isOverload = powerLevel > 1000000;
            String nameStr = targetedEntity.getName().getString().toUpperCase();
            
            // Header Info
            guiGraphics.drawString(mc.font, "§a[!] HEDEF: §f" + nameStr, boxX + 6, boxY + 6, greenNeon, true);
            guiGraphics.drawString(mc.font, String.format("§7MESAFE: §f%.1f m", dist), boxX + 6, boxY + 18, 0xFFAAAAAA, false);
            
            // Güç Düzeyi Satırı
            if (isOverload) {
                // Aşırı Yüklenmede Taktik Kırmızı / Sarı Alarm Yanıp Sönmesi
                int warnColor = (mc.player.tickCount % 6 < 3) ? 0xFFFF2222 : 0xFFFFCC00;
                // The warning colour switches between red and yellow every three game ticks; %,d
                // groups thousands by the default locale.
                guiGraphics.drawString(mc.font, String.format("§cSAVAŞ GÜCÜ: §e%,d", displayPower), boxX + 6, boxY + 30, warnColor, true);
                guiGraphics.drawString(mc.font, "§c⚠ [AŞIRI YÜKLEME / TEHLİKE!] ⚠", boxX + 6, boxY + 42, 0xFFFF3333, true);
            } else {
                guiGraphics.drawString(mc.font, String.format("§aSAVAŞ GÜCÜ: §e%,d", displayPower), boxX + 6, boxY + 30, greenNeon, true);

                // Tehdit seviyesi
                String threat = "DÜŞÜK";
                int threatCol = 0xFF55FF55;
                // Checked from highest down with strict comparisons, so 50000 reads YÜKSEK and
                // exactly 2000 stays DÜŞÜK.
                if (powerLevel > 100000) { threat = "ÖLÜMCÜL"; threatCol = 0xFFFF5555; }
                else if (powerLevel > 10000) { threat = "YÜKSEK"; threatCol = 0xFFFFAA00; }
                else if (powerLevel > 2000) { threat = "ORTA"; threatCol = 0xFFFFFF55; }
                
                guiGraphics.drawString(mc.font, "§7TEHDİT SEVİYESİ: " + threat, boxX + 6, boxY + 42, threatCol, false);
            }

            // Hedefin sağlık barı
            float hp = targetedEntity.getHealth();
            float maxHp = targetedEntity.getMaxHealth();
            // Clamps the fill to 0..1, so health above the maximum draws a full bar.
            float hpPct = Math.max(0, Math.min(1.0f, hp / maxHp));
            int barW = boxW - 12;
            int barX = boxX + 6;
            int barY = boxY + 54;
            
            guiGraphics.fill(barX, barY, barX + barW, barY + 6, 0xFF222222);
            // Filled width is truncated; half health on the 148 px bar fills 74 px.
            guiGraphics.fill(barX, barY, barX + (int)(barW * hpPct), barY + 6, isOverload ? 0xFFFF3333 : 0xFF00FF7F);
            
        } else {
            // Losing the target clears the lock so the next one starts the flicker again.
            lastTarget = null;
            lockTicks = 0;
            guiGraphics.drawString(mc.font, "§7[ TARANIYOR... ]", centerX - 32, centerY + 18, 0x8800FF7F, false);
        }
    }

    // Hedefin savaş gücünü (power level) hesaplar
    private long computePowerLevel(LivingEntity entity) {
        // Hedef bir oyuncuysa, önce senkronize edilmiş Ki verisine bakılır
        if (entity instanceof Player player) {
            // Tracked data, looked up by entity id, is preferred; the player's own attachment is
            // the fallback.
            ClientKiHandler.TrackedPlayerKi tracked = ClientKiHandler.getTrackedPlayer(player.getId());
            if (tracked != null) {
                // 1. Transformasyon (Dönüşüm) Çarpanı
                int formId = tracked.formId();
                float formMul = 1.0f;
                // Unknown form ids keep a multiplier of 1.
                switch (formId) {
                    case KiData.FORM_SSJ1: formMul = 50.0f;   break;
                    case KiData.FORM_SSJ2: formMul = 100.0f;  break;
                    case KiData.FORM_SSJ3: formMul = 400.0f;  break;
                    case KiData.FORM_ULTRA_INSTINCT: formMul = 2000.0f; break;
                    case KiData.FORM_KAIOKEN: formMul = 10.0f;   break;
                    default: formMul = 1.0f;
                }
                
                // 2. Ki doluluk oranı gücü ölçekler (en az %20)
                float kiRatio = tracked.currentKi() / Math.max(1.0f, tracked.maxKi());
                // Math.max(1, maxKi) prevents division by zero and the ratio is floored at 0.2;
                // power 1000 in FORM_SSJ2 with 30 of 100 ki gives 1000 × 100 × 0.3 = 30000,
                // truncated to long.
                return (long) (tracked.powerLevel() * formMul * Math.max(0.2f, kiRatio));
            }
            
            // Yereldeki verilere bak (Kendi istemcimizdeki senkron veriler)
            KiData data = player.getData(ModAttachments.KI_DATA);
            int formId = data.getFormId();
            float formMul = 1.0f;
            switch (formId) {
                case KiData.FORM_SSJ1: formMul = 50.0f;   break;
                case KiData.FORM_SSJ2: formMul = 100.0f;  break;
                case KiData.FORM_SSJ3: formMul = 400.0f;  break;
                case KiData.FORM_ULTRA_INSTINCT: formMul = 2000.0f; break;
                case KiData.FORM_KAIOKEN: formMul = 10.0f;   break;
                default: formMul = 1.0f;
            }
            float kiRatio = data.getCurrentKi() / Math.max(1.0f, data.getMaxKi());
            return (long) (data.getPowerLevel() * formMul * Math.max(0.2f, kiRatio));
        }

        // Oyuncu olmayan canlılar için tahmini savaş gücü
        float maxHealth = entity.getMaxHealth();
        int armor = entity.getArmorValue();
        
        // Vanilla canlılar için dayanıklılıktan elde edilen taban gücü
        long base = (long)(maxHealth * 45.0f) + (armor * 120);
        
        // Bazı özel moblar için sabit değerler
        String type = entity.getType().getDescriptionId().toLowerCase();
        
        if (type.contains("warden")) return 3250000L;
        if (type.contains("ender_dragon")) return 1850000L;
        if (type.contains("wither")) return 950000L;
        if (type.contains("iron_golem")) return 18500L;
        if (type.contains("enderman")) return 4800L;
        
        // Entities with no health or armor still show at least 15.
        return Math.max(15L, base);
    }
}
