/*
 * Tests check the per-player KiData attachment: survival through save, load and respawn, what each
 * server tick does during meditation, charging, flight and transformed forms, and the sync to
 * ClientKiHandler. fields flattens all eight values into one list, so a single assertEquals
 * compares two KiData objects.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.GravityConsoleBlock;
import com.torrilin.block.ModBlocks;
import com.torrilin.client.ClientKiHandler;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class KiDataAndPlayerTickTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final KiData k = ki(p);

    static KiData ki(Entity e) { return e.getData(ModAttachments.KI_DATA); }
    void tick(int n) { for (int i = 0; i < n; i++) g.tick(); }
    String last() { return p.receivedMessages.get(p.receivedMessages.size() - 1).getString(); }
    /**
     * The order matches the KiData constructor arguments used in the copyFrom calls.
     */
    static List<Object> fields(KiData k) {
        return List.of(k.getCurrentKi(), k.getMaxKi(), k.getFormId(), k.isFlying(), k.isCharging(), k.isMeditating(), k.getPowerLevel(), k.getMaxUnlockedForm());
    }

    @Test
    void kiDataIsSavedByItsCodecAndKeptOverRespawn() {
        // Every field gets a non-default value, so a field the codec dropped would show up as a
        // mismatch.
        k.copyFrom(new KiData(42f, 300f, 2, true, false, true, 9000, 3));
        ServerPlayer loaded = new ServerPlayer(g.overworld(), "Goku");
        // saveWithoutId writes into a new tag, and load reads it into a second player object.
        loaded.load(p.saveWithoutId(new CompoundTag()));
        ServerPlayer respawned = g.overworld().respawn(p);
        for (ServerPlayer q : List.of(loaded, respawned)) {
            // Each copy must be a distinct object with equal contents.
            assertNotSame(k, ki(q));
            assertEquals(fields(k), fields(ki(q)));
        }
    }

    @Test
    void meditationFillsKiAndGrowsByGravityConsoleAndChamberAltitude() {
        k.setCurrentKi(0);
        k.setMeditating(true);
        // A gravity console three blocks along +x, set to gravity level 3.
        g.overworld().setBlockAndUpdate(p.blockPosition().offset(3, 0, 0),
                ModBlocks.GRAVITY_CONSOLE.get().defaultBlockState().setValue(GravityConsoleBlock.GRAVITY_LEVEL, 3));
        tick(5);
        // Five ticks take current Ki from 0 to 40.
        assertEquals(40f, k.getCurrentKi());
        tick(15);
        // After one second max Ki is 100 + 450 = 550 and power is 500 + 4,500 = 5,000.
        assertEquals(100 + 15 * 30, k.getMaxKi());
        assertEquals(500 + 150 * 30, k.getPowerLevel());
        // Amplifier 2 is Slowness III.
        assertEquals(2, p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // At y 240 a further second adds 150 times 50 = 7,500 power, from 5,000 to 12,500.
        p.teleportTo(0.5, 240, 0.5);
        tick(20);
        assertEquals(5000 + 150 * 50, k.getPowerLevel());
    }

    @Test
    void chargingAddsKiAndGrowsEachSecond() {
        k.setCurrentKi(0);
        k.setCharging(true);
        tick(20);
        // One second of charging takes Ki from 0 to 60 and adds 2 max Ki and 15 power.
        assertEquals(60f, k.getCurrentKi());
        assertEquals(102f, k.getMaxKi());
        assertEquals(515, k.getPowerLevel());
    }

    @Test
    void flightDrainsKiAndEndsWhenItRunsOut() {
        k.setFlying(true);
        k.setCurrentKi(0.3f);
        p.getAbilities().mayfly = p.getAbilities().flying = true;
        tick(1);
        // One tick of flight drains 0.18 Ki, leaving 0.12, so flight continues.
        assertEquals(0.12f, k.getCurrentKi(), 1e-5);
        assertTrue(k.isFlying());
        tick(1);
        // The next tick's drain exceeds the 0.12 left, so flight ends and both mayfly and flying
        // are cleared.
        assertFalse(k.isFlying() || p.getAbilities().mayfly || p.getAbilities().flying);
        assertEquals("Not enough Ki!", last());
    }

    @Test
    void formDrainRevertsToBaseWhenKiRunsOut() {
        k.setFormId(3);
        k.setCurrentKi(0.5f);
        tick(1);
        // 0.5 Ki covers one tick in form 3; the second tick runs out and reverts to form 0.
        assertEquals(3, k.getFormId());
        tick(1);
        assertEquals(0, k.getFormId());
        assertEquals("Out of Ki! You reverted to your base form.", last());
    }

    @Test
    void kiIsSyncedToTheClientEveryFourTicks() {
        // Zeroes the static client state first, so values left by earlier tests cannot satisfy the
        // checks.
        ClientKiHandler.update(0, 0, 0, false, false, false, 0, 0);
        k.copyFrom(new KiData(400f, 500f, 0, false, false, false, 7000, 2));
        ServerPlayer vegeta = new ServerPlayer(g.overworld(), "Vegeta");
        vegeta.setPos(5, 64, 5);
        g.overworld().addFreshEntity(vegeta);
        tick(3);
        // After three ticks nothing has been synced yet; the fourth tick sends the values.
        assertEquals(0f, ClientKiHandler.getCurrentKi());
        tick(1);
        assertEquals(List.of(400f, 500f, 7000, 2), List.of(ClientKiHandler.getCurrentKi(), ClientKiHandler.getMaxKi(), ClientKiHandler.getPowerLevel(), ClientKiHandler.getMaxUnlockedForm()));
        // The client-side player's own attachment must match the server's copy field for field.
        assertEquals(fields(k), fields(ki(g.minecraft.player)));
        ClientKiHandler.TrackedPlayerKi seen = ClientKiHandler.getTrackedPlayer(vegeta.getId());
        // The second player is tracked with default values: power 500, 100 of 100 Ki, form 0 and
        // its name.
        assertEquals(new ClientKiHandler.TrackedPlayerKi(500, 100f, 100f, 0, "Vegeta"), seen);
    }
}
