// Stand-in for brigadier's CommandContext: the source and the parsed arguments of a command line.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return this.source;
    }

    public void withArgument(String name, Object value) {
        this.arguments.put(name, value);
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = this.arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // Unlike brigadier, a primitive class like int.class or a wrong type throws
        // ClassCastException.
        return clazz.cast(value);
    }
}
