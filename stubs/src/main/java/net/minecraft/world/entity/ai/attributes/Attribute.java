// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (Minecraft): a named numeric trait with a default and a range.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue, double min, double max) {
    public double sanitizeValue(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
}
