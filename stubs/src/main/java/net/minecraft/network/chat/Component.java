// Stand-in for net.minecraft.network.chat.Component (Minecraft): chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
}
