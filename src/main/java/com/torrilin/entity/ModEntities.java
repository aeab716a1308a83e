/*
 * Declares every custom entity type in the mod under the "dragonball" namespace through one
 * deferred register. Each entry records a constructor, a mob category, a hitbox, a client tracking
 * range and an update interval. The entry is wrapped in a Supplier that resolves only after the
 * registry event has run. ENTITY_TYPES must be registered on the mod event bus, or calling get()
 * on any of these suppliers will fail.
 */
package com.torrilin.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Any new entity needs its own entry here and a matching renderer and attributes elsewhere.
 */
public class ModEntities {
    /**
     * Every register call below goes through this one register, so the registry names must be
     * unique within the namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "dragonball");

    // ── Ki Abilities, NPCs and Enemies ────────────────────────
    public static final Supplier<EntityType<KamehamehaEntity>> KAMEHAMEHA =
            ENTITY_TYPES.register("kamehameha",
                    () -> EntityType.Builder.<KamehamehaEntity>of(KamehamehaEntity::new, MobCategory.MISC)
                            .sized(1.2f, 1.2f)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build("kamehameha"));

    /**
     * This is the smallest projectile hitbox, 0.6 blocks on each side.
     */
    public static final Supplier<EntityType<KiBlastEntity>> KI_BLAST =
            ENTITY_TYPES.register("ki_blast",
                    () -> EntityType.Builder.<KiBlastEntity>of(KiBlastEntity::new, MobCategory.MISC)
                            .sized(0.6f, 0.6f)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build("ki_blast"));

    /**
     * The 3-block hitbox is independent of the size the renderer draws from getBombSize. The
     * 128-chunk range lets the bomb be seen from farther away than other projectiles.
     */
    public static final Supplier<EntityType<SpiritBombEntity>> SPIRIT_BOMB =
            ENTITY_TYPES.register("spirit_bomb",
                    () -> EntityType.Builder.<SpiritBombEntity>of(SpiritBombEntity::new, MobCategory.MISC)
                            .sized(3.0f, 3.0f)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("spirit_bomb"));

    /**
     * This type has the largest hitbox and the widest tracking range, so clients far away still
     * receive it.
     */
    public static final Supplier<EntityType<ShenronEntity>> SHENRON =
            ENTITY_TYPES.register("shenron",
                    () -> EntityType.Builder.<ShenronEntity>of(ShenronEntity::new, MobCategory.MISC)
                            .sized(4.0f, 4.0f)
                            .clientTrackingRange(256)
                            .updateInterval(1)
                            .build("shenron"));

    /**
     * This is a flat hitbox, 1.6 wide and 0.7 high, that is updated every tick.
     */
    public static final Supplier<EntityType<NimbusEntity>> NIMBUS =
            ENTITY_TYPES.register("nimbus",
                    () -> EntityType.Builder.<NimbusEntity>of(NimbusEntity::new, MobCategory.MISC)
                            .sized(1.6f, 0.7f)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("nimbus"));

    /**
     * The MONSTER category places this entity under the hostile mob cap and hostile spawning
     * rules.
     */
    public static final Supplier<EntityType<SaibamanEntity>> SAIBAMAN =
            ENTITY_TYPES.register("saibaman",
                    () -> EntityType.Builder.<SaibamanEntity>of(SaibamanEntity::new, MobCategory.MONSTER)
                            .sized(0.7f, 1.2f)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build("saibaman"));
                            
    /**
     * This is a humanoid hitbox tracked out to 128 chunks.
     */
    public static final Supplier<EntityType<RaditzEntity>> RADITZ =
            ENTITY_TYPES.register("raditz",
                    () -> EntityType.Builder.<RaditzEntity>of(RaditzEntity::new, MobCategory.MONSTER)
                            .sized(0.8f, 2.1f)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("raditz"));

    /**
     * This is slightly shorter than the previous enemy but shares its tracking setup.
     */
    public static final Supplier<EntityType<FriezaEntity>> FRIEZA =
            ENTITY_TYPES.register("frieza",
                    () -> EntityType.Builder.<FriezaEntity>of(FriezaEntity::new, MobCategory.MONSTER)
                            .sized(0.8f, 1.9f)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("frieza"));

    /**
     * CREATURE is the category for non-hostile mobs. An updateInterval of 3 sends updates every
     * third tick, which is enough for an NPC that stays in place.
     */
    public static final Supplier<EntityType<KamiEntity>> KAMI =
            ENTITY_TYPES.register("kami",
                    () -> EntityType.Builder.<KamiEntity>of(KamiEntity::new, MobCategory.CREATURE)
                            .sized(0.7f, 2.1f)
                            .clientTrackingRange(64)
                            .updateInterval(3)
                            .build("kami"));

    /**
     * The update interval matches the other NPC's. The 1.85 height keeps this hitbox a little
     * shorter.
     */
    public static final Supplier<EntityType<MasterRoshiEntity>> MASTER_ROSHI =
            ENTITY_TYPES.register("master_roshi",
                    () -> EntityType.Builder.<MasterRoshiEntity>of(MasterRoshiEntity::new, MobCategory.CREATURE)
                            .sized(0.7f, 1.85f)
                            .clientTrackingRange(64)
                            .updateInterval(3)
                            .build("master_roshi"));
}
