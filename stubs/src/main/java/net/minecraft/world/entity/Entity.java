// Stand-in for net.minecraft.world.entity.Entity (Minecraft): position, rotation, movement, riding, synched data, attachments and save data of a world object.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int id = NEXT_ID.getAndIncrement();
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot, yRot;
    public float xRotO, yRotO;
    public int tickCount;
    private boolean removed;
    private boolean onGround;
    private boolean invulnerable;
    private boolean sprinting;
    private boolean shiftKeyDown;
    public boolean noPhysics;
    public boolean blocksBuilding;
    public boolean hasImpulse;
    public boolean hurtMarked;
    public float fallDistance;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void tick() {
        xRotO = xRot;
        yRotO = yRot;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockZ() { return Mth.floor(position.z); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        for (Entity p : passengers) positionRider(p, Entity::setPos);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void move(MoverType mover, Vec3 movement) {
        // The movement is added with no collision, ground or fall handling, unlike Minecraft,
        // whose move collides with blocks.
        setPos(position.add(movement));
        for (Entity p : passengers) positionRider(p, Entity::setPos);
    }

    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float v) { xRot = Mth.clamp(v % 360f, -90f, 90f); }
    public void setYRot(float v) { yRot = v % 360f; }

    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public float getEyeHeight() { return type.getHeight() * 0.85f; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(position.x, getEyeY(), position.z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + getBbHeight(), position.z + w);
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public void resetFallDistance() { fallDistance = 0; }

    public double distanceTo(Entity o) { return Math.sqrt(distanceToSqr(o)); }
    public double distanceToSqr(Entity o) { return position.distanceToSqr(o.position); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }

    public Component getName() { return Component.translatable(type.getDescriptionId()); }
    public void sendSystemMessage(Component message) {}

    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public void discard() {
        removed = true;
        ejectPassengers();
        stopRiding();
    }

    public boolean isPickable() { return false; }
    public boolean isSpectator() { return false; }
    public void setInvulnerable(boolean v) { invulnerable = v; }
    /**
     * No bypass tag or fire immunity is checked, unlike Minecraft, where such sources pass or stop
     * the hit.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || invulnerable && !source.isCreativePlayer(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public DamageSources damageSources() { return level.damageSources(); }
    /**
     * The cutoff is a fixed 64 blocks, unlike Minecraft, which scales it by the bounding box size
     * and the view scale.
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 4096.0; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    // --- Riding ---
    public boolean startRiding(Entity vehicle) {
        // Riding is refused while already riding, unlike Minecraft, which dismounts from the old
        // vehicle first, and no capacity or riding-cycle check is made.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this, Entity::setPos);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }

    public void ejectPassengers() { for (Entity p : new ArrayList<>(passengers)) p.stopRiding(); }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity getControllingPassenger() { return null; }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        moveFunction.accept(passenger, getX(), getY() + getBbHeight(), getZ());
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    // --- Attachments (NeoForge IAttachmentHolder) ---
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }
    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    protected Map<AttachmentType<?>, Object> attachments() { return attachments; }

    // --- Save data ---
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        // The position is stored as three floats under X, Y and Z, unlike Minecraft's Pos list of
        // doubles, so coordinates lose precision on reload.
        tag.putFloat("X", (float) getX()); tag.putFloat("Y", (float) getY()); tag.putFloat("Z", (float) getZ());
        CompoundTag data = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            if (e.getKey().codec() != null) data.putEncoded(attachmentId(e.getKey()), encode(e.getKey(), e.getValue()));
        }
        tag.put("neoforge:attachments", data);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        setPos(tag.getFloat("X"), tag.getFloat("Y"), tag.getFloat("Z"));
        CompoundTag data = tag.getCompound("neoforge:attachments");
        for (AttachmentType<?> type : net.neoforged.neoforge.registries.NeoForgeRegistries.ATTACHMENT_TYPES) {
            Object encoded = data.getEncoded(attachmentId(type));
            if (encoded != null) attachments.put(type, type.codec().decode(encoded));
        }
        readAdditionalSaveData(tag);
    }

    private static String attachmentId(AttachmentType<?> type) { return String.valueOf(net.neoforged.neoforge.registries.NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type)); }

    @SuppressWarnings("unchecked")
    protected static <T> Object encode(AttachmentType<T> type, Object value) { return type.codec().encode((T) value); }
}
