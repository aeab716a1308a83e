/*
 * Tests drive the dragon ball summon and wish flow on a fresh IntegratedServer for each test
 * instance. useBalls fills the first inventory slots with ball items and uses the main-hand item,
 * summon places a Shenron entity directly, and wish runs the /dragonball wish command as the
 * server's player. Assertions read the player's receivedMessages list, the count of non-empty
 * inventory stacks and the Shenron entities near the player. granted builds a separate server for
 * each call, so the four wishes are checked on four unrelated players.
 */
package com.torrilin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.entity.ModEntities;
import com.torrilin.entity.ShenronEntity;
import com.torrilin.item.ModItems;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DragonBallsAndShenronTest {
    final IntegratedServer g = new IntegratedServer("Goku");
    final ServerPlayer p = g.player;

    /**
     * Searches the overworld in the player's bounding box grown by 64 blocks on every side, so a
     * Shenron spawned farther away would not be found.
     */
    List<ShenronEntity> shenrons() { return g.overworld().getEntitiesOfClass(ShenronEntity.class, p.getBoundingBox().inflate(64)); }
    /**
     * Returns the text of the newest received message and throws if the list is empty.
     */
    String last() { return p.receivedMessages.get(p.receivedMessages.size() - 1).getString(); }
    /**
     * Counts non-empty stacks rather than items, so it equals the number of ball slots only while
     * nothing else is in the inventory.
     */
    long heldBalls() { return p.getInventory().items.stream().filter(s -> !s.isEmpty()).count(); }

    void useBalls(int n) {
        List<Supplier<Item>> balls = List.of(ModItems.DRAGON_BALL_1, ModItems.DRAGON_BALL_2, ModItems.DRAGON_BALL_3, ModItems.DRAGON_BALL_4,
                ModItems.DRAGON_BALL_5, ModItems.DRAGON_BALL_6, ModItems.DRAGON_BALL_7);
        // Slot i receives ball i + 1, so with n = 6 slots 0 to 5 are filled and the seventh ball
        // is absent.
        for (int i = 0; i < n; i++) p.getInventory().items.set(i, new ItemStack(balls.get(i).get()));
        // The balls are acted on only through this right-click on the main-hand item, routed
        // through the server game mode as a real use would be.
        p.gameMode.useItem(p, g.overworld(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    static ShenronEntity summon(IntegratedServer g) {
        // The position is set before the entity is added, so it enters the world at 82 (64 + 18),
        // the same height the ball summon is expected to use.
        ShenronEntity s = ModEntities.SHENRON.get().create(g.overworld());
        s.setPos(0.5, 82, 0.5);
        g.overworld().addFreshEntity(s);
        return s;
    }

    static void wish(IntegratedServer g, String n) {
        // The command runs with the player's own source stack, so its feedback and errors land in
        // receivedMessages.
        g.getCommands().performPrefixedCommand(g.player.createCommandSourceStack(), "/dragonball wish " + n);
    }

    static ServerPlayer granted(int n) {
        // A new server for every wish, so the effects of one wish cannot leak into the next wish's
        // assertions.
        IntegratedServer g = new IntegratedServer("Goku");
        summon(g);
        wish(g, "" + n);
        return g.player;
    }

    @Test
    void sevenBallsAreConsumedAndShenronShowsTheWishMenu() {
        useBalls(7);
        // Zero non-empty slots means all seven stacks were consumed by the summon.
        assertEquals(0, heldBalls());
        assertEquals(64 + 18, shenrons().get(0).getY());
        assertTrue(p.receivedMessages.get(1).getString().contains("EBEDİ EJDERHA SHENRON"));
        // Collects, in message order, the click-event value of each message that has one; exactly
        // four entries, for wishes 1 to 4.
        assertEquals(List.of("/dragonball wish 1", "/dragonball wish 2", "/dragonball wish 3", "/dragonball wish 4"),
                p.receivedMessages.stream().map(c -> c.getStyle().getClickEvent()).filter(Objects::nonNull).map(ClickEvent::getValue).toList());
    }

    @Test
    void fewerBallsOnlyGiveTheHint() {
        useBalls(6);
        // With six balls nothing is consumed and all six stacks remain.
        assertEquals(6, heldBalls());
        assertTrue(shenrons().isEmpty());
        assertTrue(last().contains("7 kürenin tamamına ihtiyacın var"));
    }

    @Test
    void eachWishIsGrantedThroughANearbyShenron() {
        ServerPlayer p1 = granted(1);
        // Wish 1 raises max health to 60 and also heals to that new maximum.
        assertEquals(60f, p1.getMaxHealth());
        assertEquals(60f, p1.getHealth());
        assertTrue(p1.hasEffect(MobEffects.REGENERATION) && p1.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        KiData k2 = granted(2).getData(ModAttachments.KI_DATA);
        // Wish 2 starts from power 500 and max Ki 100, so the gains are 10,000,000 power and
        // 50,000 max Ki.
        assertEquals(10_000_500, k2.getPowerLevel());
        assertEquals(50_100f, k2.getMaxKi());
        assertEquals(4, granted(3).getData(ModAttachments.KI_DATA).getMaxUnlockedForm());
        Inventory inv = granted(4).getInventory();
        // Wish 4 gives 7 senzu beans, 16 enchanted golden apples and 16 netherite ingots, compared
        // as one list.
        assertEquals(List.of(7, 16, 16), List.of(inv.countItem(ModItems.SENZU_BEAN.get()), inv.countItem(Items.ENCHANTED_GOLDEN_APPLE), inv.countItem(Items.NETHERITE_INGOT)));
    }

    @Test
    void wishWithoutShenronOrOutOfRangeIsRefused() {
        // No Shenron has been summoned yet, so the wish is refused.
        wish(g, "2");
        assertTrue(last().contains("Shenron bulunamadı"));
        summon(g);
        wish(g, "5");
        // The command's integer argument tops out at 4, so 5 is rejected by the command parser
        // with its standard bound message before any wish runs.
        assertEquals("Integer must not be more than 4, found 5", last());
        // Power stays at the starting 500, showing that neither refused wish was applied.
        assertEquals(500, p.getData(ModAttachments.KI_DATA).getPowerLevel());
    }

    @Test
    void shenronDepartsAfterTheWish() {
        ShenronEntity s = summon(g);
        wish(g, "3");
        // Traces the departure: state 1 for ticks 1 to 40, state 2 from tick 41, and removal only
        // at tick 112.
        for (int t = 1; t <= 112; t++) {
            g.tick();
            assertEquals(t <= 40 ? 1 : 2, s.getState());
            assertEquals(t > 111, s.isRemoved());
        }
    }
}
