// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft): paints GUI rectangles and text onto a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final Graphics2D graphics;
    /** Every string drawn, without its § codes, for the host to read back. */
    public final List<String> strings = new ArrayList<>();

    public GuiGraphics(BufferedImage target) {
        this.graphics = target.createGraphics();
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Returns the x position after the text, as the game does. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text.replaceAll("§.", ""));
        return x + font.draw(graphics, text, x, y, color, dropShadow) + (dropShadow ? 1 : 0);
    }
}
