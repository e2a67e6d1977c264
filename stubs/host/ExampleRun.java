// Example host run (see README): does the game's part, and no more, on the stand-in, through the
// mod's own classes as the game joins them. Arguments: the player's items as item:count (the
// stand-in's item names, such as cobblestone, coal, lava_bucket, glass_bottle, chest), a number of
// ticks, and the direction the player looks (north, east, south or west).
package host;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import alnetro.trashcompactor.TrashCompactor;
import alnetro.trashcompactor.TrashCompactorClient;
import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;
import alnetro.trashcompactor.gui.TrashCompactorMenu;
import alnetro.trashcompactor.registry.BlockInit;
import alnetro.trashcompactor.registry.CreativeTabInit;

public final class ExampleRun {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private ExampleRun() {
    }

    public static void main(String[] args) {
        int ticks = 0;
        Direction look = Direction.NORTH;
        ServerLevel level = new ServerLevel(0);
        Player player = new Player(level);
        player.setPos(0.5, 64, 2.5);
        int nextSlot = 0;
        for (String arg : args) {
            if (arg.matches("\\d+"))
                ticks = Integer.parseInt(arg);
            else if (!arg.contains(":"))
                look = Direction.valueOf(arg.toUpperCase(Locale.ROOT));
            else
                nextSlot = give(player.getInventory(), arg, nextSlot);
        }

        // 1. Load, as the client does.
        ModLoader.load(Dist.CLIENT, TrashCompactor.class, TrashCompactorClient.class);
        CreativeModeTab tab = CreativeTabInit.TRASH_COMPACTOR.get();
        System.out.println("tab: " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem() + ", items "
                + tab.getDisplayItems());

        // 2. Place, with the player looking the given way.
        player.setYRot(look.toYRot());
        BlockState state = BlockInit.TRASH_COMPACTOR.get().getStateForPlacement(new BlockPlaceContext(player));
        level.setBlock(POS, state, Block.UPDATE_ALL);
        System.out.println("placed looking " + look + ": FACING " + state.getValue(TrashCompactorBlock.FACING) + ", LIT "
                + state.getValue(TrashCompactorBlock.LIT) + ", shape " + state.getShape(level, POS).boxes());

        // 3. Use: the server opens the menu, the client builds its menu and screen from what was sent.
        System.out.println("use: " + state.useWithoutItem(level, player, new BlockHitResult(POS)));
        TrashCompactorMenu serverMenu = (TrashCompactorMenu) player.containerMenu;
        ClientLevel clientLevel = new ClientLevel();
        clientLevel.setBlock(POS, state, Block.UPDATE_ALL);
        Player clientPlayer = new Player(clientLevel);
        Player.OpenScreen sent = player.sentOpenScreen;
        Screen screen = MenuScreens.create(sent.menuType(), clientPlayer, sent.containerId(), sent.title(), sent.data());
        TrashCompactorMenu clientMenu = (TrashCompactorMenu) clientPlayer.containerMenu;
        System.out.println("screen " + screen.getClass().getSimpleName() + ", title " + screen.getTitle().getString());

        // 4. Shift-click each of the player's slots (menu slots 4 to 39).
        for (int slot = 4; slot < serverMenu.slots.size(); slot++)
            serverMenu.quickMoveStack(player, slot);

        // 5. Tick.
        TrashCompactorBlockEntity machine = (TrashCompactorBlockEntity) level.getBlockEntity(POS);
        for (int tick = 1; tick <= ticks; tick++) {
            level.tickBlockEntities();
            if (tick % 500 == 0 || tick == ticks)
                System.out.println("tick " + tick + ": LIT " + level.getBlockState(POS).getValue(TrashCompactorBlock.LIT)
                        + ", slots " + slots(machine) + ", XP bar " + serverMenu.getContainedXpProgress() + "/52");
        }
        System.out.println("player: " + slots(player.getInventory()));
        System.out.println("gauges: lit " + serverMenu.getLitProgress() + "/13, compacting "
                + serverMenu.getCompactingProgress() + "/24, XP " + serverMenu.getContainedXpProgress() + "/52, full "
                + serverMenu.isXpProgressFull());

        // 6. Sync the data values to the client menu, as the game does, and render the screen.
        serverMenu.setSynchronizer((menu, id, value) -> clientMenu.setData(id, value));
        // In the game the server player's tick broadcasts an open menu's changes every tick; this
        // run does it once, after all ticks, so the client menu only sees the final values.
        serverMenu.broadcastChanges();
        screen.init(427, 240);
        GuiGraphics graphics = new GuiGraphics();
        screen.renderWithTooltipAndSubtitles(graphics, 0, 0, 0);
        graphics.blits().forEach(blit -> System.out.println("draw at " + blit.x() + "," + blit.y() + " from "
                + (int) blit.u() + "," + (int) blit.v() + " size " + blit.width() + "x" + blit.height()));

        // 7. Save and load into a new block entity.
        CompoundTag saved = new CompoundTag();
        machine.saveWithoutMetadata(saved);
        TrashCompactorBlockEntity loaded = new TrashCompactorBlockEntity(POS, level.getBlockState(POS));
        loaded.loadWithComponents(saved);
        CompoundTag again = new CompoundTag();
        loaded.saveWithoutMetadata(again);
        System.out.println("loaded: slots " + slots(loaded) + ", values " + again);

        // 8. Break.
        level.removeBlock(POS, false);
        for (Entity entity : level.getEntities()) {
            if (entity instanceof ItemEntity item)
                System.out.println("dropped " + item.getItem());
            else if (entity instanceof ExperienceOrb orb)
                System.out.println("dropped XP orb of " + orb.getValue());
        }
    }

    /** Puts item:count into the inventory from the given slot on; reports what it cannot read. */
    private static int give(Inventory inventory, String arg, int slot) {
        String[] parts = arg.split(":");
        Item item;
        try {
            item = (Item) Items.class.getField(parts[0].toUpperCase(Locale.ROOT)).get(null);
        } catch (ReflectiveOperationException e) {
            System.out.println("unknown item: " + parts[0]);
            return slot;
        }
        for (int left = Integer.parseInt(parts[1]); left > 0 && slot < inventory.getContainerSize(); slot++) {
            int count = Math.min(left, new ItemStack(item).getMaxStackSize());
            inventory.setItem(slot, new ItemStack(item, count));
            left -= count;
        }
        return slot;
    }

    private static String slots(Container container) {
        StringBuilder text = new StringBuilder("[");
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (!container.getItem(slot).isEmpty())
                text.append(text.length() > 1 ? ", " : "").append(slot).append(": ").append(container.getItem(slot));
        }
        return text.append("]").toString();
    }
}
