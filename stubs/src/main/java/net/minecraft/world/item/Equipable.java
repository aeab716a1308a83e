// Stand-in for net.minecraft.world.item.Equipable (Minecraft): an item worn in an equipment slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    default Holder<SoundEvent> getEquipSound() { return SoundEvents.ARMOR_EQUIP_IRON; }

    static Equipable get(ItemStack stack) { return stack.getItem() instanceof Equipable e ? e : null; }
}
