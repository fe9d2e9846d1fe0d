// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** An owner with property values; equal by both. */
public abstract class StateHolder<O, S> {
    /**
     * Unlike Minecraft, which shares one instance per state and rejects absent properties, changes
     * here make new states; absent properties read null.
     */
    protected final O f_61112_; // owner
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    protected abstract S with(Map<Property<?>, Comparable<?>> values);

    public Collection<Property<?>> m_61147_() { return values.keySet(); } // getProperties

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; } // getValues

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { return (T) values.get(property); } // getValue

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) { // setValue
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return with(changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateHolder<?, ?> s && s.f_61112_ == f_61112_ && s.values.equals(values);
    }

    @Override
    public int hashCode() { return f_61112_.hashCode() * 31 + values.hashCode(); }
}
