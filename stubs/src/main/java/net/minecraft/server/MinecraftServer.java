// Stand-in for net.minecraft.server.MinecraftServer (Minecraft): one world, its command dispatcher (filled by RegisterCommandsEvent) and its tick.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel overworld;

    public MinecraftServer() {
        overworld = new ServerLevel(this);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public void tickServer() { overworld.tick(); }
}
