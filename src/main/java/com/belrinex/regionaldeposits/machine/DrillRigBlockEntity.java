/*
 * Runs a derrick drilling machine that is driven by rotational power. Each serverTick revalidates
 * the surrounding structure on a cooldown, requires every kinetic input to be powered, and eases
 * an unfold value. Once the rig is fully raised, it either bores shaft blocks down toward a
 * deposit node or extracts ore items from that node into output ports. The bit slot loses one
 * durability per block bored and per item produced. Depth, target, mode, rpm and drill progress
 * reach clients through block-update packets, and clientTick only extrapolates unfold and drill
 * progress so rendering stays smooth. Status and problem text feed the chat report.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.deposit.DepositInfo;
import com.belrinex.regionaldeposits.deposit.DepositNodeBlock;
import com.belrinex.regionaldeposits.deposit.DepositSavedData;
import com.belrinex.regionaldeposits.deposit.OreType;
import com.belrinex.regionaldeposits.item.DrillBitItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The brain of a completed rig. The rig animates via three independent pieces of server-synced
 * state: {@code unfold} (0 folded &rarr; 1 fully raised) slides the whole derrick up, {@code depth}
 * climbs as the bore shaft is cored out, and {@code target} records how far down the deposit node
 * was found (the pre-scan). {@code mode} tells the client which silhouette to draw; {@code rpm}
 * spins the moving bevels.
 */
public class DrillRigBlockEntity extends BlockEntity {

    public enum Status {
        INVALID, NO_POWER, UNFOLDING, FOLDING, NO_NODE, NO_BIT, OBSTRUCTED, DRILLING,
        OUTPUT_FULL, NO_OUTLET, DEPLETED, BAD_OUTPUT, RUNNING;

        /**
         * Builds the translation key from the lowercased constant name, so NO_POWER becomes
         * "status.regionaldeposits.no_power". Locale.ROOT keeps the lowercasing independent of the
         * server's locale.
         */
        public String key() {
            return "status.regionaldeposits." + name().toLowerCase(Locale.ROOT);
        }
    }

    /** What the rig is doing &mdash; drives the client silhouette. */
    public static final byte MODE_IDLE = 0;
    /**
     * clientTick advances drill progress locally only in MODE_DRILLING. MODE_RUNNING is returned
     * while extraction runs, and also while it is stalled on full outputs.
     */
    public static final byte MODE_DRILLING = 1;
    public static final byte MODE_RUNNING = 2;
    /**
     * serverTick also revalidates at once whenever structure is null, so the first tick never
     * reads a null structure.
     */
    private static final int VALIDATE_INTERVAL = 20;
    /**
     * Caps how many items a single extract call can produce, however much extractProgress has
     * built up.
     */
    private static final int MAX_PER_TICK = 64;
    /**
     * The downward node scan also stops early at the world's minimum build height.
     */
    private static final int SCAN_LIMIT = 512;

    /** Only the bit slot; extraction needs no input side. */
    private final ItemStackHandler bitSlot = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only drill bits pass, and the insert-only view delegates its own validity check
            // here.
            return stack.getItem() instanceof DrillBitItem;
        }

        @Override
        public int getSlotLimit(int slot) {
            // Holds one bit, because wear is tracked as damage on that single stack.
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty on every slot change, including the write-back in
            // wearBit, so the bit's wear is saved.
            setChanged();
        }
    };

    /**
     * Insert-only view so a hopper can load a fresh bit but never remove the working one.
     */
    private final IItemHandler bitInsertOnly =
            new IItemHandler() {
                @Override public int getSlots() { return 1; }
                @Override public ItemStack getStackInSlot(int slot) {
                    return bitSlot.getStackInSlot(slot);
                }
                @Override public ItemStack insertItem(int slot,
                        ItemStack stack, boolean simulate) {
                    // Inserts go through bitSlot, so its bit-only check and one-item limit still
                    // apply to hoppers.
                    return bitSlot.insertItem(slot, stack, simulate);
                }
                @Override public ItemStack extractItem(int slot, int amount,
                        boolean simulate) {
                    // Always refuses extraction, so automation can never pull the worn bit out.
                    // Only setBit replaces it.
                    return ItemStack.EMPTY;
                }
                @Override public int getSlotLimit(int slot) { return 1; }
                @Override public boolean isItemValid(int slot, ItemStack stack) {
                    return bitSlot.isItemValid(slot, stack);
                }
            };

    /** The validated structure; revalidated lazily and every {@link #VALIDATE_INTERVAL} ticks. */
    private DerrickStructure.Result structure;
    /**
     * Counts down once per serverTick; at zero or below it triggers revalidation and resets to
     * VALIDATE_INTERVAL. Its initial value of 0 makes the first tick validate.
     */
    private int validateCooldown;

    // Live diagnostics.
    private Status status = Status.INVALID;
    /**
     * Shown in the report only when its text is non-empty.
     */
    private Component problem = Component.empty();
    /**
     * Fraction of an item carried between ticks; each whole unit becomes one item.
     */
    private double extractProgress;
    /**
     * Items per second from the last extract call. It is reset to 0 every tick, so stalled ticks
     * report 0.
     */
    private double currentRate;
    /**
     * Lifetime count of items produced, persisted in NBT.
     */
    private long extracted;
    /**
     * Lets updateChunkForcing call setForced only on a change, and lets releaseChunks know whether
     * anything needs releasing.
     */
    private boolean chunksForced;

    /** How many blocks separate the rig from the node; -1 = no node under the bore. */
    private int nodeDepth = -1;
    /**
     * sync() sets this to 40, so even an unchanged rig resyncs at least every 40 server ticks.
     */
    private int syncCooldown;

    // Synced animation / state.
    private boolean active;
    /**
     * Mirrors the powered check on the server and picks the unfold direction on both sides.
     */
    private float unfold;
    /**
     * Number of contiguous bore-shaft blocks directly below the rig, recounted in revalidate and
     * raised by one per block drilled.
     */
    private int depth;
    /**
     * nodeDepth clamped to 0, so a missing node yields a target that drilling already meets.
     */
    private int target;
    /**
     * Progress toward the next block; reaching 1 converts a block.
     */
    private float drillProgress;
    /**
     * Per-tick progress step, synced so clientTick can extrapolate between packets.
     */
    private float drillRate;
    private byte mode = MODE_IDLE;
    private float rpm;

    /**
     * Last tick's values, the start point for partial-tick interpolation.
     */
    private float prevUnfold;
    private float prevDrillProgress;

    public DrillRigBlockEntity(BlockPos pos, BlockState state) {
        super(ModContent.DRILL_RIG_BE.get(), pos, state);
    }

    // ---------- inventory ----------

    public IItemHandler bitHandler() {
        // Automation gets this view instead of bitSlot, so a hopper can load a bit but cannot
        // remove one.
        return bitInsertOnly;
    }

    public ItemStack bit() {
        return bitSlot.getStackInSlot(0);
    }

    public void setBit(ItemStack stack) {
        bitSlot.setStackInSlot(0, stack);
    }

    // ---------- animation reads ----------

    public float unfold(float partial) {
        // Blends the previous and current tick by partial; prev 0.4, current 0.5 and partial 0.5
        // give 0.45.
        return Mth.lerp(partial, prevUnfold, unfold);
    }

    public float drillProgress(float partial) {
        return Mth.lerp(partial, prevDrillProgress, drillProgress);
    }

    public int depth() {
        return depth;
    }

    public int target() {
        return target;
    }

    public byte mode() {
        return mode;
    }

    public float rpm() {
        return rpm;
    }

    // ---------- client tick (interpolation only) ----------

    public void clientTick() {
        // The previous values must be stored before advancing, so the render lerp spans exactly
        // one tick.
        prevUnfold = unfold;
        prevDrillProgress = drillProgress;

        // Mirror the server's easing so folding/unfolding reads smoothly between syncs.
        unfold = (float) RigGeometry.clamp01(unfold + (active ? 1.0 : -1.0) / RigGeometry.UNFOLD_TICKS);

        if (mode == MODE_DRILLING) {
            // Capped below 1, so the client never shows a finished block ahead of the server,
            // which converts it and syncs the new depth.
            drillProgress = Math.min(0.999F, drillProgress + drillRate);
        }
    }

    // ---------- server tick ----------

    public void serverTick() {
        // Binds the level as ServerLevel; on any other level the tick does nothing.
        if (!(level instanceof ServerLevel sl)) {
            return;
        }

        if (--validateCooldown <= 0 || structure == null) {
            validateCooldown = VALIDATE_INTERVAL;
            revalidate(sl);
        }

        // Power: take the slowest input speed and gate on every input being spinning.
        float speed = Float.MAX_VALUE;
        // Power starts from structure validity. Any input that is missing, of the wrong type, or
        // unpowered cuts power for the whole rig.
        boolean powered = structure.valid();
        if (powered) {
            for (BlockPos in : structure.inputs()) {
                if (sl.getBlockEntity(in) instanceof KineticInputBlockEntity k && k.isPowered()) {
                    // Keeps the slowest input speed, which becomes rpm and the speed multiplier.
                    speed = Math.min(speed, k.absSpeed());
                } else {
                    powered = false;
                    break;
                }
            }
        }
        rpm = powered ? speed : 0F;

        boolean wasActive = active;
        active = powered;
        // This local shadows the field and only detects whether unfold reaches an endpoint this
        // tick.
        float prevUnfold = unfold;
        // Steps unfold by 1/UNFOLD_TICKS toward 1 while active and toward 0 otherwise, so a full
        // raise takes UNFOLD_TICKS ticks.
        unfold = (float) RigGeometry.clamp01(unfold + (active ? 1.0 : -1.0) / RigGeometry.UNFOLD_TICKS);

        // Cleared before the branches, so any stalled branch leaves both rates at zero.
        currentRate = 0;
        drillRate = 0F;
        byte nextMode = MODE_IDLE;

        // The first failing check wins, in this order: structure, power, unfold, node, bit.
        if (!structure.valid()) {
            setStatus(Status.INVALID, structure.problem());
        } else if (!powered) {
            setStatus(unfold > 0 ? Status.FOLDING : Status.NO_POWER, Component.empty());
        } else if (unfold < 1F) {
            setStatus(Status.UNFOLDING, Component.empty());
        } else if (nodeDepth < 0) {
            setStatus(Status.NO_NODE, Component.translatable("status.regionaldeposits.structure.no_node"));
        } else if (bit().isEmpty()) {
            setStatus(Status.NO_BIT, Component.empty());
        } else {
            // Speed relative to MIN_SPEED, capped at MAX_SPEED_FACTOR. With MIN_SPEED 64 and a
            // factor of 4, speed 128 gives 2.0, while speed 512 gives 8, capped to 4.
            double effective = Math.min(speed / Config.MIN_SPEED.get(), Config.MAX_SPEED_FACTOR.get());
            // Drills until the shaft reaches the node, then switches to extraction.
            if (depth < target) {
                nextMode = drill(sl, effective);
            } else {
                nextMode = extract(sl, effective);
            }
        }

        // Shove buffered items out ~5x/second regardless of mode.
        if (structure.valid() && sl.getGameTime() % 4 == 0) {
            // Gated only on validity, so ports keep emptying while the rig is unpowered or
            // folding.
            pushOutputs(sl);
        }

        // Syncs when the mode changes, power toggles, the cooldown expires, or unfold just landed
        // exactly on 0 or 1, so clients settle at the endpoint.
        if (nextMode != mode || wasActive != active || --syncCooldown <= 0
                || (prevUnfold != unfold && (unfold == 0F || unfold == 1F))) {
            // Set before sync(), so the packet carries the new mode.
            mode = nextMode;
            sync();
        }
        // Mode is synced via the packet too, but keep server state honest within the tick.
        mode = nextMode;
    }

    // ---------- drill phase ----------

    private void setStatus(Status s, Component msg) {
        status = s;
        problem = msg;
    }

    private byte drill(ServerLevel sl, double multiplier) {
        // Progress per tick is multiplier / DRILL_TICKS_PER_BLOCK. A multiplier of 2 with 40 ticks
        // per block gives 0.05, which is one block every 20 ticks.
        drillRate = (float) (multiplier / Config.DRILL_TICKS_PER_BLOCK.get());
        drillProgress += drillRate;
        setStatus(Status.DRILLING, Component.empty());

        // Execute whole blocks; one tick can carry several at high speed.
        while (drillProgress >= 1F && depth < target) {
            // The next block is just below the current shaft bottom; at depth 0 that is
            // worldPosition.below(1).
            BlockPos pos = worldPosition.below(depth + 1);
            BlockState state = sl.getBlockState(pos);

            // Existing shaft blocks are passed without wear or sound, so re-boring an old shaft
            // costs nothing.
            if (!state.is(ModContent.BORE_SHAFT.get())) {
                // The bit halts on blocks it may not bore through.
                if (!canBore(sl, pos, state)) {
                    // Holds progress just short of a full block, so the block is retried next tick
                    // without rebuilding progress.
                    drillProgress = 0.999F;
                    setStatus(Status.OBSTRUCTED, Component.translatable(
                            "status.regionaldeposits.structure.obstructed",
                            pos.getX(), pos.getY(), pos.getZ()));
                    return MODE_IDLE;
                }
                // setBlock replaces the block with shaft directly, without dropping it as an item.
                sl.setBlock(pos, ModContent.BORE_SHAFT.get().defaultBlockState(), Block.UPDATE_ALL);
                sl.playSound(null, worldPosition, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 0.6F, 0.6F);
                wearBit(sl, 1);
            }

            depth++;
            drillProgress -= 1F;
            // Syncs after every block, so clients see each depth step.
            sync();
            // Stops the loop once wear has broken the bit; leftover progress is kept.
            if (bit().isEmpty()) {
                return MODE_IDLE;
            }
        }

        if (depth >= target) {
            // Clears the leftover fraction once the shaft reaches the node.
            drillProgress = 0F;
        }
        return MODE_DRILLING;
    }

    private boolean canBore(ServerLevel sl, BlockPos pos, BlockState state) {
        // Air and replaceable blocks are always boreable. Anything else needs the config switch,
        // no block entity, and a non-negative destroy speed, which rules out unbreakable blocks.
        if (state.isAir() || state.canBeReplaced()) {
            return true;
        }
        if (!Config.DRILL_REPLACES_BLOCKS.get()) {
            return false;
        }
        if (state.hasBlockEntity()) {
            return false;
        }
        return state.getDestroySpeed(sl, pos) >= 0F;
    }

    // ---------- extraction phase ----------

    private byte extract(ServerLevel sl, double multiplier) {
        DepositSavedData data = DepositSavedData.get(sl);
        // nodeDepth counts blocks between the rig and the node, so the node itself sits at
        // below(nodeDepth + 1).
        DepositInfo info = data.getOrCreate(sl, worldPosition.below(nodeDepth + 1));

        if (info.remaining() <= 0) {
            setStatus(Status.DEPLETED, Component.empty());
            return MODE_IDLE;
        }

        OreType ore = OreType.byName(info.oreType());
        // An unknown ore name or an AIR output both end in BAD_OUTPUT.
        Item output = ore == null ? Items.AIR : ore.outputItem();
        if (output == Items.AIR) {
            setStatus(Status.BAD_OUTPUT, Component.empty());
            return MODE_IDLE;
        }

        Fluid fluid = Fluids.EMPTY;
        int fluidPer = 0;
        double fluidBonus = 1.0;
        // The water bonus applies only if some fluid port holds at least WATER_PER_ORE; otherwise
        // the factor stays 1.0.
        if (findFluid(sl, Fluids.WATER, Config.WATER_PER_ORE.get()) != null) {
            fluid = Fluids.WATER;
            fluidPer = Config.WATER_PER_ORE.get();
            fluidBonus = Config.WATER_BONUS.get();
        }

        // No outlet &rarr; nothing moves and the operator can see why.
        if (!hasOutlet(sl, new ItemStack(output))) {
            setStatus(Status.NO_OUTLET, Component.translatable("status.regionaldeposits.structure.no_outlet"));
            // Capping progress at one item stops a blocked outlet from banking a burst of items
            // for later.
            extractProgress = Math.min(extractProgress, 1.0);
            return MODE_IDLE;
        }

        // Items per second. Base 1, multiplier 2, purity 0.8 and bonus 1.5 give 2.4, which adds
        // 0.12 to extractProgress per tick.
        double rate = Config.BASE_RATE.get() * multiplier * info.purity() * fluidBonus;
        // Below the depletion fraction, the rate is scaled down by DEPLETED_MULTIPLIER.
        if (info.fractionLeft() < Config.DEPLETED_THRESHOLD.get()) {
            rate *= Config.DEPLETED_MULTIPLIER.get();
        }
        currentRate = rate;
        extractProgress += rate / 20.0;
        setStatus(Status.RUNNING, Component.empty());

        // Bulk extraction clock: move several items per tick if rate > 1, all stacked into the outputs.
        int guard = 0;
        // Produces one item per whole unit of progress. It stops at MAX_PER_TICK items or when the
        // deposit empties.
        while (extractProgress >= 1.0 && guard < MAX_PER_TICK && info.remaining() > 0) {
            ItemStack out = new ItemStack(output);
            // Takes the first output port, in structure order, that accepts the whole stack in a
            // simulated insert.
            OutputPortBlockEntity dest = findOutputSpace(sl, out);
            if (dest == null) {
                setStatus(Status.OUTPUT_FULL, Component.empty());
                extractProgress = Math.min(extractProgress, 1.0);
                currentRate = 0; // nothing is actually coming out this tick
                // Keeps the running silhouette while stalled, with the rate reported as 0.
                return MODE_RUNNING;
            }

            // Consume the water from the first port that still holds enough.
            if (fluid != Fluids.EMPTY) {
                // Searches again for every item, because earlier items this tick may have drained
                // a port below fluidPer.
                FluidPortBlockEntity fp = findFluid(sl, fluid, fluidPer);
                if (fp != null) {
                    fp.use(fluidPer);
                }
            }

            ItemHandlerHelper.insertItemStacked(dest.inventory(), out, false);
            // Charges one unit to this deposit in the world's saved data.
            data.consume(info, 1);
            extracted++;
            extractProgress -= 1.0;
            guard++;
            // Each item costs one durability; a broken bit ends the tick in idle mode.
            if (!wearBit(sl, 1)) {
                return MODE_IDLE;
            }
        }

        if (guard > 0) {
            // Marks the entity dirty only when items were produced.
            setChanged();
        }
        if (info.remaining() <= 0) {
            setStatus(Status.DEPLETED, Component.empty());
        }
        return MODE_RUNNING;
    }

    /** Wears the bit; breaks and clears it at zero. Returns {@code false} if it broke. */
    private boolean wearBit(ServerLevel sl, int amount) {
        // An empty slot counts as broken.
        ItemStack bit = bit();
        if (bit.isEmpty()) {
            return false;
        }
        bit.setDamageValue(bit.getDamageValue() + amount);
        // A bit breaks once damage reaches max: max 100 at damage 99, plus 1, clears the slot.
        if (bit.getDamageValue() >= bit.getMaxDamage()) {
            setBit(ItemStack.EMPTY);
            sl.playSound(null, worldPosition, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 1F, 0.6F);
            setStatus(Status.NO_BIT, Component.empty());
            return false;
        }
        // Writes the stack back so onContentsChanged marks the entity dirty.
        setBit(bit);
        return true;
    }

    private FluidPortBlockEntity findFluid(ServerLevel sl, Fluid fluid, int amount) {
        // Returns the first port, in structure order, holding at least amount of the fluid, or
        // null.
        for (BlockPos p : structure.fluidPorts()) {
            if (sl.getBlockEntity(p) instanceof FluidPortBlockEntity fe && fe.has(fluid, amount)) {
                return fe;
            }
        }
        return null;
    }

    private boolean hasOutlet(ServerLevel sl, ItemStack stack) {
        long time = sl.getGameTime();
        for (BlockPos p : structure.outputs()) {
            // True if any output port reports an outlet for the stack at the current game time.
            if (sl.getBlockEntity(p) instanceof OutputPortBlockEntity oe
                    && oe.hasOutlet(sl, time, stack)) {
                return true;
            }
        }
        return false;
    }

    /** Periodically lets every output port push out what it holds. */
    private void pushOutputs(ServerLevel sl) {
        for (BlockPos p : structure.outputs()) {
            if (sl.getBlockEntity(p) instanceof OutputPortBlockEntity oe) {
                oe.pushOut(sl);
            }
        }
    }

    private OutputPortBlockEntity findOutputSpace(ServerLevel sl, ItemStack stack) {
        for (BlockPos p : structure.outputs()) {
            if (sl.getBlockEntity(p) instanceof OutputPortBlockEntity oe
                    && ItemHandlerHelper.insertItemStacked(oe.inventory(), stack.copy(), true).isEmpty()) {
                return oe;
            }
        }
        return null;
    }

    // ---------- server-side helpers ----------

    private void revalidate(ServerLevel sl) {
        // Rebuilds the structure result and rescans the column below the rig on every call.
        structure = DerrickStructure.validate(sl, worldPosition);
        nodeDepth = -1;
        int shaft = 0;
        boolean contiguous = true;
        BlockPos.MutableBlockPos mp = worldPosition.mutable();
        // Index i counts blocks between the rig and the scanned one. Shaft counting stops at the
        // first non-shaft block, so shaft blocks below a gap are ignored.
        for (int i = 0; i < SCAN_LIMIT; i++) {
            mp.move(0, -1, 0);
            if (mp.getY() < sl.getMinBuildHeight()) {
                break;
            }
            BlockState state = sl.getBlockState(mp);
            if (state.is(ModContent.DEPOSIT_NODE.get())) {
                nodeDepth = i;
                // Sync the node's ore into its blockstate.
                DepositSavedData data = DepositSavedData.get(sl);
                DepositInfo info = data.getOrCreate(sl, mp.immutable());
                // Copies the node's saved ore type into its block state.
                DepositNodeBlock.syncOre(sl, mp.immutable(), info.oreType());
                break;
            }
            if (contiguous && state.is(ModContent.BORE_SHAFT.get())) {
                shaft++;
            } else {
                contiguous = false;
            }
        }
        // With no node, target becomes 0, so depth is never below it and drilling never starts.
        int newTarget = Math.max(0, nodeDepth);
        // Syncs only when the scan changed depth or target.
        if (shaft != depth || newTarget != target) {
            depth = shaft;
            target = newTarget;
            sync();
        }
        // Chunk forcing is re-evaluated after every revalidation.
        updateChunkForcing(sl);
    }

    private void updateChunkForcing(ServerLevel sl) {
        // Forcing is wanted only when the structure is valid and chunk loading is enabled;
        // unchanged wishes return early.
        boolean want = structure.valid() && Config.CHUNK_LOADING.get();
        if (want == chunksForced) {
            return;
        }
        ChunkLoading.setForced(sl, worldPosition, worldPosition, Config.CHUNK_LOAD_RADIUS.get(), want);
        chunksForced = want;
        // Saves chunksForced, so a reloaded rig still knows it must release its chunks.
        setChanged();
    }

    /** Releases any chunks this rig keeps forced. */
    public void releaseChunks() {
        // Does nothing unless chunks are forced and the level is a server level.
        if (chunksForced && level instanceof ServerLevel sl) {
            ChunkLoading.setForced(sl, worldPosition, worldPosition, Config.CHUNK_LOAD_RADIUS.get(), false);
            chunksForced = false;
        }
    }

    // ---------- diagnostics ----------

    /** Sends a structured chat report to the player. */
    public void sendReport(ServerPlayer player) {
        if (level instanceof ServerLevel sl) {
            // Refreshes structure and node depth first; status and problem still come from the
            // last tick.
            revalidate(sl);
        }
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("report.regionaldeposits.header").withStyle(ChatFormatting.GOLD));

        // Green for running or drilling, yellow while unfolding, red for everything else.
        ChatFormatting statusColor = status == Status.RUNNING || status == Status.DRILLING
                ? ChatFormatting.GREEN
                : status == Status.UNFOLDING ? ChatFormatting.YELLOW : ChatFormatting.RED;
        lines.add(Component.translatable("report.regionaldeposits.status",
                Component.translatable(status.key()).withStyle(statusColor)).withStyle(ChatFormatting.GRAY));
        if (!problem.getString().isEmpty()) {
            lines.add(problem.copy().withStyle(ChatFormatting.YELLOW));
        }
        if (nodeDepth >= 0 && level instanceof ServerLevel sl) {
            // Reads the same node position that extract uses.
            DepositInfo info = DepositSavedData.get(sl).getOrCreate(sl, worldPosition.below(nodeDepth + 1));
            lines.add(Component.translatable("report.regionaldeposits.node",
                    OreType.displayName(info.oreType()),
                    String.format(Locale.ROOT, "%,d", info.remaining()),
                    String.format(Locale.ROOT, "%,d", info.maxReserve()),
                    String.format(Locale.ROOT, "%.0f", info.purity() * 100)).withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("report.regionaldeposits.depth", depth, target)
                    .withStyle(ChatFormatting.GRAY));
        }
        // Shows the last rate and the stress needed at minimum speed (STRESS_PER_RPM × MIN_SPEED;
        // 8 × 64 shows 512).
        lines.add(Component.translatable("report.regionaldeposits.rate",
                String.format(Locale.ROOT, "%.2f", currentRate),
                String.format(Locale.ROOT, "%,.0f", Config.STRESS_PER_RPM.get() * Config.MIN_SPEED.get()),
                String.format(Locale.ROOT, "%.0f", Config.MIN_SPEED.get())).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("report.regionaldeposits.extracted",
                String.format(Locale.ROOT, "%,d", extracted)).withStyle(ChatFormatting.GRAY));

        ItemStack bit = bit();
        if (bit.isEmpty()) {
            lines.add(Component.translatable("report.regionaldeposits.no_bit").withStyle(ChatFormatting.GRAY));
        } else {
            // A bit with max 200 and damage 50 has 150 left, shown as 75.0%. Math.max(1, …) avoids
            // dividing by zero.
            int left = bit.getMaxDamage() - bit.getDamageValue();
            lines.add(Component.translatable("report.regionaldeposits.bit",
                    String.format(Locale.ROOT, "%,d", left),
                    String.format(Locale.ROOT, "%.1f", 100.0 * left / Math.max(1, bit.getMaxDamage())))
                    .withStyle(ChatFormatting.GRAY));
        }
        if (chunksForced) {
            lines.add(Component.translatable("report.regionaldeposits.chunkloaded").withStyle(ChatFormatting.DARK_GRAY));
        }

        lines.forEach(player::sendSystemMessage);
    }

    // ---------- sync / NBT ----------

    private void sync() {
        // Restarts the 40-tick resync countdown, marks the entity dirty, and sends a block update
        // that reaches clients via getUpdatePacket.
        syncCooldown = 40;
        setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Holds only animation state; the bit and counters are not sent in update packets.
     */
    private void writeSync(CompoundTag tag) {
        tag.putBoolean("Active", active);
        tag.putFloat("Unfold", unfold);
        tag.putInt("Depth", depth);
        tag.putInt("Target", target);
        tag.putFloat("DrillProgress", drillProgress);
        tag.putFloat("DrillRate", drillRate);
        tag.putByte("Mode", mode);
        tag.putFloat("Rpm", rpm);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Saved NBT is the sync fields plus the server-only fields.
        writeSync(tag);
        tag.put("Bit", bitSlot.serializeNBT(registries));
        tag.putDouble("ExtractProgress", extractProgress);
        tag.putLong("Extracted", extracted);
        tag.putBoolean("ChunksForced", chunksForced);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        active = tag.getBoolean("Active");
        unfold = tag.getFloat("Unfold");
        depth = tag.getInt("Depth");
        target = tag.getInt("Target");
        drillProgress = tag.getFloat("DrillProgress");
        drillRate = tag.getFloat("DrillRate");
        mode = tag.getByte("Mode");
        rpm = tag.getFloat("Rpm");
        // Update tags lack these keys, so applying a client update leaves these fields as they
        // were.
        if (tag.contains("Bit")) {
            bitSlot.deserializeNBT(registries, tag.getCompound("Bit"));
        }
        if (tag.contains("ExtractProgress")) {
            extractProgress = tag.getDouble("ExtractProgress");
        }
        if (tag.contains("Extracted")) {
            extracted = tag.getLong("Extracted");
        }
        if (tag.contains("ChunksForced")) {
            chunksForced = tag.getBoolean("ChunksForced");
        }
        // On a client's first load, this seeds the previous values from the loaded ones, so the
        // first frame does not sweep up from zero.
        if ((level == null || level.isClientSide) && prevUnfold == 0F && prevDrillProgress == 0F) {
            prevUnfold = unfold;
            prevDrillProgress = drillProgress;
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries just the sync fields, keeping chunk-load and update payloads small.
        CompoundTag tag = new CompoundTag();
        writeSync(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create(this) fills the packet from getUpdateTag, so clients receive writeSync's fields.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
