// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft): a component with a style; a translatable one resolves through the en_us language files on the class path.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    public String getKey() { return key; }

    @Override public String getString() { return text != null ? text : language().getOrDefault(key, key); }

    @Override public Style getStyle() { return style; }

    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }

    public MutableComponent withStyle(ChatFormatting format) { style = style.applyFormat(format); return this; }

    /**
     * Gives the plain text here; the game's toString prints a debug form with the content and
     * style.
     */
    @Override public String toString() { return getString(); }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            Pattern entry = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
            try {
                for (String ns : new String[]{"minecraft", "dragonball"}) {
                    // Reads only the en_us files of the two listed namespaces on the class path,
                    // whatever language or resource packs are selected; the game loads its
                    // language through its resource manager.
                    Enumeration<URL> urls = MutableComponent.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            Matcher m = entry.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            while (m.find()) language.put(unescape(m.group(1)), unescape(m.group(2)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') { b.append(c); continue; }
            char n = s.charAt(++i);
            switch (n) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                default -> b.append(n);
            }
        }
        return b.toString();
    }
}
