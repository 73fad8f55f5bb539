// Stand-in for Brigadier: the command tree, parsed and run one token at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        String error = "Unknown or incomplete command";
        while (true) {
            // Any run of whitespace separates tokens here; Brigadier wants exactly one space
            // between them.
            reader.skipWhitespace();
            if (!reader.canRead()) {
                break;
            }
            CommandNode<S> next = null;
            int start = reader.getCursor();
            // Children are tried in the order added and the first full-token parse wins; Brigadier
            // prefers a literal matching the word.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (!reader.canRead() || Character.isWhitespace(reader.peek())) {
                        if (value != null) {
                            arguments.put(child.getName(), value);
                        }
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e.getMessage();
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(error + " at position " + start + ": " + input.substring(0, start) + "<--[HERE]");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command at position " + input.length() + ": " + input + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
