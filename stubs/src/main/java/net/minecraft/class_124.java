// Stand-in of the game for running the mod here, not Minecraft itself: Formatting.
package net.minecraft;

public enum class_124 {
    field_1056("italic"), field_1060("green"), field_1061("red"), field_1063("dark_gray"), field_1065("gold"),
    field_1067("bold"), field_1076("light_purple");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
