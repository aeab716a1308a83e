// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft): the game's registries, found by key.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new LinkedHashMap<>();
    public static final Registry<SoundEvent> SOUND_EVENT = create("sound_event");
    public static final Registry<Block> BLOCK = create("block");
    public static final Registry<Item> ITEM = create("item");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new Registry<>(Registries.CREATIVE_MODE_TAB));
    public static final Registry<EntityType<?>> ENTITY_TYPE = create("entity_type");

    private static <T> Registry<T> create(String name) { return add(new Registry<T>(Registries.key(name))); }

    public static <T> Registry<T> add(Registry<T> registry) { BY_KEY.put(registry.key(), registry); return registry; }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) BY_KEY.get(key); }

    /** Every registry in creation order (the order the host fires RegisterEvent in). */
    public static Iterable<Registry<?>> all() { return BY_KEY.values(); }
}
