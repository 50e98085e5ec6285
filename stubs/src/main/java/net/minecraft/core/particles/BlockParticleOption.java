// Stand-in for Minecraft 1.20.1's BlockParticleOption: a particle textured by a block state; not the real game.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
