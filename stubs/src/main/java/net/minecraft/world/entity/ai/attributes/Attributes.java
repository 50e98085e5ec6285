// Stand-in for Minecraft 1.20.1's Attributes; not the real game.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0, 0.0, 30.0);
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute f_22286_ = new Attribute("generic.luck", 0.0, -1024.0, 1024.0);

    /**
     * Only these four exist here; the game also defines movement speed, attack damage and others.
     */
    public static List<Attribute> standInAll() {
        return List.of(f_22276_, f_22284_, f_22285_, f_22286_);
    }
}
