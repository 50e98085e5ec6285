// Stand-in for Minecraft 1.20.1's Entity: position, rotation, motion, flags and Forge's persistent data; not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean shiftKeyDown;
    private boolean removed;
    private int ticksFrozen;
    private CompoundTag persistentData;
    /**
     * Every entity here gets a fixed 0.6 by 1.8 box and a 1.62 eye height unless a subclass
     * changes them, whereas the game takes an entity's size from its type.
     */
    protected float width = 0.6F;
    protected float height = 1.8F;
    protected float eyeHeight = 1.62F;
    public RandomSource f_19796_ = RandomSource.m_216327_();
    public boolean f_146808_;
    public float f_19789_;
    public boolean f_19812_;
    public boolean f_19864_;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() { return level; }

    /** getServer: the server of the entity's level, null on the client. */
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    /**
     * The game names an entity by its type or its custom name; this stub uses the Java class's
     * simple name instead.
     */
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID id) { this.uuid = id; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public float m_20205_() { return width; }
    public float m_20206_() { return height; }
    public float m_20192_() { return eyeHeight; }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** getLookAngle: the unit vector of the view; yaw 0 looks along +Z, yaw -90 along +X, pitch 90 straight down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }

    public void m_183634_() { this.f_19789_ = 0; }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    /** discard: the entity leaves its level. */
    public void m_146870_() {
        removed = true;
        level.standInRemove(this);
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** tick: runs once a server tick. */
    public void m_8119_() {
    }

    @Override public void m_213846_(Component message) {
    }

    /** Forge: this entity's persistent data. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Forge: the entity's saved data: its id and what it adds in addAdditionalSaveData. */
    public CompoundTag serializeNBT() {
        // The game's save also writes the type id, position, motion, rotation and more; this stub
        // keeps only the UUID, the Forge data and what subclasses add.
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** addAdditionalSaveData. */
    protected void m_7380_(CompoundTag tag) {
    }
}
