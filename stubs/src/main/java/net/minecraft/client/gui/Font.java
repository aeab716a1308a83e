// Stand-in for net.minecraft.client.gui.Font (Minecraft): measures and draws §-formatted text with an AWT font.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);

    public final int lineHeight = 9;
    private final Graphics2D metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    /**
     * Widths come from an AWT SansSerif font rather than the game's glyph sheets, so they differ
     * from the widths the game measures.
     */
    public int width(String text) {
        return draw(null, text, 0, 0, 0, false);
    }

    /** Draws (or, with no graphics, only measures) the text; §0-§f set the colour, §l bold, §r resets. Returns the advance. */
    int draw(Graphics2D g, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int alpha = color & 0xFF000000, rgb = color & 0xFFFFFF, cx = x;
        boolean bold = false;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            boolean code = i < text.length() - 1 && text.charAt(i) == '§';
            if (i < text.length() && !code) {
                run.append(text.charAt(i));
                continue;
            }
            cx += drawRun(g, run.toString(), cx, y, alpha | rgb, bold, shadow);
            run.setLength(0);
            if (!code) break;
            char c = Character.toLowerCase(text.charAt(++i));
            int index = "0123456789abcdef".indexOf(c);
            if (index >= 0 || c == 'r') {
                rgb = index >= 0 ? COLORS[index] : color & 0xFFFFFF;
                bold = false;
            } else if (c == 'l') bold = true;
        }
        return cx - x;
    }

    private int drawRun(Graphics2D g, String run, int x, int y, int argb, boolean bold, boolean shadow) {
        if (run.isEmpty()) return 0;
        java.awt.Font font = bold ? BOLD : PLAIN;
        if (g != null) {
            g.setFont(font);
            if (shadow) {
                g.setColor(new Color(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2, true));
                g.drawString(run, x + 1, y + 8);
            }
            g.setColor(new Color(argb, true));
            g.drawString(run, x, y + 7);
        }
        return metrics.getFontMetrics(font).stringWidth(run);
    }
}
