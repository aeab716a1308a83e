// Stand-in for net.minecraft.world.entity.EntityType (Minecraft): an entity kind with its factory and size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Creating a player throws here, whereas Minecraft builds the player type with a factory that
     * creates nothing, so its create(Level) returns null instead.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = Builder.<net.minecraft.world.entity.player.Player>of((t, l) -> { throw new UnsupportedOperationException("players join, they are not created"); }, MobCategory.MISC).sized(0.6f, 1.8f).build("player");
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = Builder.<net.minecraft.world.entity.item.ItemEntity>of((t, l) -> new net.minecraft.world.entity.item.ItemEntity(l, 0, 0, 0, net.minecraft.world.item.ItemStack.EMPTY), MobCategory.MISC).sized(0.25f, 0.25f).build("item");
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final int clientTrackingRange, updateInterval;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int range, int interval) {
        this.factory = factory; this.category = category; this.width = width; this.height = height;
        this.clientTrackingRange = range; this.updateInterval = interval;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private int range = 5, interval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int range) { this.range = range; return this; }
        public Builder<T> updateInterval(int interval) { this.interval = interval; return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height, range, interval); }
    }
}
