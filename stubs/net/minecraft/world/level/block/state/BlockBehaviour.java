// Stand-in for Minecraft 1.21.11 (see README): what a block does that its states hand on to it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.box(0, 0, 0, 1, 1, 1);
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** The game's block settings; nothing in the stand-in reads them, so it keeps none. */
    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        /**
         * The strength value is dropped here, while Minecraft's Properties uses it as both the
         * block's destroy time and its explosion resistance.
         */
        public Properties strength(float strength) {
            return this;
        }

        public Properties dynamicShape() {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
