// Stand-in for Minecraft 1.20.1's IntegerProperty: an int from min to max; not the real game.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    private IntegerProperty(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }

    public static IntegerProperty m_61631_(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override public boolean standInAllows(Integer value) { return value >= min && value <= max; }
}
