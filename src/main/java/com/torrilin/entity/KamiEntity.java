/*
 * Defines a guardian NPC that cannot be harmed or despawned, only stands and looks around, and
 * gives out one of four rewards or messages each time it is right-clicked. A single counter on the
 * entity cycles through the four cases, advancing for every interacting player, so players share
 * the rotation. The interaction runs only on the server, for the main hand. It reads the player's
 * Ki attachment and chooses Turkish or English text through TimeChamberDoorBlock.isTurkish.
 * Particles and sounds are broadcast from the server level so nearby players see and hear each
 * case.
 */
package com.torrilin.entity;

import com.torrilin.attachment.KiData;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.block.TimeChamberDoorBlock;
import com.torrilin.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class KamiEntity extends PathfinderMob {
    /**
     * This counter is shared by all players who talk to this NPC and stays within 0 to 3.
     */
    private int dialogueIndex = 0;

    public KamiEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Invulnerability together with the hurt override below keeps the NPC from taking damage.
        this.setInvulnerable(true); // Cannot be killed!
        this.setPersistenceRequired(); // Never despawns!
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The high health and full knockback resistance are backups, because hurt already refuses
        // all damage.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 500.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    /**
     * Lower numbers mean higher priority. No movement goal is added, so this NPC stays in place
     * apart from floating in water.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Returning false for every source means no damage is ever applied.
        return false;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // This returns early on the client and for the off hand. On the client sidedSuccess gives
        // SUCCESS, which plays the arm swing; on the server it gives CONSUME. The early return
        // stops a single click from firing twice.
        if (level().isClientSide() || hand != InteractionHand.MAIN_HAND) return InteractionResult.sidedSuccess(level().isClientSide());
        if (player instanceof ServerPlayer sp) {
            // The language check is done once per interaction and reused by every case below.
            boolean tr = TimeChamberDoorBlock.isTurkish(sp);
            ServerLevel sl = (ServerLevel) level();
            
            // Get player's Ki data
            KiData kiData = sp.getData(ModAttachments.KI_DATA);
            
            // 4 Unique Shared Interactions
            dialogueIndex = (dialogueIndex + 1) % 4;
            
            // The counter is advanced before the switch, so a fresh NPC first shows case 1, the
            // greeting, and then 2, 3 and 0 in turn.
            switch (dialogueIndex) {
                case 0 -> {
                    // 1. Gives 2 Senzu Beans
                    ItemStack senzu = new ItemStack(ModItems.SENZU_BEAN.get(), 2);
                    // If the inventory cannot take the beans, they are dropped at the player
                    // rather than lost.
                    if (!sp.getInventory().add(senzu)) {
                        sp.drop(senzu, false);
                    }
                    
                    // Crisp aura sparks animation
                    sl.sendParticles(ParticleTypes.COMPOSTER, getX(), getY() + 1.0, getZ(), 15, 0.4, 0.4, 0.4, 0.1);
                    // Pickup sound effect
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.NEUTRAL, 1.5f, 1.0f);
                    
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§b§l[KAMİ-SAMA] §f\"Bu Kutsal Senzu Fasulyesi'ni al. En karanlık muharebende sana yeniden hayat bahşedecektir.\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§b§l[KAMI-SAMA] §f\"Take these Sacred Senzu Beans. In your fiercest battle, they will grant you renewed vitality.\""), false);
                    }
                }
                case 1 -> {
                    // 2. Greeting
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§a§l[KAMİ-SAMA] §f\"Hoş geldin, genç savaşçı. Ben Dünya'nın Koruyucusu Kami. Gezegenimizin geleceği senin ellerinde...\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§a§l[KAMI-SAMA] §f\"Welcome, young warrior. I am Kami, Guardian of Earth. The future of our planet rests in your hands...\""), false);
                    }
                    // Metaphysical resonance
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.NEUTRAL, 1.4f, 1.2f);
                }
                case 2 -> {
                    // 3. Offers to enter Hyperbolic Time Chamber
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§e§l[KAMİ-SAMA] §f\"Sınırlarını aşmak istiyorsan arkamdaki altın portalı kullan: Ruh ve Zaman Odası! Oradaki 1 yıl burada sadece 1 gündür. Zihnini ve ruhunu eğit!\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§e§l[KAMI-SAMA] §f\"If you seek to transcend your limits, enter the golden portal behind me: The Hyperbolic Time Chamber! 1 year inside is 1 day here. Sharpen your spirit!\""), false);
                    }
                    // Portal whoosh
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.PORTAL_TRIGGER, SoundSource.NEUTRAL, 0.8f, 1.5f);
                }
                case 3 -> {
                    // 4. Replenishes current Health and Ki to Max
                    sp.setHealth(sp.getMaxHealth());
                    // This sets the current Ki to the maximum Ki read from the same attachment, so
                    // it is a refill and does not raise the cap.
                    kiData.setCurrentKi(kiData.getMaxKi());
                    
                    // Divine healing light explosion
                    sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, getX(), getY() + 1.2, getZ(), 20, 0.6, 0.6, 0.6, 0.1);
                    // This flash appears at the player's position, while the other particles in
                    // this case appear at the NPC.
                    sl.sendParticles(ParticleTypes.FLASH, sp.getX(), sp.getY() + 1.0, sp.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
                    // A null player argument means the sound is sent to everyone nearby, including
                    // the player who interacted.
                    sl.playSound(null, getX(), getY(), getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.NEUTRAL, 1.6f, 1.4f);
                    
                    if (tr) {
                        sp.displayClientMessage(Component.literal("§6§l[KAMİ-SAMA] §a\"İlahi varlığım seni kutsasın! Bedenin tamamen iyileşti ve Ki gücün azami seviyeye ulaştı!\""), false);
                    } else {
                        sp.displayClientMessage(Component.literal("§6§l[KAMI-SAMA] §a\"May divine grace bless you! Your body is restored and your Ki is completely replenished!\""), false);
                    }
                }
                default -> {
                }
            }
            // Only the server-player path reaches here, after the case has taken effect.
            return InteractionResult.SUCCESS;
        }
        // This is reached on the server only when the player is not a ServerPlayer, so it returns
        // CONSUME without doing anything.
        return InteractionResult.sidedSuccess(level().isClientSide());
    }
}
