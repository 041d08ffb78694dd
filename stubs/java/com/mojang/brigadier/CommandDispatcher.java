// Stand-in for Brigadier's CommandDispatcher: registers literal trees and parses and runs input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;

import java.util.*;

public class CommandDispatcher<S> {
    private final Map<String, CommandNode<S>> roots = new LinkedHashMap<>();

    /**
     * A second registration with the same literal replaces the earlier tree here, whereas
     * Brigadier merges it into the existing root node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> root = roots.get(reader.readUnquotedString());
        if (root == null || !root.requirement().test(source)) throw new CommandSyntaxException("Unknown command: " + input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (reader.peek() != ' ') throw incomplete(input);
            reader.skip();
            node = parseChild(node, reader, source, arguments, input);
        }
        if (node.command() == null) throw incomplete(input);
        return node.command().run(new CommandContext<>(source, arguments));
    }

    // Literal children first; the first child to consume whole words wins.
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source,
                                      Map<String, Object> arguments, String input) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<CommandNode<S>> ordered = node.children().stream()
                .sorted(Comparator.comparing(child -> !child.isLiteral())).toList();
        CommandSyntaxException argumentError = null;
        // The first argument child that parses whole words wins here, whereas Brigadier tries
        // every relevant child and keeps the best parse.
        for (CommandNode<S> child : ordered) {
            if (!child.requirement().test(source)) continue;
            reader.setCursor(start);
            if (child.isLiteral()) {
                if (reader.readUnquotedString().equals(child.name())) return child;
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
