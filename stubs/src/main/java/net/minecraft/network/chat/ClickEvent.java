// Stand-in for net.minecraft.network.chat.ClickEvent (Minecraft): what clicking a text does.
package net.minecraft.network.chat;

public record ClickEvent(Action getAction, String getValue) {
    public enum Action { OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND }
}
