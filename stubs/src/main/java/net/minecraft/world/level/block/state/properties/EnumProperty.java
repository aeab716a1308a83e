// Stand-in for net.minecraft.world.level.block.state.properties.EnumProperty (Minecraft): a property over some constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    public EnumProperty(String name, List<T> values) {
        super(name);
        this.values = List.copyOf(values);
    }

    @Override public List<T> getPossibleValues() { return values; }
}
