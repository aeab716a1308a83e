// Stand-in for com.mojang.brigadier.tree.CommandNode (brigadier): a literal or argument node of the command tree that walks tokens down to a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }

    public int execute(String[] tokens, int index, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (index == tokens.length) {
            if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", tokens));
            return command.run(new CommandContext<>(source, args));
        }
        String token = tokens[index];
        CommandNode<S> literal = children.get(token);
        if (literal != null && literal.type == null) return literal.execute(tokens, index + 1, source, args);
        CommandSyntaxException error = null;
        for (CommandNode<S> child : children.values()) {
            if (child.type == null) continue;
            try {
                args.put(child.name, child.type.parse(token));
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            // Only the first child whose type parses the token is followed, and later children are
            // never retried if its branch fails; Brigadier parses every candidate and picks the
            // best parse.
            return child.execute(tokens, index + 1, source, args);
        }
        if (error != null) throw error;
        throw new CommandSyntaxException((index == 0 ? "Unknown command: " : "Incorrect argument for command: ") + token);
    }
}
