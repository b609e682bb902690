/*
 * Registers the mod's blocks, items, block entity types, worldgen feature and creative tab through
 * NeoForge deferred registers. Each public static field is a lazy handle whose supplier runs only
 * when its registry fires. That is why item and block entity suppliers can call get() on blocks
 * declared next to them. register(bus) attaches the five registers during mod construction.
 * registerCapabilities then exposes item and fluid handlers on the ports, the rig and the
 * controller.
 */
package com.belrinex.regionaldeposits;

import com.belrinex.regionaldeposits.deposit.DepositNodeBlock;
import com.belrinex.regionaldeposits.deposit.DepositNodeFeature;
import com.belrinex.regionaldeposits.item.DrillBitItem;
import com.belrinex.regionaldeposits.item.SeismicSurveyorItem;
import com.belrinex.regionaldeposits.machine.BoreShaftBlock;
import com.belrinex.regionaldeposits.machine.DeckBlock;
import com.belrinex.regionaldeposits.machine.DerrickControllerBlock;
import com.belrinex.regionaldeposits.machine.DrillRigBlock;
import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.FluidPortBlock;
import com.belrinex.regionaldeposits.machine.FluidPortBlockEntity;
import com.belrinex.regionaldeposits.machine.KineticInputBlock;
import com.belrinex.regionaldeposits.machine.KineticInputBlockEntity;
import com.belrinex.regionaldeposits.machine.OutputPortBlock;
import com.belrinex.regionaldeposits.machine.OutputPortBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModContent {

    /**
     * Copied from the main class so every registration shares the regionaldeposits namespace.
     */
    private static final String MODID = RegionalDeposits.MODID;

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // ---- blocks ----

    public static final DeferredBlock<DepositNodeBlock> DEPOSIT_NODE = BLOCKS.register("deposit_node",
            () -> new DepositNodeBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(-1.0f, 3_600_000.0f)
                    .noLootTable()
                    .lightLevel(state -> 9)
                    .sound(SoundType.GILDED_BLACKSTONE)));

    /**
     * Each machine block starts from a fresh machine() properties object. A per-block tweak, such
     * as the rig's strength or the controller's light, therefore changes only that block.
     */
    public static final DeferredBlock<DeckBlock> NETHERITE_CASING = BLOCKS.register("netherite_casing",
            () -> new DeckBlock(machine()));

    /**
     * strength(8, 1200) replaces machine()'s 5 and 12. This makes the rig slower to break and far
     * more blast resistant than the casing and ports.
     */
    public static final DeferredBlock<DrillRigBlock> DRILL_RIG = BLOCKS.register("drill_rig",
            () -> new DrillRigBlock(machine().strength(8.0f, 1200.0f)));

    /**
     * The light level of 4 applies to every state of the controller.
     */
    public static final DeferredBlock<DerrickControllerBlock> DERRICK_CONTROLLER = BLOCKS.register("derrick_controller",
            () -> new DerrickControllerBlock(machine().lightLevel(state -> 4)));

    public static final DeferredBlock<KineticInputBlock> KINETIC_INPUT = BLOCKS.register("kinetic_input",
            () -> new KineticInputBlock(machine()));

    public static final DeferredBlock<OutputPortBlock> OUTPUT_PORT = BLOCKS.register("output_port",
            () -> new OutputPortBlock(machine()));

    public static final DeferredBlock<FluidPortBlock> FLUID_PORT = BLOCKS.register("fluid_port",
            () -> new FluidPortBlock(machine()));

    /**
     * The bore shaft skips machine(), so it needs no correct tool. Because of noLootTable,
     * breaking it drops nothing, and noOcclusion keeps neighbouring faces rendering through it.
     */
    public static final DeferredBlock<BoreShaftBlock> BORE_SHAFT = BLOCKS.register("bore_shaft",
            () -> new BoreShaftBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GRAY)
                    .strength(3.0f, 6.0f)
                    .sound(SoundType.NETHERITE_BLOCK)
                    .noOcclusion()
                    .noLootTable()));

    // ---- items ----

    public static final DeferredItem<Item> DRILL_RIG_ITEM = blockItem("drill_rig", DRILL_RIG, Rarity.EPIC);
    /**
     * Each block item reuses its block's id, so block and item share one name in the namespace.
     */
    public static final DeferredItem<Item> DERRICK_CONTROLLER_ITEM = blockItem("derrick_controller", DERRICK_CONTROLLER, Rarity.RARE);
    public static final DeferredItem<Item> KINETIC_INPUT_ITEM = blockItem("kinetic_input", KINETIC_INPUT, Rarity.UNCOMMON);
    public static final DeferredItem<Item> NETHERITE_CASING_ITEM = blockItem("netherite_casing", NETHERITE_CASING, Rarity.COMMON);
    public static final DeferredItem<Item> OUTPUT_PORT_ITEM = blockItem("output_port", OUTPUT_PORT, Rarity.COMMON);
    public static final DeferredItem<Item> FLUID_PORT_ITEM = blockItem("fluid_port", FLUID_PORT, Rarity.COMMON);
    /**
     * The block has no loot table, so breaking a node never yields this item. The creative tab
     * below still lists it, since the tab lists every ITEMS entry.
     */
    public static final DeferredItem<Item> DEPOSIT_NODE_ITEM = blockItem("deposit_node", DEPOSIT_NODE, Rarity.EPIC);

    /**
     * Setting durability also limits the stack to one item in vanilla Item.Properties.
     * fireResistant keeps the dropped item from burning in fire or lava.
     */
    public static final DeferredItem<DrillBitItem> NETHERITE_DRILL_BIT = ITEMS.register("netherite_drill_bit",
            () -> new DrillBitItem(new Item.Properties()
                    .durability(DrillBitItem.DURABILITY)
                    .fireResistant()
                    .rarity(Rarity.UNCOMMON)));

    /**
     * A plain item with no behaviour of its own, stacking to 1 and fire resistant.
     */
    public static final DeferredItem<Item> INCOMPLETE_NETHERITE_DRILL_BIT =
            ITEMS.register("incomplete_netherite_drill_bit",
                    () -> new Item(new Item.Properties().stacksTo(1).fireResistant()));

    public static final DeferredItem<SeismicSurveyorItem> SEISMIC_SURVEYOR = ITEMS.register("seismic_surveyor",
            () -> new SeismicSurveyorItem(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.UNCOMMON)));

    // ---- block entities ----

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticInputBlockEntity>> KINETIC_INPUT_BE =
            BLOCK_ENTITIES.register("kinetic_input", () -> BlockEntityType.Builder
                    .of((pos, state) -> new KineticInputBlockEntity(ModContent.KINETIC_INPUT_BE.get(), pos, state), KINETIC_INPUT.get())
                    .build(null));

    /**
     * The Kinetic Input type above passes its own holder into the constructor from inside the
     * factory lambda. That works because the lambda runs only when a block entity is created,
     * after registration. The other types use constructor references. Each type is bound to a
     * single block, and build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DrillRigBlockEntity>> DRILL_RIG_BE =
            BLOCK_ENTITIES.register("drill_rig", () -> BlockEntityType.Builder
                    .of(DrillRigBlockEntity::new, DRILL_RIG.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OutputPortBlockEntity>> OUTPUT_PORT_BE =
            BLOCK_ENTITIES.register("output_port", () -> BlockEntityType.Builder
                    .of(OutputPortBlockEntity::new, OUTPUT_PORT.get())
                    .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPortBlockEntity>> FLUID_PORT_BE =
            BLOCK_ENTITIES.register("fluid_port", () -> BlockEntityType.Builder
                    .of(FluidPortBlockEntity::new, FLUID_PORT.get())
                    .build(null));

    // ---- worldgen ----

    public static final DeferredHolder<Feature<?>, DepositNodeFeature>
            DEPOSIT_NODE_FEATURE = FEATURES.register("deposit_node",
            () -> new DepositNodeFeature(NoneFeatureConfiguration.CODEC));

    // ---- creative tab ----

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.regionaldeposits"))
                    .icon(() -> new ItemStack(DRILL_RIG_ITEM.get()))
                    .displayItems((parameters, output) -> ITEMS.getEntries().forEach(item -> output.accept(item.get())))
                    .build());

    /**
     * Every call builds a new Properties.of(), so callers can chain changes without affecting
     * other blocks. Because of requiresCorrectToolForDrops, breaking these blocks with the wrong
     * tool drops nothing.
     */
    private static BlockBehaviour.Properties machine() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_BLACK)
                .requiresCorrectToolForDrops()
                .strength(5.0f, 12.0f)
                .sound(SoundType.NETHERITE_BLOCK);
    }

    /**
     * block.get() sits inside the item supplier, so it runs at item registration. NeoForge fires
     * the block registry before the item registry, so the block already exists by then.
     */
    private static DeferredItem<Item> blockItem(String name, Supplier<? extends Block> block, Rarity rarity) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().rarity(rarity)));
    }

    /**
     * Must run from the mod constructor, before the registry events fire. The order of these calls
     * does not decide which registry fires first.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        FEATURES.register(bus);
        TABS.register(bus);
    }

    /**
     * Listens on the mod bus. Every provider below ignores the side argument, so each block
     * exposes the same handler on all six faces.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The output port exposes its buffer as an item handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                OUTPUT_PORT_BE.get(),
                (be, side) -> be.externalHandler()
        );
        // The fluid port exposes its tank as the fluid handler on every side.
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                FLUID_PORT_BE.get(),
                (be, side) -> be.tank()
        );
        // Exposed from every side: the rig's drill bit handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                DRILL_RIG_BE.get(),
                (be, side) -> be.bitHandler()
        );
        // The controller forwards the bit handler of its rig, or nothing if no rig is found.
        event.registerBlock(
                Capabilities.ItemHandler.BLOCK,
                (level, pos, state, be, side) -> {
                    // The rig is searched for on every capability query rather than cached, so the
                    // answer follows changes to the structure. Returning null means the capability
                    // is absent.
                    var rig = DerrickControllerBlock.findRig(level, pos);
                    return rig == null ? null : rig.bitHandler();
                },
                DERRICK_CONTROLLER.get()
        );
    }

    /**
     * The constructor is private because the class holds only static state and is never
     * instantiated.
     */
    private ModContent() {
    }
}
