// Stand-in for net.minecraft.network.chat.HoverEvent (Minecraft): what hovering a text shows.
package net.minecraft.network.chat;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) { this.action = action; this.value = value; }

    public Action<?> getAction() { return action; }
    public Object getValue() { return value; }

    public record Action<T>(String name) {
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
    }
}
