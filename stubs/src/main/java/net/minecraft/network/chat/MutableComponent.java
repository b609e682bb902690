// Stand-in for the host's type: literal or translated text.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        // The formatting is dropped and this component comes back unchanged; in the host,
        // withStyle adds the formatting to the component's style.
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String pattern = Language.get(key);
        if (pattern == null) return fallback != null ? fallback : key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text, key, fallback, args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
