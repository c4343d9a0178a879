// Stand-in for net.minecraft.network.chat.MutableComponent: only the members this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    final String key;
    final String text;
    final Object[] args;
    Style style = Style.f_131099_;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        return m_6270_(style.m_131146_(this.style));
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        return m_130948_(Style.f_131099_.m_131140_(formatting));
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_7220_(Component component) {
        siblings.add(component);
        return this;
    }

    @Override
    public MutableComponent m_6879_() {
        return new MutableComponent(key, text, args);
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = m_6879_().m_6270_(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        // Gives the key and its arguments in parentheses, whereas the game's getString looks the
        // key up in the current language.
        String s = key == null ? text : args.length == 0 ? key : key + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "(", ")"));
        return s + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    @Override
    public FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(getString(), style);
    }

    @Override
    public String toString() {
        return getString();
    }
}
