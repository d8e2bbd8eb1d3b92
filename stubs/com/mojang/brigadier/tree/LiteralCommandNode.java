/** Stand-in for Brigadier's LiteralCommandNode: the stand-in dispatcher walks the builders themselves. */
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }
}
