/*
 * Defines a wandering mentor NPC that cannot be harmed or despawned and, when right-clicked,
 * rotates through four responses shared by all players. The responses are a permanent Ki and power
 * boost, a greeting, a control tip, and one minute of combat effects. The interaction runs on the
 * server for the main hand only. It advances one counter, loads the player's Ki attachment, and
 * chooses Turkish or English through TimeChamberDoorBlock.isTurkish. Each case adds its own
 * particles and sound at the NPC or at the player.
 */
package com.torrilin.entity;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.TimeChamberDoorBlock;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MasterRoshiEntity extends PathfinderMob {
    /**
     * This counter is shared by every player and stays within 0 to 3. Whoever happens to land on
     * case 0 receives the permanent boost.
     */
    private int dialogueIndex = 0;

    public MasterRoshiEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Together with the hurt override, this makes the NPC immune to all damage.
        this.setInvulnerable(true); // Cannot be killed!
        this.setPersistenceRequired(); // Never despawns!
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The health and resistance values only matter for display, because hurt refuses all
        // damage.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 350.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
                .add(Attributes.FOLLOW_RANGE, 20.0);
    }

    /**
     * This NPC adds a wander goal at priority 3, so it roams at 0.8 times its base speed. Looking
     * at players still takes priority over wandering.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Returning false for every damage source means nothing ever harms this NPC.
        return false;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // This filters out the client and off-hand calls so each click takes effect once on the
        // server. The client gets SUCCESS for the hand swing and the server gets CONSUME.
        if (level().isClientSide() || hand != InteractionHand.MAIN_HAND) return InteractionResult.sidedSuccess(level().isClientSide());
        
        if (player instanceof ServerPlayer sp) {
            // The language flag is computed once and used for every message below.
            boolean tr = TimeChamberDoorBlock.isTurkish(sp);
            ServerLevel sl = (ServerLevel) level();
            
            // Load player's custom Ki / Power Level data
            KiData kiData = sp.getData(ModAttachments.KI_DATA);
            
            // 4 Unique Shared Interactions
            dialogueIndex = (dialogueIndex + 1) % 4;
            
            // Because the counter is advanced before the switch, the order of cases is 1, 2, 3, 0
            // and then repeats.
            switch (dialogueIndex) {
                // The boost adds to the stored values each time this case comes up. After two full
                // cycles in which the same player reached case 0 both times, that player has +50
                // maximum Ki and +500 power level.
                case 0 -> {
                    // 1. Permanently buffs Max Ki by +25 and Power Level by +250
                    kiData.setMaxKi(kiData.getMaxKi() + 25.0f);
                    // This raises only the maximum Ki; current Ki is left where it was.
                    kiData.setPowerLevel(kiData.getPowerLevel() + 250);
                    
                    // Aura buff particles and magical shimmer
                    sl.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, sp.getX(), sp.getY() + 1.0, sp.getZ(), 20, 0.5, 0.5, 0.5, 0.2);
                    // The sound plays at the NPC while the totem particles burst at the player.
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.TOTEM_USE, SoundSource.NEUTRAL, 1.0f, 1.4f);
                    
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§e§l[MUTEN ROSHİ] §6\"Potansiyelini gördüm çocuk. Ki damarlarını açtım! (+25 Azami Ki, +250 Savaş Gücü kalıcı olarak eklendi!)\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§e§l[MASTER ROSHI] §6\"I see great potential in you, kid. I opened your Ki pathways! (+25 Max Ki, +250 Power Level permanently added!)\""), false);
                    }
                }
                case 1 -> {
                    // 2. Eccentric Master Roshi greeting
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§6§l[MUTEN ROSHİ] §e\"Ho ho ho! Kaplumbağa Ekolü'nün kurucusu ve efsanevi dövüş ustası Muten Roshi karşınızda! Tropik adamıza hoş geldin genç dövüşçü!\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§6§l[MASTER ROSHI] §e\"Ho ho ho! Master Roshi, founder of the Turtle School and legendary martial arts master, at your service! Welcome to our tropical island, warrior!\""), false);
                    }
                    // A null player argument sends the sound to all nearby listeners.
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1.2f, 1.1f);
                }
                case 2 -> {
                    // 3. Kamehameha tip
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§b§l[MUTEN ROSHİ] §f\"Kamehameha dalgasını icat etmek tam 50 yılımı aldı! Sen ise 'X' tuşuna basılı tutarak şarj edip atabiliyorsun... Yeni nesil gerçekten inanılmaz!\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§b§l[MASTER ROSHI] §f\"It took me 50 whole years to create and perfect the Kamehameha! Yet you can charge and fire it just by holding 'X'... The new generation is truly something else!\""), false);
                    }
                    // This chime marks the tip message; no player data changes in this case.
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.NEUTRAL, 1.2f, 1.3f);
                }
                case 3 -> {
                    // 4. Gives 60s temporary physical buffs
                    sp.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 60, 1)); // Strength II for 1 min
                    // The duration is 20 × 60 = 1200 ticks, which is one minute at the standard 20
                    // ticks per second. Amplifier 1 means level II.
                    sp.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 20 * 60, 1)); // Resistance II for 1 min
                    // A new instance replaces a weaker or shorter effect that the player already
                    // has.
                    sp.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 60, 1)); // Speed II for 1 min
                    
                    // Turtle blessing particles and sound
                    sl.sendParticles(ParticleTypes.CRIT, sp.getX(), sp.getY() + 1.0, sp.getZ(), 20, 0.4, 0.4, 0.4, 0.1);
                    // The level-up sound is cosmetic and does not change the player's experience.
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 1.2f, 1.2f);
                    
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§d§l[MUTEN ROSHİ] §a\"İyi çalış, iyi öğren, iyi dinlen ve iyi ye! Kaplumbağa Ekolü'nün sırrı hayattan zevk almaktır! Al bakalım, gücünü 1 dakika boyunca ikiye katladım!\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§d§l[MASTER ROSHI] §a\"Work hard, study well, rest well, and eat plenty! That is the Turtle School way! Here, I've boosted your combat prowess for 1 full minute!\""), false);
                    }
                }
                default -> {
                }
            }
            // This is returned after any of the four cases has been applied on the server.
            return InteractionResult.SUCCESS;
        }
        
        // This is reached on the server only when the player is not a ServerPlayer, so it returns
        // CONSUME and changes nothing.
        return InteractionResult.sidedSuccess(level().isClientSide());
    }
}
