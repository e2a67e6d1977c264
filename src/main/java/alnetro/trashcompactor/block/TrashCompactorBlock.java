/*
 * Defines a block that faces one of four horizontal directions, carries a lit flag, owns a
 * compactor block entity, ticks that entity and opens its menu when used with an empty hand.
 * Placement sets the facing from the player's view, and rotation and mirroring rewrite only that
 * facing. getShape picks one of four outline shapes, built once at class load from the same nine
 * boxes turned in quarter steps about the block centre. isItemCompactable is a public static
 * filter on stacks that decides nothing on its own in this class. The ticker is handed out only
 * for the registered TRASH_COMPACTOR type.
 */
package alnetro.trashcompactor.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;
import alnetro.trashcompactor.registry.BlockEntityTypeInit;

public class TrashCompactorBlock extends Block implements EntityBlock {
    /**
     * Built once when the class loads and shared by every state, so getShape does no geometry work
     * per call.
     */
    private static final VoxelShape SHAPE_NORTH = makeNorthShape();
    private static final VoxelShape SHAPE_EAST = makeEastShape();
    private static final VoxelShape SHAPE_SOUTH = makeSouthShape();
    private static final VoxelShape SHAPE_WEST = makeWestShape();

    /**
     * Every property set in the constructor or placement state must be registered in
     * createBlockStateDefinition. A property left unregistered there cannot be set on a state.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public TrashCompactorBlock(BlockBehaviour.Properties properties) {
        super(properties);

        // Default state is facing north and unlit. Both properties must already be declared in
        // createBlockStateDefinition, which runs during the super constructor.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(LIT, false));
    }

    /**
     * Declaring both properties gives 4 facings times 2 lit values, so 8 states for this block.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The front is turned back toward the placer: a player looking north places a block whose
        // FACING is south.
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState blockState, Rotation rotation) {
        // LIT is kept and only the facing turns, so east rotated by CLOCKWISE_90 becomes south.
        return blockState.setValue(FACING, rotation.rotate(blockState.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState blockState, Mirror mirror) {
        // The mirror becomes a rotation for the current facing, and blockState.rotate routes back
        // into the rotate override above, so LIT again survives.
        return blockState.rotate(mirror.getRotation(blockState.getValue(FACING)));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        switch (state.getValue(FACING)) {
            case NORTH: return SHAPE_NORTH;
            case EAST:  return SHAPE_EAST;
            case SOUTH: return SHAPE_SOUTH;
            case WEST:  return SHAPE_WEST;
            // FACING only holds horizontal values, so this branch is a fallback that matches the
            // north case.
            default: return SHAPE_NORTH;
        }
    }

    /**
     * Box bounds are fractions of a block, where 0.0625 is one sixteenth. The body rises to 0.875.
     * A top frame from 0.8125 to 1 leaves a central square from 0.3125 to 0.6875 open. The front
     * plate at z 0.0625 to 0.125 has a gap below 0.4375 between x 0.375 and 0.625, and a small box
     * juts out to z 0 there.
     */
    private static VoxelShape makeNorthShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.125, 0.9375, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.375, 0, 0, 0.625, 0.25, 0.1875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0, 0.3125, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.6875, 0.8125, 0, 1, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.3125, 0.8125, 0.6875, 0.6875, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.3125, 0.8125, 0, 0.6875, 1, 0.3125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.625, 0, 0.0625, 0.9375, 0.875, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.0625, 0.375, 0.875, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.375, 0.4375, 0.0625, 0.625, 0.8125, 0.125), BooleanOp.OR);
        return shape;
    }

    /**
     * The north boxes turned a quarter turn clockwise, with x becoming 1 minus z and z becoming x:
     * the body's x 0.0625 to 0.9375 and z 0.125 to 0.9375 become x 0.0625 to 0.875 and z 0.0625 to
     * 0.9375.
     */
    private static VoxelShape makeEastShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.0625, 0.875, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.8125, 0, 0.375, 1, 0.25, 0.625), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0, 1, 1, 0.3125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0.6875, 1, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0.3125, 0.3125, 1, 0.6875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.6875, 0.8125, 0.3125, 1, 1, 0.6875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0, 0.625, 0.9375, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0, 0.0625, 0.9375, 0.875, 0.375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0.4375, 0.375, 0.9375, 0.8125, 0.625), BooleanOp.OR);
        return shape;
    }

    /**
     * The north boxes turned half a turn, with x becoming 1 minus x and z becoming 1 minus z, so
     * the front plate now sits at z 0.875 to 0.9375.
     */
    private static VoxelShape makeSouthShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.0625, 0.9375, 0.875, 0.875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.375, 0, 0.8125, 0.625, 0.25, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.6875, 0.8125, 0, 1, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0, 0.3125, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.3125, 0.8125, 0, 0.6875, 1, 0.3125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.3125, 0.8125, 0.6875, 0.6875, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.875, 0.375, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.625, 0, 0.875, 0.9375, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.375, 0.4375, 0.875, 0.625, 0.8125, 0.9375), BooleanOp.OR);
        return shape;
    }

    /**
     * The north boxes turned a quarter turn anticlockwise, with x becoming z and z becoming 1
     * minus x, so the front plate now sits at x 0.0625 to 0.125.
     */
    private static VoxelShape makeWestShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.125, 0, 0.0625, 0.9375, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0, 0.375, 0.1875, 0.25, 0.625), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0.6875, 1, 1, 1), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0, 1, 1, 0.3125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.6875, 0.8125, 0.3125, 1, 1, 0.6875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0, 0.8125, 0.3125, 0.3125, 1, 0.6875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.0625, 0.125, 0.875, 0.375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0, 0.625, 0.125, 0.875, 0.9375), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0.4375, 0.375, 0.125, 0.8125, 0.625), BooleanOp.OR);
        return shape;
    }

    /**
     * Input rejects blocks that carry block entities and rejects filled XP bottles; anything else
     * can be compacted.
     */
    public static boolean isItemCompactable(ItemStack stack) {
        // Any block item is judged only by whether its block's default state has a block entity.
        // The XP bottle test below is never reached for it.
        if (stack.getItem() instanceof BlockItem blockItem) {
            return !blockItem.getBlock().defaultBlockState().hasBlockEntity();
        }
        // Every other non-block item passes, empty stacks included, since only the experience
        // bottle is matched here.
        return !stack.is(Items.EXPERIENCE_BOTTLE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new block entity is made for every placed block.
        return new TrashCompactorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The level is not checked, so the same ticker is returned on client and server. The
        // unchecked double cast holds only because the type was just compared to the registered
        // compactor type.
        return type == BlockEntityTypeInit.TRASH_COMPACTOR.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<TrashCompactorBlockEntity>) TrashCompactorBlockEntity::tick
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        // The menu is opened only on the server side, which sends it to the client with the
        // position.
        if (!level.isClientSide()) {
            // A missing block entity, or one of another class, fails the instanceof check and
            // opens nothing.
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof TrashCompactorBlockEntity) {
                player.openMenu((MenuProvider) blockEntity, pos);
            }
        }
        // SUCCESS is returned on both sides even when no menu was opened, so the click is treated
        // as handled either way.
        return InteractionResult.SUCCESS;
    }
}
