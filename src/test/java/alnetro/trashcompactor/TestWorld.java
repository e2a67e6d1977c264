package alnetro.trashcompactor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;
import alnetro.trashcompactor.gui.TrashCompactorMenu;
import alnetro.trashcompactor.registry.BlockInit;

/** A server level with the mod loaded through the stand-in loader, and a player next to POS. */
public class TestWorld {
    public static final BlockPos POS = new BlockPos(0, 64, 0);
    /** Seed 26 makes the level's first two rolls of nextInt(5) 4 and 4, so the XP dropped on breaking is the most. */
    public final ServerLevel level = new ServerLevel(26);
    public final Player player = new Player(level);

    static {
        ModLoader.load(Dist.CLIENT, TrashCompactor.class, TrashCompactorClient.class);
    }

    public TestWorld() {
        player.setPos(0.5, 64, 2.5);
    }

    public BlockState place(Direction look) {
        player.setYRot(look.toYRot());
        BlockState state = BlockInit.TRASH_COMPACTOR.get().getStateForPlacement(new BlockPlaceContext(player));
        level.setBlock(POS, state, Block.UPDATE_ALL);
        return state;
    }

    public TrashCompactorBlockEntity machine() {
        return (TrashCompactorBlockEntity) level.getBlockEntity(POS);
    }

    public TrashCompactorMenu open() {
        level.getBlockState(POS).useWithoutItem(level, player, new BlockHitResult(POS));
        return (TrashCompactorMenu) player.containerMenu;
    }

    /** Places the compactor facing south with these stacks in its four slots. */
    public TrashCompactorBlockEntity machine(ItemStack input, ItemStack fuel, ItemStack bottles, ItemStack result) {
        place(Direction.NORTH);
        ItemStack[] stacks = { input, fuel, bottles, result };
        for (int slot = 0; slot < 4; slot++)
            machine().setItem(slot, stacks[slot]);
        return machine();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            level.tickBlockEntities();
    }

    /** One of the values the block entity saves. */
    public int saved(String key) {
        CompoundTag tag = new CompoundTag();
        machine().saveWithoutMetadata(tag);
        return tag.getInt(key).orElse(0);
    }

    /** Loads the block entity again with one saved value changed. */
    public void load(String key, int value) {
        CompoundTag tag = new CompoundTag();
        machine().saveWithoutMetadata(tag);
        tag.putInt(key, value);
        machine().loadWithComponents(tag);
    }

    public boolean lit() {
        return level.getBlockState(POS).getValue(TrashCompactorBlock.LIT);
    }
}
