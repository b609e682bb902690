package com.belrinex.regionaldeposits;

import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.KineticInputBlockEntity;
import com.belrinex.regionaldeposits.machine.OutputPortBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Test helper: the mod loaded once on the stand-in host, fresh worlds, players and derricks to run it in. */
public final class Host {
    /** A seed whose cell (0, 0) holds a node, and whose node is in the surveyor's range of (0, 0). */
    public static final long SEED = 1L;

    /**
     * Static helpers only.
     */
    private Host() {
    }

    public static ServerLevel overworld(long seed) {
        // Loads the mod before creating the level, so its content and world features exist during
        // generation.
        ModLoader.load(Dist.CLIENT);
        return new MinecraftServer().createLevel(Level.OVERWORLD, seed);
    }

    public static ServerPlayer player(ServerLevel level, double x, double z, ItemStack held) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        // Always at Y 64. Callers pass block-centre x and z such as 0.5.
        player.setPos(x, 64, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    /** Right-click in the air with what the player holds. */
    public static void use(ServerPlayer player) {
        player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    /** Right-click on the top of a block with what the player holds. */
    public static void useOn(ServerPlayer player, BlockPos pos) {
        // The hit names only the top face of pos. A placed block therefore lands at pos.above(),
        // which is why callers pass the block below the target.
        player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(null, Direction.UP, pos, false));
    }

    public static void tick(ServerLevel level, int ticks) {
        // Each step is a full server tick, so every level of that server advances.
        for (int i = 0; i < ticks; i++) level.getServer().tickServer();
    }

    public static void resetConfig() {
        // Config values are shared across tests. Restoring the defaults keeps one test's setting
        // from leaking into the next.
        Config.SPEC.getValues().forEach(Host::reset);
    }

    /**
     * The type parameter keeps getDefault and set on the same value type.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    public static void set(ServerLevel level, BlockPos pos, Block block) {
        // UPDATE_ALL notifies neighbours, so deck sides and block entities react as they would to
        // a normal placement.
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * A complete derrick around {@code rig} with a node {@code nodeDepth + 1} blocks below it and a fresh bit:
     * controller north-west, Kinetic Input north, Output Port west, Coolant Port south-west, casing elsewhere.
     */
    public static DrillRigBlockEntity derrick(ServerLevel level, BlockPos rig, int nodeDepth) {
        set(level, rig.below(nodeDepth + 1), ModContent.DEPOSIT_NODE.get());
        set(level, rig, ModContent.DRILL_RIG.get());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Casing fills all eight ring cells first. The four special blocks then overwrite
                // their cells.
                if (dx != 0 || dz != 0) set(level, rig.offset(dx, 0, dz), ModContent.NETHERITE_CASING.get());
            }
        }
        set(level, rig.offset(-1, 0, -1), ModContent.DERRICK_CONTROLLER.get());
        set(level, rig.north(), ModContent.KINETIC_INPUT.get());
        set(level, rig.west(), ModContent.OUTPUT_PORT.get());
        set(level, rig.offset(-1, 0, 1), ModContent.FLUID_PORT.get());
        // The cast relies on DRILL_RIG creating a DrillRigBlockEntity at rig.
        DrillRigBlockEntity be = (DrillRigBlockEntity) level.getBlockEntity(rig);
        // Between rig and node lie nodeDepth empty levels. For example, nodeDepth 3 puts the node
        // four blocks down, with three levels to bore.
        be.setBit(new ItemStack(ModContent.NETHERITE_DRILL_BIT.get()));
        return be;
    }

    /** Turns the derrick's Kinetic Input, as the kinetic network would. */
    public static KineticInputBlockEntity power(ServerLevel level, BlockPos rig, float rpm) {
        KineticInputBlockEntity input = (KineticInputBlockEntity) level.getBlockEntity(rig.north());
        // Sets the speed directly, with no source or network behind it.
        input.setSpeed(rpm);
        return input;
    }

    /** A rig that has already unfolded (its saved animation state), so it goes straight to work. */
    public static void unfolded(DrillRigBlockEntity rig) {
        // Round-trips through the saved tag, so only Active and Unfold change and everything else
        // stays as saved.
        CompoundTag tag = rig.saveWithoutMetadata(rig.getLevel().registryAccess());
        tag.putBoolean("Active", true);
        tag.putFloat("Unfold", 1F);
        rig.loadWithComponents(tag, rig.getLevel().registryAccess());
    }

    public static int count(ServerLevel level, BlockPos port, Item item) {
        var handler = ((OutputPortBlockEntity) level.getBlockEntity(port)).inventory();
        int total = 0;
        // Sums every slot holding the item, so split stacks all count.
        for (int i = 0; i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).is(item)) total += handler.getStackInSlot(i).getCount();
        }
        return total;
    }
}
