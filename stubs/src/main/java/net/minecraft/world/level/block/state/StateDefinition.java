// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft): the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S any;
    private final List<Property<?>> properties;

    private StateDefinition(S any, List<Property<?>> properties) { this.any = any; this.properties = properties; }

    public S any() { return any; }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) { properties.addAll(List.of(props)); return this; }

        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            // Builds only one state, with each property's first value; Minecraft builds every
            // combination, and its builder rejects duplicate properties.
            for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
            return new StateDefinition<>((S) new BlockState((Block) owner, values), List.copyOf(properties));
        }
    }
}
