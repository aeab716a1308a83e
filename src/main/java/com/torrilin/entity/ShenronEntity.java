/*
 * A summoned dragon whose life cycle runs through three synced states: summoned, wish granted,
 * departing. While alive, the server keeps the weather stormy and plays thunder every 80 ticks,
 * and the client draws coil particles timed from a synced tick counter. Interacting on the server
 * sends a chat menu of four clickable wish commands. grantWish applies one numbered reward and
 * moves the state to wish granted. After more than 40 further ticks the server switches to
 * departing; the dragon then rises 0.9 blocks per tick and is discarded after more than 70
 * departing ticks.
 */
package com.torrilin.entity;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.item.ModItems;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ShenronEntity extends Entity {

    /**
     * Values held in DATA_STATE: grantWish moves 0 to 1, and tick moves 1 to 2 before removing the
     * entity.
     */
    public static final int STATE_SUMMONED = 0;
    public static final int STATE_WISH_GRANTED = 1;
    public static final int STATE_DEPARTING = 2;

    /**
     * Synced so clients run the same state branch and particle timing as the server.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE =
            SynchedEntityData.defineId(ShenronEntity.class, EntityDataSerializers.INT);
    /**
     * Only the server writes this counter; clients read it each tick to time particles.
     */
    private static final EntityDataAccessor<Integer> DATA_TICKS =
            SynchedEntityData.defineId(ShenronEntity.class, EntityDataSerializers.INT);

    private UUID summonerUuid = null;
    /**
     * Per-side counter for the granted and departing phases. It is reset when the server enters
     * departing, and it is not saved.
     */
    private int departTimer = 0;

    public ShenronEntity(EntityType<? extends ShenronEntity> entityType, Level level) {
        super(entityType, level);
        // With no physics, the departing climb in tick moves it straight up through blocks.
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_STATE, STATE_SUMMONED);
        builder.define(DATA_TICKS, 0);
    }

    public int getState() { return this.entityData.get(DATA_STATE); }
    public void setState(int state) { this.entityData.set(DATA_STATE, state); }
    public int getAnimTicks() { return this.entityData.get(DATA_TICKS); }

    public void setSummoner(UUID uuid) { this.summonerUuid = uuid; }

    @Override
    public void tick() {
        super.tick();
        int state = getState();
        // Both sides compute the next value, but only the server stores it, so the client's value
        // runs one ahead of the last synced count.
        int ticks = getAnimTicks() + 1;
        if (!this.level().isClientSide()) {
            this.entityData.set(DATA_TICKS, ticks);
        }

        // Keep a thunderstorm going while alive on server
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
            // The arguments are clear time 0, weather time 600, raining and thundering. Reapplying
            // them every tick keeps the storm going while the dragon lives and for up to 600 ticks
            // after its last call.
            sl.setWeatherParameters(0, 600, true, true);

            // The thunder plays every 80 ticks (4 seconds at 20 ticks per second).
            if (ticks % 80 == 0) {
                sl.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 1.8f, 0.55f);
            }
        }

        // Spark and smoke particles coiling along the dragon's body
        if (this.level().isClientSide()) {
            double orbitRadius = 2.8;
            double speed = 0.05;
            double time = ticks * speed;

            // Six sample points (segments 0, 4, 8, 12, 16, 20), each 1.3 blocks further toward
            // negative Z, so the last lies 26 blocks back. X circles with radius 2.8 and Y swings
            // ±1.8. Time advances 0.05 radians per tick, so one cycle takes about 126 ticks.
            for (int segment = 0; segment < 24; segment += 4) {
                double offset = segment * 0.22;
                // Translate spherical coil coordinates around body
                double px = this.getX() + Math.cos(time + offset) * (orbitRadius);
                double py = this.getY() + Math.sin(time + segment * 0.28) * 1.8;
                double pz = this.getZ() - segment * 1.3;

                if (this.random.nextFloat() < 0.35f) {
                    this.level().addParticle(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 0.0, 0.02, 0.0);
                }
                if (this.random.nextFloat() < 0.2f) {
                    this.level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, px, py, pz, 0.0, 0.04, 0.0);
                }
            }
        }

        if (state == STATE_WISH_GRANTED) {
            departTimer++;
            // Only the server advances the state. The switch happens on the 41st tick in the
            // granted state.
            if (!this.level().isClientSide() && departTimer > 40) {
                setState(STATE_DEPARTING);
                departTimer = 0;
            }
        } else if (state == STATE_DEPARTING) {
            departTimer++;
            // Ascend into the sky
            this.setDeltaMovement(0.0, 0.9, 0.0);
            // The position is moved directly by 0.9 each tick. Over the 71 departing ticks before
            // removal it climbs about 64 blocks.
            this.setPos(this.getX(), this.getY() + 0.9, this.getZ());

            if (this.level().isClientSide()) {
                this.level().addParticle(ParticleTypes.SONIC_BOOM, this.getX(), this.getY(), this.getZ(), 0.0, 0.0, 0.0);
                this.level().addParticle(ParticleTypes.FLASH, this.getX(), this.getY() + 2.0, this.getZ(), 0.0, 0.0, 0.0);
            }

            if (!this.level().isClientSide() && departTimer > 70) {
                this.discard();
            }
        }
    }

    /**
     * Display the interactive clickable wishing menu when a player interacts with Shenron.
     */
    public void displayWishMenu(Player player) {
        // Each line is a separate system message; the § sequences are chat colour and bold codes.
        player.sendSystemMessage(Component.literal("§6§l=================================================="));
        player.sendSystemMessage(Component.literal("§a§l            ⚡ EBEDİ EJDERHA SHENRON ⚡"));
        player.sendSystemMessage(Component.literal("§e'Beni 7 Ejder Küresi ile uyandırdın, ölümlü!'"));
        player.sendSystemMessage(Component.literal("§f'Sana tek bir dilek hakkı tanıyorum. Dileğini seç:'"));
        player.sendSystemMessage(Component.literal("§6§l--------------------------------------------------"));

        // Each option runs /dragonball wish N on click and shows hover text; N matches a case in
        // grantWish.
        Component wish1 = Component.literal("§a§l▶ [1. ÖLÜMSÜZLÜK VE TANRISAL REJENERASYON]")
                .withStyle(s -> s.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dragonball wish 1"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("§7+40 Kalıcı Maksimum Can & Yenilenme almak için tıkla!"))));

        Component wish2 = Component.literal("§c§l▶ [2. 10 MİLYON SAVAŞ GÜCÜ VE SONSUZ Kİ]")
                .withStyle(s -> s.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dragonball wish 2"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("§7+10M Savaş Gücü & +50K Ki almak için tıkla!"))));

        Component wish3 = Component.literal("§b§l▶ [3. TÜM FORMLARIN KİLİDİNİ AÇ (SSJ1-3 & ULTRA INSTINCT)]")
                .withStyle(s -> s.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dragonball wish 3"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("§7Otonom Gizem dahil tüm formları hemen açmak için tıkla!"))));

        Component wish4 = Component.literal("§e§l▶ [4. 7 EFSANEVİ SENZU FASULYESİ VE EJDER HAZİNESİ]")
                .withStyle(s -> s.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dragonball wish 4"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("§7 Senzu Fasulyesi & Kadim Hazineleri almak için tıkla!"))));

        player.sendSystemMessage(wish1);
        player.sendSystemMessage(wish2);
        player.sendSystemMessage(wish3);
        player.sendSystemMessage(wish4);
        player.sendSystemMessage(Component.literal("§6§l=================================================="));
    }

    /**
     * Applies the wish choice.
     */
    public boolean grantWish(int wishId, Player player) {
        // Once the state leaves summoned, later calls are refused with a message. State is saved,
        // so this still holds after a reload.
        if (getState() != STATE_SUMMONED) {
            player.sendSystemMessage(Component.literal("§c[SHENRON] Dilek zaten gerçekleştirildi!"));
            return false;
        }

        // A client-side call does nothing and returns false.
        if (!(this.level() instanceof ServerLevel sl)) {
            return false;
        }

        // Thunder, explosion sound and flash around the player
        sl.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.5f, 0.7f);
        sl.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0f, 0.8f);
        sl.sendParticles(ParticleTypes.FLASH, player.getX(), player.getY() + 1.0, player.getZ(), 5, 0.5, 0.5, 0.5, 0.0);

        // The fixed id lets wish 1 remove an earlier modifier before adding its own, so repeated
        // grants keep a single +40 bonus rather than stacking.
        ResourceLocation immortalityModifierId = ResourceLocation.fromNamespaceAndPath("dragonball", "shenron_immortality");

        switch (wishId) {
            case 1 -> {
                // 1. IMMORTALITY & DIVINE HEALTH
                AttributeInstance hp = player.getAttribute(Attributes.MAX_HEALTH);
                if (hp != null) {
                    hp.removeModifier(immortalityModifierId);
                    hp.addPermanentModifier(new AttributeModifier(immortalityModifierId, 40.0, AttributeModifier.Operation.ADD_VALUE));
                }
                // Healing comes after the modifier, so the player fills up to the new higher
                // maximum.
                player.setHealth(player.getMaxHealth());
                // 20 × 1800 = 36000 ticks, which is 30 minutes. Amplifier 2 gives Regeneration
                // III, and amplifier 1 gives Resistance II.
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 1800, 2));
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 20 * 1800, 1));

                player.sendSystemMessage(Component.literal("§a§l[SHENRON]: §e'DİLEĞİN YERİNE GETİRİLDİ! Sana ebedi ölümsüzlük ve tanrısal dayanıklılık bahşettim!'"));
            }
            case 2 -> {
                // 2. SAYAJIN GÜCÜ (10M Power & Ki Upgrade)
                if (player instanceof ServerPlayer sp) {
                    // Power goes up by 10,000,000 and max ki by 50,000, then current ki is filled
                    // to the new maximum. For a non-ServerPlayer this is skipped, but the message
                    // is still sent.
                    KiData kiData = sp.getData(ModAttachments.KI_DATA);
                    kiData.setPowerLevel(kiData.getPowerLevel() + 10_000_000);
                    kiData.setMaxKi(kiData.getMaxKi() + 50000.0F);
                    kiData.setCurrentKi(kiData.getMaxKi());
                }

                player.sendSystemMessage(Component.literal("§a§l[SHENRON]: §e'DİLEĞİN YERİNE GETİRİLDİ! +10,000,000 Savaş Gücü ve 50,000 Ki enerjisi bahşedildi!'"));
            }
            case 3 -> {
                // 3. KAHRAMAN FAZI (Unlock SSJ1, SSJ2, SSJ3 & Ultra Instinct)
                if (player instanceof ServerPlayer sp) {
                    KiData kiData = sp.getData(ModAttachments.KI_DATA);
                    // The unlocked form is set straight to the ultra instinct constant, whatever
                    // was unlocked before, and ki is refilled.
                    kiData.setMaxUnlockedForm(KiData.FORM_ULTRA_INSTINCT);
                    kiData.setCurrentKi(kiData.getMaxKi());
                }

                player.sendSystemMessage(Component.literal("§a§l[SHENRON]: §e'DİLEĞİN YERİNE GETİRİLDİ! Süper Saiyan 1, 2, 3 ve Tanrısal Otonom Gizem (Ultra Instinct) formlarının kilidi açıldı!'"));
            }
            case 4 -> {
                // 4. LEGENDARY DRAGONBALL ITEMS
                for (ItemStack treasure : new ItemStack[] {new ItemStack(ModItems.SENZU_BEAN.get(), 7),
                        new ItemStack(Items.ENCHANTED_GOLDEN_APPLE, 16), new ItemStack(Items.NETHERITE_INGOT, 16)}) {
                    // Sığmayanlar oyuncunun önüne düşer
                    if (!player.getInventory().add(treasure)) player.drop(treasure, false);
                }

                player.sendSystemMessage(Component.literal("§a§l[SHENRON]: §e'DİLEĞİN YERİNE GETİRİLDİ! 7 Efsanevi Senzu Fasulyesi ve Kadim Ejderha Hazineleri envanterine aktarıldı!'"));
            }
            // Unknown numbers return false after the sounds and flash have already played. The
            // state stays summoned, so a valid choice can still be made.
            default -> { return false; }
        }

        player.sendSystemMessage(Component.literal("§6§l=================================================="));
        player.sendSystemMessage(Component.literal("§a§l[SHENRON]: §f'ŞİMDİ GÖREVİM TAMAMLANDI... ELVEDA ÖLÜMLÜ!'"));
        player.sendSystemMessage(Component.literal("§6§l=================================================="));

        // Setting this state starts the departure countdown in tick.
        setState(STATE_WISH_GRANTED);
        return true;
    }

    @Override
    public net.minecraft.world.InteractionResult interact(Player player, net.minecraft.world.InteractionHand hand) {
        // The menu is sent only from the server, and both sides report sidedSuccess.
        if (!this.level().isClientSide()) {
            displayWishMenu(player);
            return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // The distance is squared: 65536 = 256², so the dragon renders up to 256 blocks away.
        return distance < 65536.0D; // Render from great cosmic distances (256 blocks)
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Missing keys keep the defaults: no summoner and state summoned.
        if (tag.hasUUID("Summoner")) {
            this.summonerUuid = tag.getUUID("Summoner");
        }
        if (tag.contains("State")) {
            setState(tag.getInt("State"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (summonerUuid != null) {
            tag.putUUID("Summoner", summonerUuid);
        }
        // State is always written, so a reloaded dragon resumes its phase.
        tag.putInt("State", getState());
    }
}
