// Stand-in for com.mojang.brigadier.CommandDispatcher (brigadier): holds the command tree and executes space-separated command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.strip();
        // Unlike this stub, Brigadier keeps a leading slash and rejects repeated spaces between
        // arguments.
        if (line.startsWith("/")) line = line.substring(1).strip();
        String[] tokens = line.isEmpty() ? new String[0] : line.split("\\s+");
        return root.execute(tokens, 0, source, new LinkedHashMap<>());
    }
}
