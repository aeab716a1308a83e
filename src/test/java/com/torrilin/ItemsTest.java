/*
 * Tests exercise each mod item on a fresh server. hold puts a stack in the main hand and returns
 * that same stack so tests can watch its count, use and useItemOn route through the server game
 * mode, and near returns the first entity of a type within 8 blocks. Results are read from the
 * player's KiData attachment, effects, chat messages and spawned entities.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.ModEntities;
import com.torrilin.entity.NimbusEntity;
import com.torrilin.entity.RaditzEntity;
import com.torrilin.entity.SaibamanEntity;
import com.torrilin.item.ModItems;
import com.torrilin.network.packet.TransformPayload;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemsTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;
    final ServerLevel lvl = g.overworld();
    /**
     * Read once when the test is built; tests rely on later item effects being visible through
     * this reference.
     */
    final KiData k = p.getData(ModAttachments.KI_DATA);

    ItemStack hold(Supplier<Item> item, int n) {
        ItemStack s = new ItemStack(item.get(), n);
        p.setItemInHand(MAIN, s);
        return s;
    }
    void use(ItemStack s) { p.gameMode.useItem(p, lvl, s, MAIN); }
    String last() { return p.receivedMessages.get(p.receivedMessages.size() - 1).getString(); }
    <T extends Entity> T near(Class<T> type) { return lvl.getEntitiesOfClass(type, p.getBoundingBox().inflate(8)).get(0); }

    @Test
    void scouterReadsMobsAndPlayersAndIsWornOnTheHead() {
        ItemStack s = hold(ModItems.SCOUTER, 1);
        // The scouter must report the head slot through Equipable to be wearable as a helmet.
        assertEquals(EquipmentSlot.HEAD, Equipable.get(s).getEquipmentSlot());
        RaditzEntity raditz = ModEntities.RADITZ.get().create(lvl);
        lvl.addFreshEntity(raditz);
        p.interactOn(raditz, MAIN);
        // The section-sign colour codes are part of the expected text, so a change in the
        // message's colouring breaks this check.
        assertTrue(last().contains("Savaş Gücü: §e7500 "), last());
        ServerPlayer vegeta = new ServerPlayer(lvl, "Vegeta");
        lvl.addFreshEntity(vegeta);
        // Gives the second player 50 of 100 Ki in form 1 with power 1000; the read shows the
        // player's name and 25000.
        vegeta.getData(ModAttachments.KI_DATA).copyFrom(new KiData(50f, 100f, 1, false, false, false, 1000, 1));
        p.interactOn(vegeta, MAIN);
        assertTrue(last().contains("Vegeta §7| §aSavaş Gücü: §e25000 "), last());
    }

    @Test
    void weightedClothingSlowsAndQuadruplesTraining() {
        hold(ModItems.WEIGHTED_CLOTHING, 1);
        k.setCharging(true);
        // One second of charging while holding the clothing.
        for (int i = 0; i < 20; i++) g.tick();
        // Amplifier 0 is Slowness I.
        assertEquals(0, p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // Plain charging adds 2 max Ki and 15 power per second, as the KiData tick test shows;
        // holding the clothing gives 8 and 60.
        assertEquals(100 + 2 * 4f, k.getMaxKi());
        assertEquals(500 + 15 * 4, k.getPowerLevel());
    }

    @Test
    void senzuBeanRestoresHealthAndKi() {
        ItemStack s = hold(ModItems.SENZU_BEAN, 3);
        p.setHealth(4);
        k.setCurrentKi(0);
        use(s);
        // Health goes from 4 to 20, Ki from 0 to its full 100, and the stack from 3 to 2.
        assertEquals(List.of(20f, 100f, 2), List.of(p.getHealth(), k.getCurrentKi(), s.getCount()));
    }

    @Test
    void nimbusCloudAppearsCarriesItsRiderAndDropsBackWhenBroken() {
        ItemStack s = hold(ModItems.NIMBUS_CLOUD, 1);
        use(s);
        // The single cloud item is used up when the cloud appears.
        assertTrue(s.isEmpty());
        NimbusEntity nimbus = near(NimbusEntity.class);
        assertEquals(new Vec3(0.5, 64, 2), nimbus.position());
        p.interactOn(nimbus, MAIN);
        assertSame(nimbus, p.getVehicle());
        // Forward input plus jump for one tick must move the cloud forward along +z and upward.
        p.zza = 1;
        p.setJumping(true);
        g.tick();
        assertTrue(nimbus.getZ() > 2 && nimbus.getY() > 64);
        // The rider sits 0.02 above the cloud's y, compared to within 1e-9.
        assertEquals(nimbus.getY() + 0.02, p.getY(), 1e-9);
        // One point of player damage is enough to remove the cloud, dismount the rider and drop
        // the item.
        nimbus.hurt(lvl.damageSources().playerAttack(p), 1);
        assertTrue(nimbus.isRemoved() && !p.isPassenger());
        assertSame(ModItems.NIMBUS_CLOUD.get(), near(ItemEntity.class).getItem().getItem());
    }

    @Test
    void saibamanSeedGrowsASaibamanOnTheBlock() {
        ItemStack s = hold(ModItems.SAIBAMAN_SEED, 2);
        BlockPos soil = new BlockPos(3, 63, 0);
        // Clicks the top face of the block at (3, 63, 0); the Saibaman appears centred on the
        // block above, and one of the two seeds is consumed.
        p.gameMode.useItemOn(p, lvl, s, MAIN, new BlockHitResult(soil.getCenter(), Direction.UP, soil, false));
        assertEquals(new Vec3(3.5, 64, 0.5), near(SaibamanEntity.class).position());
        assertEquals(1, s.getCount());
    }

    @Test
    void holyWaterUnlocksTheNextFormAndFillsKi() {
        ItemStack s = hold(ModItems.HOLY_WATER, 1);
        k.setCurrentKi(10);
        use(s);
        // The max unlocked form ends at 2 and Ki refills from 10 to 100 in one use.
        assertEquals(List.of(2, 100f), List.of(k.getMaxUnlockedForm(), k.getCurrentKi()));
        assertTrue(s.isEmpty());
        // The final chat message ends with the display name for form 2.
        assertTrue(last().endsWith(TransformPayload.formName(2)));
    }

    @Test
    void creativeTabListsAllSeventeenItemsAndThePowerPoleIsSingle() {
        List<Item> shown = ModItems.DRAGON_BALL_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(17, shown.size());
        // Compared as sets, so the tab's order does not matter.
        assertEquals(new HashSet<>(ModItems.ITEMS.getEntries().stream().map(h -> (Item) h.get()).toList()), new HashSet<>(shown));
        // The Power Pole cannot stack beyond one.
        assertEquals(1, new ItemStack(ModItems.POWER_POLE.get()).getMaxStackSize());
    }
}
