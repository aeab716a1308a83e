/*
 * Checks the server-side damage effects of transformation forms: Ultra Instinct dodging and
 * stepping back, and the bonus that a form and a Ki strike add to a player's melee hit. Each test
 * gets a fresh integrated server and reads KiData from the server player.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.ModEntities;
import com.torrilin.entity.RaditzEntity;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class DamageTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final ServerLevel lvl = g.overworld();
    final KiData k = p.getData(ModAttachments.KI_DATA);

    @Test
    void ultraInstinctDodgesAndStepsBack() {
        k.setFormId(4);
        lvl.random.setSeed(1); // first roll 0.73 < 0.85
        assertTrue(p.hurt(lvl.damageSources().generic(), 6));
        assertEquals(20f, p.getHealth());
        // The dodge cancels all 6 damage, leaving full health of 20, and moves the player 2.5
        // blocks along -Z from z 0.5. hurt still returns true.
        assertEquals(0.5 - 2.5, p.getZ(), 1e-6);
        assertTrue(p.receivedMessages.get(0).getString().contains("OTONOM GİZEM"));
    }

    @Test
    void formBonusAndKiStrikeRaiseThePlayersHit() {
        RaditzEntity raditz = ModEntities.RADITZ.get().create(lvl);
        raditz.setPos(1.5, 64, 0.5);
        lvl.addFreshEntity(raditz);
        k.setFormId(2);
        p.attack(raditz);
        // With form 2 the expected loss of 34 is 1 plus 25 plus 8, and the Ki strike costs 5 of
        // the 100 Ki.
        assertEquals(150 - (1 + 25 + 8), raditz.getHealth());
        assertEquals(95f, k.getCurrentKi());
    }
}
