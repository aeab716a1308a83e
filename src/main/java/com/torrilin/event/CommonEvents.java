/*
 * Server-side gameplay rules for the ki system, attached to NeoForge events. Each player tick
 * builds a training multiplier from held weighted items, the strongest nearby gravity console and
 * altitude. It then applies meditation and charging gains and flight and form ki drain, and every
 * 4 ticks sends the resulting KiData to the player and to players tracking them. Damage events let
 * Ultra Instinct players dodge, add form and ki bonuses to player attacks, and keep Dragon Rush
 * combo targets alive. The wish command is registered here, and the nested mod-bus class registers
 * mob attributes and spawn rules.
 */
package com.torrilin.event;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.GravityConsoleBlock;
import com.torrilin.block.ModBlocks;
import com.torrilin.entity.FriezaEntity;
import com.torrilin.entity.KamiEntity;
import com.torrilin.entity.MasterRoshiEntity;
import com.torrilin.entity.ModEntities;
import com.torrilin.entity.RaditzEntity;
import com.torrilin.entity.SaibamanEntity;
import com.torrilin.item.WeightedClothingItem;
import com.torrilin.network.packet.DragonRushComboPayload;
import com.torrilin.network.packet.SyncKiPayload;
import com.torrilin.network.packet.SyncTrackingPlayerKiPayload;
import com.torrilin.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.GAME)
public class CommonEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Every ki change here happens on the server; clients learn the results only through the
        // sync packets sent at the end of this handler.
        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            KiData kiData = serverPlayer.getData(ModAttachments.KI_DATA);
            ServerLevel level = serverPlayer.serverLevel();

            // Holding a weighted clothing item in either hand multiplies training gains by 4.
            boolean hasWeights = serverPlayer.getMainHandItem().getItem() instanceof WeightedClothingItem
                || serverPlayer.getOffhandItem().getItem() instanceof WeightedClothingItem;
            float trainingMultiplier = hasWeights ? 4.0f : 1.0f;
            int gravityLevel = 0;
            BlockPos playerPos = serverPlayer.blockPosition();
            // Scans a 13 x 7 x 13 box around the player's block, 1183 lookups each tick, and keeps
            // the highest gravity level of any console found.
            for (BlockPos check : BlockPos.betweenClosed(playerPos.offset(-6, -3, -6), playerPos.offset(6, 3, 6))) {
                BlockState state = level.getBlockState(check);
                if (state.is(ModBlocks.GRAVITY_CONSOLE.get())) {
                    int gravity = state.getValue(GravityConsoleBlock.GRAVITY_LEVEL);
                    if (gravity > gravityLevel) {
                        gravityLevel = gravity;
                    }
                }
            }
            if (gravityLevel > 0) {
                // Example: weights plus a level 3 console give 4 x 30 = 120; the default branch
                // leaves the multiplier unchanged for levels outside 1 to 4.
                float gravityMultiplier = switch (gravityLevel) {
                    case 1 -> 5.0f;
                    case 2 -> 15.0f;
                    case 3 -> 30.0f;
                    case 4 -> 60.0f;
                    default -> 1.0f;
                };
                trainingMultiplier *= gravityMultiplier;
                // The 40-tick slowness is reapplied every tick while in range, so it outlasts
                // leaving by up to 40 ticks; amplifier is level minus one, so level 1 gives
                // Slowness I.
                serverPlayer.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 40, gravityLevel - 1, false, false));
            }
            // Altitude stacks with the rest: weights, gravity level 3 and a height of 235 or more
            // give 120 x 50 = 6000.
            if (serverPlayer.getY() >= 235.0) {
                trainingMultiplier *= 50.0f;
                serverPlayer.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 40, 1, false, false));
            }

            // 1. Meditasyon Enerji Depolama ve Süzülme
            if (kiData.isMeditating()) {
                // 8 ki per tick, 160 per second, while meditating.
                kiData.addKi(8.0f);
                serverPlayer.resetFallDistance(); // Meditasyonda düşme hasarını sıfırla

                // Yerden hafif süzülme (havada asılı durma)
                double heightAboveGround = serverPlayer.getY() - serverPlayer.getOnPos().getY();
                if (heightAboveGround < 0.8) { // Çok az yüksek
                    serverPlayer.setDeltaMovement(0, 0.04, 0); // Yukarı hafifçe itelem
                    // hurtMarked makes the server send the new velocity to the client, which
                    // otherwise drives its own player's movement.
                    serverPlayer.hurtMarked = true;
                } else if (heightAboveGround > 1.0) { // Çok fazla yüksek
                    serverPlayer.setDeltaMovement(0, -0.03, 0); // Aşağı hafifçe indir
                    serverPlayer.hurtMarked = true;
                } else {
                    serverPlayer.setDeltaMovement(0, 0, 0); // Sabit kalması için sıfırla
                }

                // Her saniye pasif artı deneyim gücü (weight/gravity ile katlanır)
                if (level.getGameTime() % 20 == 0) {
                    // Runs once every 20 game ticks. Example: multiplier 120 adds 1800 max ki and
                    // 18000 power level per second.
                    kiData.setMaxKi(kiData.getMaxKi() + (15.0f * trainingMultiplier));
                    kiData.setPowerLevel((int) (kiData.getPowerLevel() + (150.0f * trainingMultiplier)));
                }
            }

            // 2. Enerji Dolumu Animasyonu (Telegraph)
            if (kiData.isCharging() && !kiData.isMeditating()) {
                kiData.addKi(3.0f);

                if (level.getGameTime() % 20 == 0) {
                    kiData.setMaxKi(kiData.getMaxKi() + 2.0f * trainingMultiplier);
                    kiData.setPowerLevel((int) (kiData.getPowerLevel() + 15.0f * trainingMultiplier));
                }

                // Elektrik Kıvılcımları
                if (level.getGameTime() % 8 == 0) {
                    // Sparks every 8 ticks and the charge sound every 30 ticks are sent from the
                    // server to nearby players.
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            serverPlayer.getX(), serverPlayer.getY() + 1.0, serverPlayer.getZ(),
                            3, 0.4, 0.5, 0.4, 0.05);
                }

                // Charging Sound
                if (level.getGameTime() % 30 == 0) {
                    level.playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                            ModSounds.KI_CHARGE.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
                }
            }

            // 3. Uçuş Ki Tüketimi
            if (kiData.isFlying() && !serverPlayer.isCreative() && !serverPlayer.isSpectator()) {
                if (!kiData.consumeKi(0.18f)) {
                    kiData.setFlying(false);
                    serverPlayer.getAbilities().mayfly = false;
                    serverPlayer.getAbilities().flying = false;
                    serverPlayer.onUpdateAbilities();
                    serverPlayer.displayClientMessage(Component.translatable("message.dragonball.ki_empty"), true);
                } else {
                    // Resetting each paid tick keeps height gained while flying from counting
                    // toward fall damage.
                    serverPlayer.resetFallDistance();
                }
            }

            // 4. Dönüşüm Formlarında Sabit Enerji Drenajı
            float formDrain = 0.0f;
            // Drain is per tick on top of the flight cost: SSJ3 takes 0.45, or 9 ki per second;
            // base and any other form id drain nothing.
            switch (kiData.getFormId()) {
                case KiData.FORM_SSJ1 -> formDrain = 0.10f;
                case KiData.FORM_SSJ2 -> formDrain = 0.20f;
                case KiData.FORM_SSJ3 -> formDrain = 0.45f;
                case KiData.FORM_ULTRA_INSTINCT -> formDrain = 0.35f;
                case KiData.FORM_KAIOKEN -> formDrain = 0.30f;
            }

            if (formDrain > 0.0f) {
                // When ki cannot cover the drain the player drops straight to base form, not to a
                // lower form.
                if (!kiData.consumeKi(formDrain)) {
                    kiData.setFormId(KiData.FORM_BASE);
                    serverPlayer.displayClientMessage(Component.translatable("message.dragonball.revert_form"), true);
                }
            }

            // 5. Client Senkronizasyonları
            if (level.getGameTime() % 4 == 0) {
                PacketDistributor.sendToPlayer(serverPlayer, new SyncKiPayload(
                        kiData.getCurrentKi(), kiData.getMaxKi(), kiData.getFormId(),
                        kiData.isFlying(), kiData.isCharging(), kiData.isMeditating(), kiData.getPowerLevel(),
                        kiData.getMaxUnlockedForm()
                ));

                PacketDistributor.sendToPlayersTrackingEntity(serverPlayer, new SyncTrackingPlayerKiPayload(
                        serverPlayer.getId(), kiData.getPowerLevel(), kiData.getCurrentKi(), kiData.getMaxKi(), kiData.getFormId(), serverPlayer.getName().getString()
                ));
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        // 1. Otonom Kaçınma (form 4)
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer victim) {
            KiData victimKi = victim.getData(ModAttachments.KI_DATA);
            if (victimKi.getFormId() == KiData.FORM_ULTRA_INSTINCT) {
                // 85% chance per damage event; the victim is moved 2.5 blocks horizontally
                // opposite to where they look, keeping their Y.
                if (victim.level().random.nextFloat() < 0.85f) {
                    event.setNewDamage(0.0f);
                    
                    net.minecraft.server.level.ServerLevel level = victim.serverLevel();
                    net.minecraft.world.phys.Vec3 look = victim.getLookAngle();
                    victim.teleportTo(victim.getX() - look.x * 2.5, victim.getY(), victim.getZ() - look.z * 2.5);
                    
                    level.sendParticles(net.minecraft.core.particles.ParticleTypes.FLASH, victim.getX(), victim.getY() + 1.0, victim.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    level.playSound(null, victim.getX(), victim.getY(), victim.getZ(), net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT, net.minecraft.sounds.SoundSource.PLAYERS, 1.2f, 1.4f);
                    victim.displayClientMessage(net.minecraft.network.chat.Component.literal("§f§l[OTONOM GİZEM] §bSaldırı refleksle savuşturuldu!"), true);
                    return; // Hasar sıfırlandı
                }
            }
        }

        // 2. Saldırı Hasarı Artışı (Formlara göre)
        if (event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            KiData kiData = player.getData(ModAttachments.KI_DATA);
            float bonusDamage = 0.0f;

            // A flat bonus per form; other form ids add nothing here.
            switch (kiData.getFormId()) {
                case KiData.FORM_SSJ1 -> bonusDamage += 15.0f;
                case KiData.FORM_SSJ2 -> bonusDamage += 25.0f;
                case KiData.FORM_SSJ3 -> bonusDamage += 45.0f;
                case KiData.FORM_ULTRA_INSTINCT -> bonusDamage += 60.0f;
                case KiData.FORM_KAIOKEN -> bonusDamage += 20.0f;
            }

            // 5 Ki tüketerek ek vuruş hasarı ve efekt ver
            if (kiData.consumeKi(5.0f)) {
                bonusDamage += 8.0f; // Dövüş tetikte bonusu
                net.minecraft.server.level.ServerLevel level = player.serverLevel();
                level.sendParticles(net.minecraft.core.particles.ParticleTypes.CRIT, 
                    event.getEntity().getX(), event.getEntity().getY() + 1.0, event.getEntity().getZ(), 
                    10, 0.3, 0.3, 0.3, 0.1);
            }

            if (bonusDamage > 0.0f) {
                // Example: an SSJ2 hit of 6 with ki to spend becomes 6 + 25 + 8 = 39.
                event.setNewDamage(event.getOriginalDamage() + bonusDamage);
            }
        }

        // 3. Dragon Rush ara vuruşu öldürmez: kombo bitene kadar hedefte en az 1 can kalır
        if (DragonRushComboPayload.isComboHit(event.getEntity())) {
            // Caps damage at health minus 1, never below zero. Example: health 10 and damage 39
            // give 9; health 0.5 gives 0.
            event.setNewDamage(Math.max(0.0f, Math.min(event.getNewDamage(), event.getEntity().getHealth() - 1.0f)));
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(net.neoforged.neoforge.event.RegisterCommandsEvent event) {
        // Registers /dragonball wish with an id that brigadier limits to 1 to 4 before the handler
        // runs.
        event.getDispatcher()
            .register(
                net.minecraft.commands.Commands.literal("dragonball")
                    .then(net.minecraft.commands.Commands.literal("wish")
                        .then(net.minecraft.commands.Commands.argument("wishId", com.mojang.brigadier.arguments.IntegerArgumentType.integer(1, 4))
                            .executes(context -> {
                                int wishId = com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(context, "wishId");
                                net.minecraft.commands.CommandSourceStack source = context.getSource();
                                // Throws for non-player sources, which brigadier reports as a
                                // failed command.
                                net.minecraft.server.level.ServerPlayer player = source.getPlayerOrException();
                                net.minecraft.server.level.ServerLevel level = player.serverLevel();

                                // Only summoned Shenrons within 128 blocks of the player's box on
                                // each side qualify; if several match, the first in the list
                                // grants the wish.
                                java.util.List<com.torrilin.entity.ShenronEntity> shenrons = level.getEntitiesOfClass(
                                    com.torrilin.entity.ShenronEntity.class,
                                    player.getBoundingBox().inflate(128.0),
                                    s -> s.getState() == com.torrilin.entity.ShenronEntity.STATE_SUMMONED
                                );

                                if (!shenrons.isEmpty()) {
                                    com.torrilin.entity.ShenronEntity shenron = shenrons.get(0);
                                    shenron.grantWish(wishId, player);
                                } else {
                                    player.sendSystemMessage(net.minecraft.network.chat.Component.literal("§c[SHENRON] Yakınlarda uyanmış bir Shenron bulunamadı!"));
                                }
                                // Returns 1 whether or not a wish was granted.
                                return 1;
                            })
                        )
                    )
            );
    }

    @EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.GAME)
    public static class NaturalSpawnEvents {
        @SubscribeEvent
        public static void onEntitySpawn(EntityJoinLevelEvent event) {
        }
    }

    /**
     * Subscribed on the mod bus, where these registration events fire during loading, not during
     * play.
     */
    @EventBusSubscriber(modid = "dragonball", bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // Each of the five mob types gets its attributes from its own createAttributes
            // builder.
            event.put(ModEntities.SAIBAMAN.get(), SaibamanEntity.createAttributes().build());
            event.put(ModEntities.RADITZ.get(), RaditzEntity.createAttributes().build());
            event.put(ModEntities.FRIEZA.get(), FriezaEntity.createAttributes().build());
            event.put(ModEntities.KAMI.get(), KamiEntity.createAttributes().build());
            event.put(ModEntities.MASTER_ROSHI.get(), MasterRoshiEntity.createAttributes().build());
        }

        @SubscribeEvent
        public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
            // Saibaman and Raditz spawn on the ground surface under vanilla monster spawn checks,
            // and REPLACE discards any placement predicate registered for the type before.
            event.register(ModEntities.SAIBAMAN.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::checkMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);

            event.register(ModEntities.RADITZ.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::checkMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }
}
