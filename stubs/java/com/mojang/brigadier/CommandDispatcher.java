// Stand-in for Brigadier's CommandDispatcher: registers literal trees and parses and runs input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, CommandNode<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> root = roots.get(reader.readUnquotedString());
        if (root == null || !root.requirement().test(source)) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (reader.peek() != ' ') {
                throw incomplete(input);
            }
            reader.skip();
            node = parseChild(node, reader, source, arguments, input);
        }
        if (node.command() == null) {
            throw incomplete(input);
        }
        return node.command().run(new CommandContext<>(source, arguments));
    }

    // Literal children first, then argument children; the first one consuming a whole word (or more) wins.
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source,
                                      Map<String, Object> arguments, String input) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<CommandNode<S>> ordered = node.children().stream()
                .sorted(Comparator.comparing(child -> !child.isLiteral())).toList();
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : ordered) {
            if (!child.requirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            if (child.isLiteral()) {
                if (reader.readUnquotedString().equals(child.name())) {
                    return child;
                }
                continue;
            }
            try {
                Object value = child.type().parse(reader);
                if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                    arguments.put(child.name(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                argumentError = e;
            }
        }
        throw argumentError != null ? argumentError : incomplete(input);
    }

    private static CommandSyntaxException incomplete(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
