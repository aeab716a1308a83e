/*
 * Tests cover the talking NPCs and the hostile mobs. spawn creates a mob at (0.5, 64, 2.5) and
 * adds it, and talk interacts with the main hand and returns the newest message, so each call
 * advances a dialogue by one line. Foes are checked for max health, attack goals and spawn rules.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.ModEntities;
import com.torrilin.item.ModItems;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class NpcAndMobsTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final ServerLevel lvl = g.overworld();
    final KiData k = p.getData(ModAttachments.KI_DATA);

    PathfinderMob spawn(EntityType<? extends PathfinderMob> type) {
        PathfinderMob mob = type.create(lvl);
        mob.setPos(0.5, 64, 2.5);
        lvl.addFreshEntity(mob);
        return mob;
    }
    String talk(PathfinderMob npc) {
        p.interactOn(npc, InteractionHand.MAIN_HAND);
        return p.receivedMessages.get(p.receivedMessages.size() - 1).getString();
    }
    void assertInvulnerable(PathfinderMob npc) {
        // Even 1000 damage must be refused, with health still at max.
        assertFalse(npc.hurt(lvl.damageSources().playerAttack(p), 1000));
        assertEquals(npc.getMaxHealth(), npc.getHealth());
    }

    @Test
    void kamiHasFourDialoguesInTurn() {
        PathfinderMob kami = spawn(ModEntities.KAMI.get());
        p.setHealth(5);
        k.setCurrentKi(0);
        assertTrue(talk(kami).contains("I am Kami, Guardian of Earth"));
        assertTrue(talk(kami).contains("Hyperbolic Time Chamber"));
        assertTrue(talk(kami).contains("Ki is completely replenished"));
        // The third line heals from 5 to 20 and refills Ki from 0 to 100.
        assertEquals(List.of(20f, 100f), List.of(p.getHealth(), k.getCurrentKi()));
        assertTrue(talk(kami).contains("Sacred Senzu Beans"));
        // The fourth line gives two senzu beans.
        assertEquals(2, p.getInventory().countItem(ModItems.SENZU_BEAN.get()));
        assertInvulnerable(kami);
    }

    @Test
    void masterRoshiHasFourDialoguesInTurn() {
        PathfinderMob roshi = spawn(ModEntities.MASTER_ROSHI.get());
        assertTrue(talk(roshi).contains("Ho ho ho!"));
        assertTrue(talk(roshi).contains("Kamehameha"));
        assertTrue(talk(roshi).contains("boosted your combat prowess"));
        // The third line grants strength, resistance and speed at once.
        assertTrue(p.hasEffect(MobEffects.DAMAGE_BOOST) && p.hasEffect(MobEffects.DAMAGE_RESISTANCE) && p.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(talk(roshi).contains("+25 Max Ki"));
        // The fourth line raises max Ki from 100 to 125 and power from 500 to 750.
        assertEquals(List.of(125f, 750), List.of(k.getMaxKi(), k.getPowerLevel()));
        assertInvulnerable(roshi);
    }

    @Test
    void foesGetAttributesGoalsAndSpawnRules() {
        List<EntityType<? extends Monster>> foes = List.of(ModEntities.SAIBAMAN.get(), ModEntities.RADITZ.get(), ModEntities.FRIEZA.get());
        // Expected max health for each foe, in the same order as the list above.
        double[] health = {30, 150, 800};
        for (int i = 0; i < 3; i++) {
            Monster foe = foes.get(i).create(lvl);
            assertEquals(health[i], foe.getMaxHealth());
            assertTrue(foe.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof MeleeAttackGoal));
            assertTrue(foe.targetSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof NearestAttackableTargetGoal));
        }
        // Only the first two foes have spawn placements; natural spawning passes at y 64 and fails
        // at y 90.
        for (EntityType<?> type : foes.subList(0, 2)) {
            assertNotNull(SpawnPlacements.get(type));
            assertTrue(SpawnPlacements.checkSpawnRules(type, lvl, MobSpawnType.NATURAL, new BlockPos(5, 64, 5), lvl.random));
            assertFalse(SpawnPlacements.checkSpawnRules(type, lvl, MobSpawnType.NATURAL, new BlockPos(5, 90, 5), lvl.random));
        }
        // Frieza has no spawn placement registered.
        assertNull(SpawnPlacements.get(ModEntities.FRIEZA.get()));
    }
}
