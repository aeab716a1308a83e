/*
 * Registers three sound events under the dragonball namespace through a DeferredRegister. The
 * suppliers can be resolved only after SOUND_EVENTS has been registered with the mod event bus and
 * registration has run.
 */
package com.torrilin.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "dragonball");

    // Ki ve dönüşüm sesleri
    public static final Supplier<SoundEvent> KI_CHARGE = register("ki_charge");
    public static final Supplier<SoundEvent> TRANSFORM_SSJ = register("transform_ssj");
    public static final Supplier<SoundEvent> KAMEHAMEHA_FIRE = register("kamehameha_fire");

    /**
     * The same name is used as the registry path and as the sound event id. A variable-range
     * event's hearing distance follows the volume it is played at.
     */
    private static Supplier<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("dragonball", name)));
    }
}
