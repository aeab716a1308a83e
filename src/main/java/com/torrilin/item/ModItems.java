/*
 * Declares the mod's items and its creative tab through two NeoForge deferred registers under the
 * dragonball namespace. Each field holds a Supplier whose value exists only after registration has
 * run. For that reason constructors are passed as references or lambdas, and nothing here calls
 * get() while the class loads. The tab's display lambda reads those suppliers only when the tab
 * contents are built, and it lists all seventeen registered items in declaration order.
 */
package com.torrilin.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Registry names below must be unique within this register, and it produces nothing until it
     * is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "dragonball");

    /**
     * The tab's icon is a lambda and its title a translation key, so DRAGON_BALL_4 is resolved
     * only when the tab is shown, after the items exist.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dragonball");

    // --- Eşyalar ---
    public static final Supplier<Item> SENZU_BEAN = ITEMS.register("senzu_bean", SenzuBeanItem::new);
    public static final Supplier<Item> SCOUTER = ITEMS.register("scouter", ScouterItem::new);
    public static final Supplier<Item> POWER_POLE = ITEMS.register("power_pole", PowerPoleItem::new);
    public static final Supplier<Item> WEIGHTED_CLOTHING = ITEMS.register("weighted_clothing", WeightedClothingItem::new);
    public static final Supplier<Item> NIMBUS_CLOUD = ITEMS.register("nimbus_cloud", NimbusCloudItem::new);
    public static final Supplier<Item> SAIBAMAN_SEED = ITEMS.register("saibaman_seed", SaibamanSeedItem::new);
    public static final Supplier<Item> GRAVITY_CAPSULE = ITEMS.register("gravity_capsule", GravityChamberCapsuleItem::new);
    public static final Supplier<Item> LOOKOUT_CAPSULE = ITEMS.register("lookout_capsule", LookoutCapsuleItem::new);
    public static final Supplier<Item> KAME_HOUSE_CAPSULE = ITEMS.register("kame_house_capsule", KameHouseCapsuleItem::new);
    public static final Supplier<Item> HOLY_WATER = ITEMS.register("holy_water", HolyWaterItem::new);

    // --- 7 Ejder Topu ---
    public static final Supplier<Item> DRAGON_BALL_1 = ITEMS.register("dragon_ball_1", () -> new DragonBallItem(1));
    /**
     * All seven balls share the DragonBallItem class and differ only in the number passed to its
     * constructor, 1 to 7, which matches each id suffix.
     */
    public static final Supplier<Item> DRAGON_BALL_2 = ITEMS.register("dragon_ball_2", () -> new DragonBallItem(2));
    public static final Supplier<Item> DRAGON_BALL_3 = ITEMS.register("dragon_ball_3", () -> new DragonBallItem(3));
    public static final Supplier<Item> DRAGON_BALL_4 = ITEMS.register("dragon_ball_4", () -> new DragonBallItem(4));
    public static final Supplier<Item> DRAGON_BALL_5 = ITEMS.register("dragon_ball_5", () -> new DragonBallItem(5));
    public static final Supplier<Item> DRAGON_BALL_6 = ITEMS.register("dragon_ball_6", () -> new DragonBallItem(6));
    public static final Supplier<Item> DRAGON_BALL_7 = ITEMS.register("dragon_ball_7", () -> new DragonBallItem(7));

    // Yaratıcı menü sekmesi
    public static final Supplier<CreativeModeTab> DRAGON_BALL_TAB = CREATIVE_MODE_TABS.register("dragonball_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.dragonball"))
            .icon(() -> new ItemStack(DRAGON_BALL_4.get()))
            .displayItems((parameters, output) -> {
                // Eşyaları sırasıyla sekmeye ekle
                output.accept(SENZU_BEAN.get());
                // Entries appear in the order they are accepted here. A newly registered item
                // shows in this tab only if it is also added to this list.
                output.accept(SCOUTER.get());
                output.accept(POWER_POLE.get());
                output.accept(WEIGHTED_CLOTHING.get());
                output.accept(NIMBUS_CLOUD.get());
                output.accept(SAIBAMAN_SEED.get());
                output.accept(GRAVITY_CAPSULE.get());
                output.accept(LOOKOUT_CAPSULE.get());
                output.accept(KAME_HOUSE_CAPSULE.get());
                output.accept(HOLY_WATER.get());
                output.accept(DRAGON_BALL_1.get());
                output.accept(DRAGON_BALL_2.get());
                output.accept(DRAGON_BALL_3.get());
                output.accept(DRAGON_BALL_4.get());
                output.accept(DRAGON_BALL_5.get());
                output.accept(DRAGON_BALL_6.get());
                output.accept(DRAGON_BALL_7.get());
            })
            .build());
}
