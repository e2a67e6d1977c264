package alnetro.trashcompactor.block;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.IBooleanFunction;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import alnetro.trashcompactor.registry.TileEntityInit;
import alnetro.trashcompactor.tileentity.TrashCompactorTileEntity;

/**
 * Four-way facing block with a tile entity. Its hit box is turned with FACING, and its contents
 * drop when the block is replaced.
 */
public class TrashCompactorBlock extends Block {
    /**
     * The four shapes are built once and shared by every state. Each one is the north shape turned
     * a quarter step further around the vertical axis.
     */
    private static final VoxelShape SHAPE_NORTH = makeNorthShape();
    private static final VoxelShape SHAPE_EAST = makeEastShape();
    private static final VoxelShape SHAPE_SOUTH = makeSouthShape();
    private static final VoxelShape SHAPE_WEST = makeWestShape();

    /**
     * Every property set in the constructor or placement state must be registered in
     * func_206840_a. A property left unregistered there cannot be set on a state.
     */
    public static final DirectionProperty FACING = BlockStateProperties.field_208155_H;
    public static final BooleanProperty LIT = BlockStateProperties.field_208190_q;

    public TrashCompactorBlock(AbstractBlock.Properties properties) {
        super(properties);

        // Default state is facing north and unlit. Both properties must already be declared in
        // func_206840_a, which runs during the super constructor.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH)
                .func_206870_a(LIT, false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(FACING, LIT);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext ctx) {
        // The placed state takes its facing from the use context, so only that property differs
        // from the default.
        return this.func_176223_P().func_206870_a(FACING, ctx.func_195992_f().func_176734_d());
    }

    @Override
    public BlockState func_185499_a(BlockState blockState, Rotation rotation) {
        return blockState.func_206870_a(FACING, rotation.func_185831_a(blockState.func_177229_b(FACING)));
    }

    @Override
    public BlockState func_185471_a(BlockState blockState, Mirror mirror) {
        return blockState.func_185907_a(mirror.func_185800_a(blockState.func_177229_b(FACING)));
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) {
        // Any FACING value other than the four horizontal ones falls back to the north shape.
        switch (state.func_177229_b(FACING)) {
            case NORTH: return SHAPE_NORTH;
            case EAST:  return SHAPE_EAST;
            case SOUTH: return SHAPE_SOUTH;
            case WEST:  return SHAPE_WEST;
            default: return SHAPE_NORTH;
        }
    }

    /**
     * Units are fractions of a block, so 0.0625 is one sixteenth. The main body spans z 0.125 to
     * 0.9375, and the front details sit in z 0 to 0.1875, on the north side. Each box is merged
     * into the running shape with the same boolean function.
     */
    private static VoxelShape makeNorthShape() {
        VoxelShape shape = VoxelShapes.func_197880_a();
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.125, 0.9375, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.375, 0, 0, 0.625, 0.25, 0.1875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0, 0.3125, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.6875, 0.8125, 0, 1, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.3125, 0.8125, 0.6875, 0.6875, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.3125, 0.8125, 0, 0.6875, 1, 0.3125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.625, 0, 0.0625, 0.9375, 0.875, 0.125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.0625, 0.375, 0.875, 0.125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.375, 0.4375, 0.0625, 0.625, 0.8125, 0.125), IBooleanFunction.field_223244_o_);
        return shape;
    }

    /**
     * Same boxes as the north shape, swung toward +x. For example, north's front box at z 0 to
     * 0.1875 becomes x 0.8125 to 1 here. A change to one direction has to be repeated in all four
     * builders.
     */
    private static VoxelShape makeEastShape() {
        VoxelShape shape = VoxelShapes.func_197880_a();
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.0625, 0.875, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.8125, 0, 0.375, 1, 0.25, 0.625), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0, 1, 1, 0.3125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0.6875, 1, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0.3125, 0.3125, 1, 0.6875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.6875, 0.8125, 0.3125, 1, 1, 0.6875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.875, 0, 0.625, 0.9375, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.875, 0, 0.0625, 0.9375, 0.875, 0.375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.875, 0.4375, 0.375, 0.9375, 0.8125, 0.625), IBooleanFunction.field_223244_o_);
        return shape;
    }

    /**
     * Mirror of the north shape along z. The front details sit in z 0.875 to 1.
     */
    private static VoxelShape makeSouthShape() {
        VoxelShape shape = VoxelShapes.func_197880_a();
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.0625, 0.9375, 0.875, 0.875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.375, 0, 0.8125, 0.625, 0.25, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.6875, 0.8125, 0, 1, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0, 0.3125, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.3125, 0.8125, 0, 0.6875, 1, 0.3125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.3125, 0.8125, 0.6875, 0.6875, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.875, 0.375, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.625, 0, 0.875, 0.9375, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.375, 0.4375, 0.875, 0.625, 0.8125, 0.9375), IBooleanFunction.field_223244_o_);
        return shape;
    }

    /**
     * Mirror of the east shape along x. The front details sit in x 0 to 0.1875.
     */
    private static VoxelShape makeWestShape() {
        VoxelShape shape = VoxelShapes.func_197880_a();
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.125, 0, 0.0625, 0.9375, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0, 0.375, 0.1875, 0.25, 0.625), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0.6875, 1, 1, 1), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0, 1, 1, 0.3125), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.6875, 0.8125, 0.3125, 1, 1, 0.6875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0, 0.8125, 0.3125, 0.3125, 1, 0.6875), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.0625, 0.125, 0.875, 0.375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0, 0.625, 0.125, 0.875, 0.9375), IBooleanFunction.field_223244_o_);
        shape = VoxelShapes.func_197878_a(shape, VoxelShapes.func_197873_a(0.0625, 0.4375, 0.375, 0.125, 0.8125, 0.625), IBooleanFunction.field_223244_o_);
        return shape;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // A new tile entity is made for every placed block; hasTileEntity must stay true for this
        // to be called.
        return TileEntityInit.TRASH_COMPACTOR.get().func_200968_a();
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public void func_196243_a(BlockState state, World level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself changes. A change of FACING or LIT alone keeps
        // the same block, so the items stay inside.
        if (state.func_177230_c() != newState.func_177230_c()) {
            TileEntity blockEntity = level.func_175625_s(pos);
            if (blockEntity instanceof TrashCompactorTileEntity) {
                ((TrashCompactorTileEntity) blockEntity).drops();
            }
        }
        // Called after the drops so the tile entity can still be read at this position before the
        // super call runs.
        super.func_196243_a(state, level, pos, newState, isMoving);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World level, BlockPos pos, PlayerEntity player,
                                           Hand hand, BlockRayTraceResult hitResult) {
        // The menu is opened only on the server side, which also makes the ServerPlayerEntity cast
        // hold there.
        if (!level.func_201670_d()) {
            TileEntity blockEntity = level.func_175625_s(pos);
            // If the tile entity is missing or of another type, nothing opens, but the click still
            // counts as handled.
            if (blockEntity instanceof TrashCompactorTileEntity) {
                NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider) blockEntity, pos);
            }
        }
        // The result depends on which side is running, so the client and server each report the
        // interaction for their own side.
        return ActionResultType.func_233537_a_(level.func_201670_d());
    }
}
