// Stand-in for net.minecraft.client.main.Main (Minecraft): the start: a singleplayer game with the mods loaded, a few ticks, one typed command, the HUD drawn to a PNG.
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

public class Main {
    /**
     * The game's Main parses launch options and opens a client window; this one runs a fixed
     * headless script and reads only an optional output path.
     */
    public static void main(String[] args) throws IOException {
        IntegratedServer game = new IntegratedServer("Goku");
        for (ModContainer mod : ModLoader.load(Dist.CLIENT)) {
            String ns = mod.getModId();
            System.out.printf("Loaded mod %s: %d items, %d blocks, %d entity types, %d sounds%n", ns,
                    count(BuiltInRegistries.ITEM.keySet(), ns), count(BuiltInRegistries.BLOCK.keySet(), ns),
                    count(BuiltInRegistries.ENTITY_TYPE.keySet(), ns), count(BuiltInRegistries.SOUND_EVENT.keySet(), ns));
        }
        for (int i = 0; i < 40; i++) game.tick();
        game.getCommands().performPrefixedCommand(game.player.createCommandSourceStack(), "/dragonball wish 1");
        File out = new File(args.length > 0 ? args[0] : "target/hud.png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(game.minecraft.renderGui(DeltaTracker.ONE), "png", out);
        System.out.println("HUD drawn to " + out.getPath());
        System.out.println(game.player.getName().getString() + " was told:");
        for (Component message : game.player.receivedMessages) System.out.println("  " + message.getString());
    }

    private static long count(Iterable<net.minecraft.resources.ResourceLocation> ids, String namespace) {
        long n = 0;
        for (var id : ids) if (id.getNamespace().equals(namespace)) n++;
        return n;
    }
}
