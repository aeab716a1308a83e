/*
 * Declares the data-attachment register and the ki_data attachment. The attachment gives each
 * holder a default KiData, saves it with KiData.CODEC, and carries it over on death.
 */
package com.torrilin.attachment;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "dragonball");

    public static final Supplier<AttachmentType<KiData>> KI_DATA = ATTACHMENT_TYPES.register(
            "ki_data", () -> AttachmentType.builder(KiData::new)
                    .serialize(KiData.CODEC)
                    .copyOnDeath() // Ölündüğünde güç seviyesi ve açtığın formlar silinmez!
                    .build()
    );
}
