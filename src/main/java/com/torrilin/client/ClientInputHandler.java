/*
 * Runs once per client tick. It advances overlay and shake timers, then turns key states into
 * server payloads: charge toggles on key edges, hold-to-charge attacks that fire on release, and
 * click-consumed one-shots. It also runs a speed-based flight crash check and the timed finisher
 * of a Dragon Rush combo that onAttack starts. The static fields carry state between ticks and
 * between onAttack and onClientTick. onCameraAngles reads the shake values that the crash branch
 * sets.
 */
package com.torrilin.client;

import com.torrilin.attachment.KiData;
import com.torrilin.client.gui.CinematicComboOverlay;
import com.torrilin.network.packet.DragonRushComboPayload;
import com.torrilin.network.packet.FlightCrashPayload;
import com.torrilin.network.packet.FlightTogglePayload;
import com.torrilin.network.packet.InstantTransmissionPayload;
import com.torrilin.network.packet.KamehamehaFirePayload;
import com.torrilin.network.packet.KiBlastFirePayload;
import com.torrilin.network.packet.KiChargePayload;
import com.torrilin.network.packet.MeditationTogglePayload;
import com.torrilin.network.packet.SpiritBombFirePayload;
import com.torrilin.network.packet.TransformPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tuşları okur ve yetenekleri sunucuya paket olarak gönderir; uçuş çarpışması, Dragon Rush kombosu ve ekran sarsıntısı
 */
@EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientInputHandler {
    /**
     * The step is added on every tick the key is held, so charge grows linearly with hold time; 20
     * ticks gives 1.0.
     */
    private static final float KAMEHAMEHA_STEP = 0.05F; // Tik başına şarj (3.0'a 60 tik)
    private static final float SPIRIT_BOMB_STEP = 0.05F; // Tik başına şarj (5.0'a 100 tik)
    /**
     * A crash needs at least this many consecutive ticks of sprint-flying, so a brief dash cannot
     * trigger one.
     */
    private static final int CRASH_MIN_TICKS = 20;
    /**
     * This is the minimum length of the per-tick movement vector, in blocks per tick, for contact
     * to count as a crash.
     */
    private static final float CRASH_MIN_SPEED = 0.6F;
    private static final int RUSH_FINISH_TICK = 90; // Sinematik şerit 95 tikte kapanmadan bitiriş

    /**
     * Remembers whether the charge key was down last tick, so the press and release branches each
     * run once per edge rather than on every held tick.
     */
    private static boolean chargeHeld = false;
    /**
     * Network id of the current Dragon Rush target, where -1 means no combo is running. onAttack
     * sets it, and the finisher step clears it.
     */
    private static int rushTargetId = -1;
    /**
     * Counts ticks since the combo began; it advances only while rushTargetId is non-negative.
     */
    private static int rushTicks = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // These timers advance before the player null check, so they keep counting down even when
        // no player is loaded.
        CinematicComboOverlay.tick();
        ClientKiHandler.tickScreenShake();
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        boolean crouching = player.isShiftKeyDown();

        // C: basılı tutunca Ki doldur; çömelirken meditasyonu aç/kapat
        boolean chargeDown = KeyBindings.CHARGE_KEY.isDown();
        // On the press edge, crouching toggles meditation by sending the opposite of the current
        // client state. Otherwise charging starts both locally and on the server.
        if (chargeDown && !chargeHeld) {
            chargeHeld = true;
            if (crouching) {
                PacketDistributor.sendToServer(new MeditationTogglePayload(!ClientKiHandler.isMeditating()));
            } else {
                ClientKiHandler.setCharging(true);
                PacketDistributor.sendToServer(new KiChargePayload(true));
            }
        } else if (!chargeDown && chargeHeld) {
            chargeHeld = false;
            // Release stops charging only if charging was started, so releasing after a meditation
            // toggle sends nothing.
            if (ClientKiHandler.isCharging()) {
                ClientKiHandler.setCharging(false);
                PacketDistributor.sendToServer(new KiChargePayload(false));
            }
        }

        // G: uçuş
        while (KeyBindings.FLIGHT_KEY.consumeClick()) PacketDistributor.sendToServer(new FlightTogglePayload());

        // X: Kamehameha şarjı, bırakınca ateş
        if (KeyBindings.KAMEHAMEHA_KEY.isDown()) {
            // While X is held the stored charge keeps growing, and the value accumulated here is
            // what the fire payload carries on release.
            ClientKiHandler.setKamehamehaCharge(ClientKiHandler.getKamehamehaCharge() + KAMEHAMEHA_STEP);
            ClientKiHandler.setChargingKamehameha(true);
        } else if (ClientKiHandler.isChargingKamehameha()) {
            // Fires only on the first tick after release, because the charging flag is cleared
            // straight after. The stored charge value is not reset here.
            PacketDistributor.sendToServer(new KamehamehaFirePayload(ClientKiHandler.getKamehamehaCharge()));
            ClientKiHandler.setChargingKamehameha(false);
        }

        // B: Genki Dama şarjı, bırakınca fırlat
        if (KeyBindings.SPIRIT_BOMB_KEY.isDown()) {
            // This works like the Kamehameha branch, with its own charge value and flag.
            ClientKiHandler.setSpiritBombCharge(ClientKiHandler.getSpiritBombCharge() + SPIRIT_BOMB_STEP);
            ClientKiHandler.setChargingSpiritBomb(true);
        } else if (ClientKiHandler.isChargingSpiritBomb()) {
            PacketDistributor.sendToServer(new SpiritBombFirePayload(ClientKiHandler.getSpiritBombCharge()));
            ClientKiHandler.setChargingSpiritBomb(false);
        }

        // V: sıradaki açık forma geç (sondan sonra normal form); çömelirken Kaio-ken aç/kapat
        while (KeyBindings.TRANSFORM_KEY.consumeClick()) {
            int form = ClientKiHandler.getFormId();
            // Crouching flips between Kaio-ken and base form. Otherwise the form id steps up until
            // it reaches getMaxUnlockedForm and then wraps to base; with a max of 3, form 2 gives
            // 3 and form 3 gives FORM_BASE.
            int next = crouching ? (form == KiData.FORM_KAIOKEN ? KiData.FORM_BASE : KiData.FORM_KAIOKEN) : (form < ClientKiHandler.getMaxUnlockedForm() ? form + 1 : KiData.FORM_BASE);
            PacketDistributor.sendToServer(new TransformPayload(next));
        }

        // R: Ki atışı
        while (KeyBindings.KI_BLAST_KEY.consumeClick()) PacketDistributor.sendToServer(new KiBlastFirePayload());

        // Z: bakılan canlının yanına ışınlan (hedef yoksa bir şey gönderme)
        while (KeyBindings.INSTANT_TRANSMISSION_KEY.consumeClick()) {
            // Searches up to 48 blocks along the view ray. A block in the way shortens the search,
            // so targets behind walls are not picked.
            EntityHitResult target = livingAhead(player, player.getEyePosition(), player.getLookAngle(), 48.0);
            if (target != null) PacketDistributor.sendToServer(new InstantTransmissionPayload(target.getEntity().getId()));
        }

        // Hızlı uçuş: birikmiş hızla bir bloğa ya da canlıya çarpınca sunucuya çarpışma gönder
        Vec3 motion = player.getDeltaMovement();
        float speed = (float) motion.length();
        // The counter grows only on consecutive ticks in which the player is both flying and
        // sprinting; any other tick resets it to 0.
        int flyTicks = ClientKiHandler.isFlying() && player.isSprinting() ? ClientKiHandler.getFlySprintTicks() + 1 : 0;
        ClientKiHandler.setFlySprintTicks(flyTicks);
        // Both limits must hold. After 20 ticks of sprint-flight at 0.8 blocks per tick the probes
        // run, but at 0.5 they are skipped.
        if (flyTicks >= CRASH_MIN_TICKS && speed > CRASH_MIN_SPEED) {
            // Probes from mid-body height along the movement direction to 1.5 blocks ahead,
            // checking both living entities and solid block colliders.
            Vec3 center = player.position().add(0, player.getBbHeight() / 2, 0);
            EntityHitResult hit = livingAhead(player, center, motion.normalize(), 1.5);
            boolean wall = player.level().clip(new ClipContext(center, center.add(motion.normalize().scale(1.5)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getType() == HitResult.Type.BLOCK;
            if (hit != null || wall) {
                // An entity id of -1 tells the server that no entity was hit, only a block.
                PacketDistributor.sendToServer(new FlightCrashPayload(speed, hit != null ? hit.getEntity().getId() : -1));
                // Shake lasts 20 ticks with an intensity of 1.5 times the speed, capped at 3;
                // speed 1.2 gives 1.8 and speed 2.5 gives 3.0. Resetting the counter means another
                // 20 ticks of sprint-flight are needed before the next crash.
                ClientKiHandler.setScreenShake(20, Math.min(3.0F, speed * 1.5F));
                ClientKiHandler.setFlySprintTicks(0);
            }
        }

        // Dragon Rush: sinematik bitmeden son darbe
        if (rushTargetId >= 0 && ++rushTicks >= RUSH_FINISH_TICK) {
            PacketDistributor.sendToServer(new DragonRushComboPayload(rushTargetId, 2));
            CinematicComboOverlay.updateBanner("§c§l>>> 💥 SON DARBE! // FINISHER! <<<", 0xFFFF4444);
            rushTargetId = -1;
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Entity target = event.getTarget();
        // Only client-side attacks by a flying player on a living target are handled. The side
        // check stops server-side firings of the event from sending packets.
        if (!event.getEntity().level().isClientSide() || !ClientKiHandler.isFlying() || !(target instanceof LivingEntity)) return;
        // A new combo needs both no combo in progress and an idle cinematic overlay. During a
        // combo, hits on a different entity are ignored.
        if (rushTargetId < 0 && !CinematicComboOverlay.isActive()) {
            // Uçarken ilk vuruş kombo başlatır: hedef yukarı fırlar
            rushTargetId = target.getId();
            rushTicks = 0;
            // Phase values run in order: 0 here at the start, 1 for repeat hits on the same
            // target, and 2 for the finisher sent from onClientTick.
            PacketDistributor.sendToServer(new DragonRushComboPayload(rushTargetId, 0));
            CinematicComboOverlay.startCombo();
        } else if (target.getId() == rushTargetId) {
            // Kombo sürerken havadaki vuruşlar
            PacketDistributor.sendToServer(new DragonRushComboPayload(rushTargetId, 1));
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Çarpışma sarsıntısı: kamera açılarına şiddetle orantılı rastgele sapma
        if (ClientKiHandler.getScreenShakeTicks() <= 0) return;
        float intensity = ClientKiHandler.getScreenShakeIntensity();
        var random = Minecraft.getInstance().player.level().random;
        // Each axis gets its own random offset in the range from minus to plus the intensity, in
        // degrees. With intensity 1.8, yaw shifts by up to 1.8 degrees per frame.
        event.setYaw(event.getYaw() + (random.nextFloat() - 0.5F) * 2.0F * intensity);
        event.setPitch(event.getPitch() + (random.nextFloat() - 0.5F) * 2.0F * intensity);
        event.setRoll(event.getRoll() + (random.nextFloat() - 0.5F) * 2.0F * intensity);
    }

    // Bakış/hareket yönündeki en yakın canlı
    private static EntityHitResult livingAhead(LocalPlayer player, Vec3 from, Vec3 dir, double range) {
        // Clips the ray against block colliders first and ends it at any hit point. It then looks
        // for live living entities crossing that segment, inside the player box swept along it and
        // grown by one block, with range squared as the distance limit. It returns null when
        // nothing qualifies.
        Vec3 to = from.add(dir.scale(range));
        HitResult block = player.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.getType() != HitResult.Type.MISS) to = block.getLocation();
        return ProjectileUtil.getEntityHitResult(player, from, to, player.getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0),
                e -> e instanceof LivingEntity && e.isAlive(), range * range);
    }
}
