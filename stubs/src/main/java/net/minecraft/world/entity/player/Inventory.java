// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft): 36 item slots, 4 armor slots, the offhand and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    /** Merges the stack into matching slots, then empty ones; the given stack is emptied by what fits. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            // Matches on the item alone and scans from slot 0, whereas Minecraft also requires
            // equal components and tries the selected slot and the offhand first.
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) return true;
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        int n = 0;
        for (List<ItemStack> list : List.of(items, armor, offhand)) for (ItemStack s : list) if (s.is(item)) n += s.getCount();
        return n;
    }

    public void tick() {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty()) s.getItem().inventoryTick(s, player.level(), player, i, selected == i);
        }
        // Armor stacks get no inventoryTick here, whereas Minecraft ticks every compartment.
        ItemStack off = offhand.get(0);
        if (!off.isEmpty()) off.getItem().inventoryTick(off, player.level(), player, 0, false);
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) items.set(i, ItemStack.EMPTY);
    }
}
