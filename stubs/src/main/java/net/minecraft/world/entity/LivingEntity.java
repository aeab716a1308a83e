// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft): health, attributes, effects, equipment, damage (with NeoForge's LivingDamageEvent.Pre) and knockback.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int invulnerableTime;
    protected float lastHurt;
    protected boolean jumping;
    public float xxa, yya, zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type.getDescriptionId());
        supplier.values().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        effects.values().removeIf(e -> !e.tick());
        // A dying non-player is discarded on the same server tick here, whereas Minecraft keeps
        // the body through a twenty-tick death animation before removing it.
        if (isDeadOrDying() && !level().isClientSide() && !(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    // --- Attributes and health ---
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().descriptionId());
        return i.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    @Override public boolean isPickable() { return !isRemoved(); }
    public int getArmorValue() { AttributeInstance a = attributes.get(Attributes.ARMOR); return a == null ? 0 : (int) a.getValue(); }

    // --- Damage ---
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingDamageEvent.Pre event = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        // Health drops by the event's damage as it stands, with no armor or absorption reduction,
        // both of which Minecraft applies before this point.
        if (event.getNewDamage() > 0) setHealth(health - event.getNewDamage());
    }

    public void knockback(double strength, double x, double z) {
        // NeoForge posts LivingKnockBackEvent before applying knockback, and a cancelled event
        // stops it; this stub posts no event.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2 - push.x, onGround() ? Math.min(0.4, old.y / 2 + strength) : old.y, old.z / 2 - push.z);
    }

    // --- Effects ---
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // A weaker amplifier is refused outright here, whereas Minecraft keeps it as a hidden
        // effect when it lasts longer, so it can resume after the stronger one ends.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    // --- Equipment ---
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
}
