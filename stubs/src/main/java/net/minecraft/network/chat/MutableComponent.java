// Stand-in for Minecraft 1.20.1's MutableComponent: a translation key with arguments, or a literal text; not the real game.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final String literal;

    MutableComponent(String key, Object[] args, String literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    /** The translation key, or null for a literal. */
    public String standInKey() { return key; }

    public Object[] standInArgs() { return args.clone(); }

    @Override
    public String getString() {
        if (literal != null) return literal;
        String pattern = Language.m_128107_().m_6834_(key);
        try {
            return String.format(pattern, args);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
