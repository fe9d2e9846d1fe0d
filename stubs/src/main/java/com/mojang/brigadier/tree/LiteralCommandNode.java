// Stand-in of Brigadier for running SBuilder here, not the real class.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new HashMap<>();

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }

    public LiteralCommandNode<S> getChild(String name) { return children.get(name); }

    /**
     * A same-literal child replaces the old one; Brigadier merges the two.
     */
    public void addChild(LiteralCommandNode<S> node) { children.put(node.literal, node); }
}
