// Stand-in for Brigadier's command tree node: a literal (type null) or an argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;

import java.util.*;
import java.util.function.*;

public record CommandNode<S>(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
                             List<CommandNode<S>> children) {
    public boolean isLiteral() {
        return type == null;
    }
}
