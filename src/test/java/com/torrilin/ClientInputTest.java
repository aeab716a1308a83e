/*
 * Runs the client key bindings end to end. Each test presses or holds a KeyMapping, ticks the
 * integrated server so the client handler acts, then checks server-side KiData, entities, health,
 * sounds, explosions and chat. The constructor resets every key, the client charging and
 * screen-shake flags and the combo overlay, all reached through static calls and so not reset with
 * the test instance. Several tests also send payloads straight to the server to show that requests
 * the keys would not produce are refused.
 */
package com.torrilin;

import static com.torrilin.client.KeyBindings.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.client.ClientKiHandler;
import com.torrilin.client.gui.CinematicComboOverlay;
import com.torrilin.entity.*;
import com.torrilin.network.packet.DragonRushComboPayload;
import com.torrilin.network.packet.FlightCrashPayload;
import com.torrilin.network.packet.TransformPayload;
import com.torrilin.sound.ModSounds;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ClientInputTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final LocalPlayer c = g.minecraft.player;
    final ServerLevel lvl = g.overworld();
    final KiData k = p.getData(ModAttachments.KI_DATA);

    ClientInputTest() {
        // Releases each key and drains its queued clicks, so a click left over from an earlier
        // test cannot fire on the first tick.
        for (KeyMapping m : List.of(CHARGE_KEY, FLIGHT_KEY, KAMEHAMEHA_KEY, TRANSFORM_KEY, KI_BLAST_KEY, SPIRIT_BOMB_KEY, INSTANT_TRANSMISSION_KEY)) {
            KeyMapping.set(m.getKey(), false);
            while (m.consumeClick()) ;
        }
        ClientKiHandler.setChargingKamehameha(false);
        ClientKiHandler.setChargingSpiritBomb(false);
        ClientKiHandler.setScreenShake(0, 0);
        while (CinematicComboOverlay.isActive()) CinematicComboOverlay.tick();
        tick(4); // keys seen released, Ki synced to the client
    }

    void tick(int n) { for (int i = 0; i < n; i++) g.tick(); }
    /**
     * Holds the key for the given ticks, then releases it and runs one more tick, so actions fired
     * on release happen before the caller checks.
     */
    void hold(KeyMapping m, int ticks) { KeyMapping.set(m.getKey(), true); tick(ticks); KeyMapping.set(m.getKey(), false); tick(1); }
    /**
     * KeyMapping.click queues a single press, which the client handler sees on the next tick.
     */
    void press(KeyMapping m) { KeyMapping.click(m.getKey()); tick(1); }
    String last() { return p.receivedMessages.get(p.receivedMessages.size() - 1).getString(); }
    RaditzEntity raditz(double x, double z) {
        RaditzEntity r = ModEntities.RADITZ.get().create(lvl);
        r.setPos(x, 64, z);
        lvl.addFreshEntity(r);
        return r;
    }
    <T extends Entity> List<T> all(Class<T> type) { return lvl.getEntitiesOfClass(type, new AABB(-64, 0, -64, 64, 320, 64)); }

    @Test
    void chargeKeyChargesWhileHeldAndCrouchTogglesMeditation() {
        // Without crouch, holding the key turns charging on and releasing it turns charging off
        // one tick later.
        KeyMapping.set(CHARGE_KEY.getKey(), true);
        tick(1);
        assertTrue(k.isCharging());
        KeyMapping.set(CHARGE_KEY.getKey(), false);
        tick(1);
        assertFalse(k.isCharging());
        // With crouch held, the same key toggles meditation instead of charging; a second press
        // after four idle ticks ends it.
        c.setShiftKeyDown(true);
        hold(CHARGE_KEY, 1);
        assertTrue(k.isMeditating() && !k.isCharging());
        assertTrue(last().contains("Meditasyona başladın"));
        tick(4);
        hold(CHARGE_KEY, 1);
        assertFalse(k.isMeditating());
        assertEquals("§7Meditasyondan çıktın.", last());
    }

    @Test
    void flightKeyNeedsFiveKi() {
        // With form 1 set, the first press turns flight on at speed 0.12 and the second turns it
        // off. Then 4 Ki is one short of the 5 needed, so the third press is refused.
        k.setFormId(1);
        press(FLIGHT_KEY);
        assertTrue(k.isFlying() && p.getAbilities().mayfly && p.getAbilities().flying);
        assertEquals(0.12f, p.getAbilities().getFlyingSpeed());
        assertEquals("Flight enabled", last());
        press(FLIGHT_KEY);
        k.setCurrentKi(4);
        press(FLIGHT_KEY);
        assertFalse(k.isFlying() || p.getAbilities().flying);
        assertEquals("Not enough Ki!", last());
    }

    @Test
    void transformKeyCyclesUnlockedFormsAndCrouchTogglesKaioken() {
        // From base with only the first form unlocked, the key goes to form 1 and then back to 0.
        // A direct request for form 2 is refused because it is still locked.
        press(TRANSFORM_KEY);
        assertEquals(1, k.getFormId());
        assertEquals("§6§l[DÖNÜŞÜM] §eSüper Saiyan", last());
        assertTrue(lvl.playedSounds.contains(ModSounds.TRANSFORM_SSJ.get()));
        tick(4);
        press(TRANSFORM_KEY);
        assertEquals(0, k.getFormId());
        PacketDistributor.sendToServer(new TransformPayload(2));
        assertEquals(0, k.getFormId());
        assertTrue(last().contains("kilitli"));
        // With crouch held, the key switches to Kaio-ken (form 5), and the next press returns to
        // base.
        c.setShiftKeyDown(true);
        tick(4);
        press(TRANSFORM_KEY);
        assertEquals(5, k.getFormId());
        tick(4);
        press(TRANSFORM_KEY);
        assertEquals(0, k.getFormId());
    }

    @Test
    void kamehamehaChargesWhileHeldAndFiresOnRelease() {
        RaditzEntity r = raditz(0.5, 9.5);
        // Holding for 40 ticks gives charge power 2, and Ki drops by 25 per unit of power: 100 -
        // 50 = 50.
        hold(KAMEHAMEHA_KEY, 40);
        KamehamehaEntity beam = all(KamehamehaEntity.class).get(0);
        assertEquals(2f, beam.getChargePower(), 1e-4);
        assertEquals(100 - 2 * 25, k.getCurrentKi(), 1e-3);
        tick(10);
        assertTrue(beam.isRemoved());
        // From 150 health the mob loses 20 per unit of power plus 8: 150 - (40 + 8) = 102.
        assertEquals(150 - (20 * 2 + 8), r.getHealth(), 1e-3);
        // With 10 Ki, a one-tick hold cannot pay for a beam, so no beam is spawned.
        k.setCurrentKi(10);
        hold(KAMEHAMEHA_KEY, 1);
        assertEquals("Not enough Ki!", last());
        assertTrue(all(KamehamehaEntity.class).isEmpty());
    }

    @Test
    void kiBlastKeyFires() {
        press(KI_BLAST_KEY);
        assertEquals(1, all(KiBlastEntity.class).size());
        // One blast costs 10 of the 100 starting Ki.
        assertEquals(90f, k.getCurrentKi());
    }

    @Test
    void spiritBombChargesWhileHeldAndDetonatesAmongMobs() {
        RaditzEntity r1 = raditz(0.5, 6.5), r2 = raditz(4.5, 6.5);
        // Both mobs stand 6 blocks ahead with the view tilted down. Forty ticks of charging give
        // bomb size 2 and cost 40 Ki, leaving 60.
        c.setXRot(30);
        hold(SPIRIT_BOMB_KEY, 40);
        SpiritBombEntity bomb = all(SpiritBombEntity.class).get(0);
        assertEquals(2f, bomb.getBombSize(), 1e-4);
        assertEquals(60f, k.getCurrentKi(), 1e-3);
        tick(20);
        assertTrue(bomb.isRemoved());
        assertEquals(1, lvl.explosions.size());
        // The single explosion takes 40 per unit of size plus 8 from each mob, and pushes r2,
        // which stands toward +X, further along +X.
        for (RaditzEntity r : List.of(r1, r2)) assertEquals(150 - (40 * 2 + 8), r.getHealth(), 1e-3);
        assertTrue(r2.getDeltaMovement().x > 0);
    }

    @Test
    void instantTransmissionKeyLandsBesideTheMobLookedAt() {
        // The mob stands 12 blocks ahead with yaw 0, so it looks along +Z and the player lands 1.5
        // blocks behind it at z 11, paying 25 Ki.
        raditz(0.5, 12.5);
        press(INSTANT_TRANSMISSION_KEY);
        Vec3 at = p.position();
        assertEquals(0, at.distanceTo(new Vec3(0.5, 64, 11)), 1e-9);
        assertEquals(75f, k.getCurrentKi());
        tick(1);
        assertEquals(at, c.position());
        // Facing away at yaw 180, the press neither moves the player nor spends Ki.
        c.setYRot(180);
        press(INSTANT_TRANSMISSION_KEY);
        assertEquals(at, p.position());
        assertEquals(75f, k.getCurrentKi());
    }

    @Test
    void fastFlightCrashesIntoAMobAndAWall() {
        // Flight is on, and the client sprints ahead at 1.2 per tick toward a mob 2.2 blocks ahead
        // and another 3 blocks to the side. No hit lands in the first 19 ticks; the crash comes on
        // the 20th, after which the fly-sprint tick count is back to 0.
        k.setFlying(true);
        tick(4);
        RaditzEntity front = raditz(0.5, 2.2), side = raditz(3.5, 0.5);
        c.setSprinting(true);
        c.setDeltaMovement(0, 0, 1.2);
        tick(19);
        assertEquals(150f, front.getHealth());
        tick(1);
        // The front mob takes more damage than the side mob. The side mob is also thrown toward +X
        // and upward faster than 0.75.
        assertTrue(front.getHealth() < side.getHealth() && side.getHealth() < 150);
        assertTrue(side.getDeltaMovement().x > 0 && side.getDeltaMovement().y > 0.75);
        assertEquals(0, ClientKiHandler.getFlySprintTicks());
        float[] shaken = g.minecraft.computeCameraAngles();
        // The crash shakes the camera roll by a nonzero amount no larger than 1.8, and all angles
        // are back to zero 20 ticks later.
        assertTrue(shaken[2] != 0 && Math.abs(shaken[2]) <= 1.8f);
        float sideHealth = side.getHealth();
        front.discard();
        tick(20);
        assertArrayEquals(new float[] {0, 0, 0}, g.minecraft.computeCameraAngles());
        // A stone block straight ahead makes a wall crash, which hurts the side mob again and
        // records a second explosion.
        lvl.setBlockAndUpdate(new BlockPos(0, 64, 1), Blocks.STONE.defaultBlockState());
        tick(1);
        assertTrue(side.getHealth() < sideHealth);
        assertEquals(2, lvl.explosions.size());
        // The server hits no mob beyond the crash radius, and no crash happens without flight
        RaditzEntity far = raditz(p.getX() + 30, p.getZ());
        PacketDistributor.sendToServer(new FlightCrashPayload(1.2f, far.getId()));
        assertEquals(150f, far.getHealth());
        k.setFlying(false);
        PacketDistributor.sendToServer(new FlightCrashPayload(1.2f, -1));
        assertEquals(3, lvl.explosions.size());
    }

    @Test
    void attackingWhileFlyingRunsTheDragonRush() {
        // Flight is on; r stands 2 blocks ahead and far 30 blocks away. The listener records the
        // lowest health any pre-damage event on r would leave, so the test can show no combo hit
        // takes r below 1.
        k.setFlying(true);
        tick(4);
        RaditzEntity r = raditz(0.5, 2.5), far = raditz(0.5, 30.5);
        // Out of reach, or with no combo opened, the server does nothing
        PacketDistributor.sendToServer(new DragonRushComboPayload(far.getId(), 0));
        // A combo step of 2 on a target with no open combo is ignored as well.
        PacketDistributor.sendToServer(new DragonRushComboPayload(far.getId(), 2));
        assertEquals(150f, far.getHealth());
        float[] lowest = {Float.MAX_VALUE};
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class,
                e -> { if (e.getEntity() == r) lowest[0] = Math.min(lowest[0], e.getEntity().getHealth() - e.getNewDamage()); });
        // The first melee hit while flying opens the combo: the overlay starts, the target is
        // launched up at 1.45 and loses more than 30 health.
        g.minecraft.gameMode.attack(c, r);
        assertTrue(CinematicComboOverlay.isActive());
        assertEquals(1.45, r.getDeltaMovement().y);
        float launched = r.getHealth();
        assertTrue(launched < 150 - 30);
        tick(11);
        r.setHealth(30); // the mid-air hit would kill: it leaves 1 health without dying inside hurt
        g.minecraft.gameMode.attack(c, r);
        // The follow-up hit nearly freezes the target in the air (vertical speed 0.05) and still
        // leaves it with at least 1 health.
        assertEquals(0.05, r.getDeltaMovement().y);
        assertTrue(r.getHealth() < launched && r.getHealth() >= 1 && lowest[0] >= 1);
        PacketDistributor.sendToServer(new DragonRushComboPayload(r.getId(), 0)); // no second launch mid-combo
        assertEquals(0.05, r.getDeltaMovement().y);
        // The finisher lands 79 ticks after the mid-air hit: health goes to 0, the target is
        // driven down at -2.8, and one explosion is recorded at its position. The overlay stays
        // active for six more ticks.
        tick(78);
        assertEquals(0, lvl.explosions.size());
        tick(1);
        assertEquals(0f, r.getHealth());
        assertEquals(-2.8, r.getDeltaMovement().y);
        assertEquals(r.position(), lvl.explosions.get(0));
        assertTrue(CinematicComboOverlay.isActive());
        tick(6);
        assertFalse(CinematicComboOverlay.isActive());
    }
}
