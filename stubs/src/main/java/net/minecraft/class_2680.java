// Stand-in of the game for running the mod here, not Minecraft itself: BlockState, a block with its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<Property<?>, Object> values) {

    public <T> class_2680 method_11657(Property<T> property, T value) {
        Map<Property<?>, Object> with = new LinkedHashMap<>(values);
        with.put(property, value);
        return new class_2680(block, Map.copyOf(with));
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    /** Host side: the property's value, or null where none was set. */
    @SuppressWarnings("unchecked")
    public <T> T get(Property<T> property) {
        return (T) values.get(property);
    }
}
