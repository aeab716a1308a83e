// Stand-in for net.minecraft.network.chat.Style (Minecraft): click/hover events and formats of a component.
package net.minecraft.network.chat;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public record Style(ClickEvent getClickEvent, HoverEvent getHoverEvent, List<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, null, List.of());

    public Style withClickEvent(ClickEvent e) { return new Style(e, getHoverEvent, formats); }
    public Style withHoverEvent(HoverEvent e) { return new Style(getClickEvent, e, formats); }
    /**
     * Each call appends the format to a list, so repeats pile up, unlike Minecraft, which sets a
     * flag or the color.
     */
    public Style applyFormat(ChatFormatting f) { return new Style(getClickEvent, getHoverEvent, Stream.concat(formats.stream(), Stream.of(f)).toList()); }
}
