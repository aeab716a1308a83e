/*
 * Plain item with no custom behaviour, limited to one per stack.
 */
package com.torrilin.item;

import net.minecraft.world.item.Item;

/** Nyoibo — Goku'nun Sihirli Sopası. */
public class PowerPoleItem extends Item {

    public PowerPoleItem() {
        super(new Properties().stacksTo(1));
    }
}
