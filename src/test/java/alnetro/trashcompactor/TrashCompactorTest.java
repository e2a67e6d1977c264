/*
 * Tests the mod end to end on a TestWorld, whose static initializer runs the loader when the world
 * field is first built, so every registry holder is resolved before any test body runs. JUnit
 * makes a new instance for each test, so each test gets its own server level, client level and
 * players. The client side is a separate ClientLevel and player: openOnClient copies the block
 * state across and rebuilds the menu and screen from what the server player recorded as sent.
 * Internal counters such as litDuration and xpFillProgress are set and read through the block
 * entity's saved tag with TestWorld.load and saved.
 */
package alnetro.trashcompactor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

import alnetro.trashcompactor.block.TrashCompactorBlock;
import alnetro.trashcompactor.block.entity.TrashCompactorBlockEntity;
import alnetro.trashcompactor.gui.TrashCompactorMenu;
import alnetro.trashcompactor.gui.TrashCompactorScreen;
import alnetro.trashcompactor.registry.BlockEntityTypeInit;
import alnetro.trashcompactor.registry.BlockInit;
import alnetro.trashcompactor.registry.CreativeTabInit;
import alnetro.trashcompactor.registry.ItemInit;
import alnetro.trashcompactor.registry.MenuTypeInit;

/** What the mod does, one test each, through the stand-in host. */
class TrashCompactorTest {
    private final TestWorld world = new TestWorld();
    /**
     * The client level starts empty; a block exists there only after a test copies the server's
     * state into it.
     */
    private final ClientLevel clientLevel = new ClientLevel();
    private final Player clientPlayer = new Player(clientLevel);

    /** The client's side of an opened menu: the menu and screen built from what the server sent. */
    private Screen openOnClient() {
        // Using the block on the server opens the server menu, and the open-screen data read on
        // the next line comes from this use.
        world.open();
        Player.OpenScreen sent = world.player.sentOpenScreen;
        // The client menu's container is the block entity at POS in the client level (checked in
        // useOpensTheMenuForThatBlock), so the block must be copied there before the screen is
        // created.
        clientLevel.setBlock(TestWorld.POS, world.level.getBlockState(TestWorld.POS), Block.UPDATE_ALL);
        return MenuScreens.create(sent.menuType(), clientPlayer, sent.containerId(), sent.title(), sent.data());
    }

    @Test
    void loadResolvesEveryHolder() {
        // All five holders share the id trashcompactor:trash_compactor, and they resolve only
        // because TestWorld's static initializer has already run the loader.
        Stream.of(BlockInit.TRASH_COMPACTOR, ItemInit.TRASH_COMPACTOR, BlockEntityTypeInit.TRASH_COMPACTOR,
                MenuTypeInit.TRASH_COMPACTOR, CreativeTabInit.TRASH_COMPACTOR).forEach(holder -> {
                    assertEquals("trashcompactor:trash_compactor", holder.getId().toString());
                    assertNotNull(holder.get());
                });
        // The item's getBlock gives back the registered compactor block itself.
        assertEquals(BlockInit.TRASH_COMPACTOR.get(), ItemInit.TRASH_COMPACTOR.get().getBlock());
    }

    @Test
    void clientScreenIsBoundToTheMenuType() {
        world.place(Direction.NORTH);
        // The menu gets only a position in its buffer, so the client level needs the block there
        // to find a block entity to bind to.
        clientLevel.setBlock(TestWorld.POS, world.level.getBlockState(TestWorld.POS), Block.UPDATE_ALL);
        // Builds the screen from a menu type, container id 1 and a buffer holding POS, the same
        // inputs the open-screen data carries, without any server use.
        Screen screen = MenuScreens.create(MenuTypeInit.TRASH_COMPACTOR.get(), clientPlayer, 1,
                Component.translatable("title"), new FriendlyByteBuf().writeBlockPos(TestWorld.POS));
        assertInstanceOf(TrashCompactorScreen.class, screen);
    }

    @Test
    void creativeTabShowsTheCompactor() {
        CreativeModeTab tab = CreativeTabInit.TRASH_COMPACTOR.get();
        assertEquals("Trash Compactor", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ItemInit.TRASH_COMPACTOR.get()));
        assertEquals(1, tab.getDisplayItems().size());
        assertTrue(tab.getDisplayItems().get(0).is(ItemInit.TRASH_COMPACTOR.get()));
    }

    @Test
    void placedStateFacesThePlayerAndTurns() {
        // The player stands south of POS; for each look the block is placed facing back at the
        // player, and it is unlit.
        for (Direction look : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            BlockState state = world.place(look);
            assertEquals(look.getOpposite(), state.getValue(TrashCompactorBlock.FACING));
            assertFalse(state.getValue(TrashCompactorBlock.LIT));
        }
        // Looking south gives a block facing north, hence the name: clockwise 90 turns it east, a
        // left-right mirror flips it to south, and a front-back mirror leaves it north.
        BlockState north = world.place(Direction.SOUTH);
        assertEquals(Direction.EAST, north.rotate(Rotation.CLOCKWISE_90).getValue(TrashCompactorBlock.FACING));
        assertEquals(Direction.SOUTH, north.mirror(Mirror.LEFT_RIGHT).getValue(TrashCompactorBlock.FACING));
        assertEquals(Direction.NORTH, north.mirror(Mirror.FRONT_BACK).getValue(TrashCompactorBlock.FACING));
        // Four distinct shapes across the four rotations show that the outline follows FACING
        // rather than staying one box.
        Set<Object> shapes = Stream.of(Rotation.values())
                .map(rotation -> north.rotate(rotation).getShape(world.level, TestWorld.POS)).collect(Collectors.toSet());
        assertEquals(4, shapes.size());
    }

    @Test
    void useOpensTheMenuForThatBlock() {
        world.place(Direction.NORTH);
        Screen screen = openOnClient();
        assertInstanceOf(TrashCompactorMenu.class, world.player.containerMenu);
        assertEquals("Trash Compactor", screen.getTitle().getString());
        TrashCompactorMenu clientMenu = (TrashCompactorMenu) clientPlayer.containerMenu;
        // The client menu's first slot is backed by the client level's block entity, not the
        // server's.
        assertEquals(clientLevel.getBlockEntity(TestWorld.POS), clientMenu.slots.get(0).container);
    }

    @Test
    void shiftClickSendsEachItemToItsSlot() {
        world.place(Direction.NORTH);
        TrashCompactorMenu menu = world.open();
        // Hotbar slots 0 to 2 are menu slots 31 to 33, after the four machine slots and the 27
        // main-inventory slots.
        world.player.getInventory().setItem(0, new ItemStack(Items.GLASS_BOTTLE, 3));
        world.player.getInventory().setItem(1, new ItemStack(Items.COAL, 2));
        world.player.getInventory().setItem(2, new ItemStack(Items.COBBLESTONE, 5));
        for (int slot = 31; slot < 34; slot++)
            menu.quickMoveStack(world.player, slot);
        // Each stack went by its kind: bottles to slot 2, coal as fuel to slot 1, cobblestone to
        // input slot 0.
        assertEquals(3, world.machine().getItem(2).getCount());
        assertEquals(2, world.machine().getItem(1).getCount());
        assertEquals(5, world.machine().getItem(0).getCount());
        // A chest is a block with a block entity, which the input slot refuses.
        assertFalse(menu.slots.get(0).mayPlace(new ItemStack(Items.CHEST)));
        assertTrue(menu.stillValid(world.player));
        // Nine blocks south of POS the menu is no longer valid; back at 2.5 it is valid again,
        // until the block is removed.
        world.player.setPos(0.5, 64, 9.5);
        assertFalse(menu.stillValid(world.player));
        world.player.setPos(0.5, 64, 2.5);
        world.level.removeBlock(TestWorld.POS, false);
        assertFalse(menu.stillValid(world.player));
    }

    @Test
    void compactsOneItemEveryFiftyLitTicks() {
        // machine() places the compactor facing south and fills its slots in the order input,
        // fuel, bottles, result.
        TrashCompactorBlockEntity machine = world.machine(new ItemStack(Items.COBBLESTONE, 10),
                new ItemStack(Items.COAL, 2), ItemStack.EMPTY, ItemStack.EMPTY);
        // The first tick lights the machine from one coal, whose burn time of 1600 becomes
        // litDuration.
        world.tick(1);
        assertTrue(world.lit());
        assertEquals(1, machine.getItem(1).getCount());
        assertEquals(1600, world.saved("litDuration"));
        // Fifty lit ticks in all complete one item: the input falls from 10 to 9 and the stored XP
        // rises by one.
        world.tick(49);
        assertEquals(9, machine.getItem(0).getCount());
        assertEquals(1, world.saved("xpFillProgress"));
    }

    @Test
    void fillsABottleAtSixtyFourXp() {
        TrashCompactorBlockEntity machine = world.machine(new ItemStack(Items.COBBLESTONE, 10),
                new ItemStack(Items.COAL), new ItemStack(Items.GLASS_BOTTLE, 2), ItemStack.EMPTY);
        // From 63, the item finished at tick 50 makes 64, and by the end of that same tick one of
        // the two bottles is an experience bottle in the result slot and the XP is back to 0.
        world.load("xpFillProgress", 63);
        world.tick(50);
        assertTrue(machine.getItem(3).is(Items.EXPERIENCE_BOTTLE));
        assertEquals(1, machine.getItem(2).getCount());
        assertEquals(0, world.saved("xpFillProgress"));
    }

    @Test
    void screenDrawsTheGauges() {
        world.machine(new ItemStack(Items.COBBLESTONE, 10), new ItemStack(Items.COAL), ItemStack.EMPTY, ItemStack.EMPTY);
        world.load("xpFillProgress", 63);
        // After 25 of the 50 ticks compacting is half done, and the XP is still 63.
        world.tick(25);
        Screen screen = openOnClient();
        TrashCompactorMenu clientMenu = (TrashCompactorMenu) clientPlayer.containerMenu;
        // Forwards each data value the server menu sends to the client menu, in place of the
        // network; without it the client gauges would not get the server's values.
        world.player.containerMenu.setSynchronizer((menu, id, value) -> clientMenu.setData(id, value));
        world.player.containerMenu.broadcastChanges();
        // The screen is exactly the background's 176 by 166, so the GUI sits at 0,0 and the draw
        // positions below are relative to it.
        screen.init(176, 166);
        GuiGraphics graphics = new GuiGraphics();
        screen.renderWithTooltipAndSubtitles(graphics, 0, 0, 0);
        // Background; flame 12 high at 1576 of 1600; arrow 12 of 24 + 1; tank 51 of 52; frame.
        assertEquals(List.of("0,0 0,0 176x166", "26,36 176,0 14x13", "63,35 176,14 13x16", "108,18 176,38 16x51",
                "108,17 192,37 16x52"), graphics.blits().stream().map(blit -> blit.x() + "," + blit.y() + " "
                        + (int) blit.u() + "," + (int) blit.v() + " " + blit.width() + "x" + blit.height()).toList());
        // At 64 the render gains a draw at 115,11 that the render at 63 lacked; a fresh
        // GuiGraphics keeps the earlier draws out of the list.
        world.load("xpFillProgress", 64);
        world.player.containerMenu.broadcastChanges();
        screen.renderWithTooltipAndSubtitles(graphics = new GuiGraphics(), 0, 0, 0);
        assertTrue(graphics.blits().stream().anyMatch(blit -> blit.x() == 115 && blit.y() == 11));
    }

    @Test
    void facesGiveTheirSlots() {
        TrashCompactorBlockEntity machine = world.machine(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
        // The machine faces south: its front takes bottles, the top takes input, the bottom gives
        // results, and the back and the east side take fuel.
        assertArrayEquals(new int[] { 2 }, machine.getSlotsForFace(Direction.SOUTH));
        assertArrayEquals(new int[] { 0 }, machine.getSlotsForFace(Direction.UP));
        assertArrayEquals(new int[] { 3 }, machine.getSlotsForFace(Direction.DOWN));
        assertArrayEquals(new int[] { 1 }, machine.getSlotsForFace(Direction.NORTH));
        assertArrayEquals(new int[] { 1 }, machine.getSlotsForFace(Direction.EAST));
        // Through the fuel face only an item with a burn time is accepted: coal passes,
        // cobblestone does not.
        assertTrue(machine.canPlaceItemThroughFace(1, new ItemStack(Items.COAL), Direction.EAST));
        assertFalse(machine.canPlaceItemThroughFace(1, new ItemStack(Items.COBBLESTONE), Direction.EAST));
        // From below, the result slot can be emptied but the input slot cannot.
        assertTrue(machine.canTakeItemThroughFace(3, new ItemStack(Items.EXPERIENCE_BOTTLE), Direction.DOWN));
        assertFalse(machine.canTakeItemThroughFace(0, new ItemStack(Items.COBBLESTONE), Direction.DOWN));
    }

    @Test
    void breakingDropsContentsAndXp() {
        // Removing the block drops each non-empty slot as an item entity in slot order, so the
        // cobblestone comes before the bottle.
        world.machine(new ItemStack(Items.COBBLESTONE, 10), ItemStack.EMPTY, new ItemStack(Items.GLASS_BOTTLE), ItemStack.EMPTY);
        world.load("xpFillProgress", 64);
        world.level.removeBlock(TestWorld.POS, false);
        List<String> drops = world.level.getEntities().stream().filter(ItemEntity.class::isInstance)
                .map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
        assertEquals(List.of("10 minecraft:cobblestone", "1 minecraft:glass_bottle"), drops);
        // With the full 64 XP stored an orb of at least 3 drops; the seed of TestWorld's level
        // fixes the rolls behind its value.
        assertTrue(world.level.getEntities().stream().anyMatch(entity -> entity instanceof ExperienceOrb orb && orb.getValue() >= 3));
    }

    @Test
    void saveAndLoadKeepTheState() {
        world.machine(new ItemStack(Items.COBBLESTONE, 10), new ItemStack(Items.COAL, 3), ItemStack.EMPTY, ItemStack.EMPTY);
        world.load("xpFillProgress", 20);
        // Thirty ticks light the machine from one of the three coal but finish no item, so the
        // input stays 10 and the fuel drops to 2.
        world.tick(30);
        CompoundTag saved = new CompoundTag();
        world.machine().saveWithoutMetadata(saved);
        // A new block entity, built outside any level, loads the tag, and saving it again must
        // give the same text, so the round trip loses nothing.
        TrashCompactorBlockEntity loaded = new TrashCompactorBlockEntity(TestWorld.POS, world.level.getBlockState(TestWorld.POS));
        loaded.loadWithComponents(saved);
        CompoundTag again = new CompoundTag();
        loaded.saveWithoutMetadata(again);
        assertEquals(saved.toString(), again.toString());
        assertEquals(10, loaded.getItem(0).getCount());
        assertEquals(2, loaded.getItem(1).getCount());
    }
}
