// Stand-in for Minecraft 1.20.1's Level: block states by position, entities, game time, sounds, recipes and a ray clip against full blocks; not the real game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Blocks live in one map with no chunks and no build height, and entities live in a map by UUID;
 * unlike the game, changing a block sends no neighbour updates, and sounds are only recorded.
 */
public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public RandomSource f_46441_ = RandomSource.m_216327_();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final RecipeManager recipeManager;
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    /** Every sound played, as "sound x y z". */
    public final List<String> standInSounds = new ArrayList<>();

    protected Level(boolean clientSide, RecipeManager recipeManager) {
        this.f_46443_ = clientSide;
        this.recipeManager = recipeManager;
    }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public MinecraftServer m_7654_() { return null; }

    public RecipeManager m_7465_() { return recipeManager; }

    public RegistryAccess m_9598_() { return RegistryAccess.STAND_IN; }

    public DamageSources m_269111_() { return damageSources; }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        standInSounds.add(sound.name() + " " + x + " " + y + " " + z);
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * The flags are ignored and the result is always true, whereas the game returns false outside
     * the build height or when the state does not change.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** destroyBlock: the block turns to air; drops are not made here. */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        // Unlike the game, a waterlogged block turns to air rather than to its fluid's block, and
        // no break particles or sound event are sent.
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public void standInRemove(Entity entity) { entities.remove(entity.m_20148_()); }

    public List<Entity> standInEntities() { return new ArrayList<>(entities.values()); }

    public List<? extends Player> m_6907_() {
        return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** clip: the first face of a colliding block the ray enters, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = from.m_82554_(to);
        // The ray is sampled every 0.05 blocks and each sample is tested against whole-cube
        // collision only, ignoring the context's block and fluid modes. The game instead visits
        // every block the ray crosses and clips against each block's shape, and against fluids if
        // asked. A corner the ray grazes for less than one step can be missed here.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            if (!m_8055_(pos).standInCollides()) continue;
            double tEntry = 0;
            Direction face = Direction.UP;
            double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
            int[] min = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
            Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
            for (int axis = 0; axis < 3; axis++) {
                if (d[axis] == 0) continue;
                double near = d[axis] > 0 ? min[axis] : min[axis] + 1;
                double t = (near - start[axis]) / d[axis];
                if (t > tEntry) {
                    tEntry = t;
                    face = faces[axis][d[axis] > 0 ? 0 : 1];
                }
            }
            return new BlockHitResult(from.m_82549_(delta.m_82490_(tEntry)), face, pos, false);
        }
        // A miss always reports UP here, whereas the game reports the direction nearest to the
        // vector from the end back to the start.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }
}
