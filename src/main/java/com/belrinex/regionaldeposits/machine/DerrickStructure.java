/*
 * Checks the eight blocks level with and around a Derrick centre. It sorts kinetic inputs, output
 * ports and fluid ports into lists and counts controllers, while casing counts toward nothing. The
 * first unloaded or unrecognised cell ends the check with a failed Result carrying that block's
 * coordinates. After the loop, the counts are tested in the order controllers, inputs, outputs.
 * The centre block itself is never inspected.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.ModContent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Structure recognition for the Derrick.
 *
 * <p>The eight blocks in the flat 3x3 ring around the centre must be casing,
 * kinetic inputs, output ports, fluid ports or controllers, with exactly one
 * controller, exactly one kinetic input and at least one output port.</p>
 *
 * <p>Every neighbour must be loaded; an unloaded one fails validation.</p>
 */
public final class DerrickStructure {

    private DerrickStructure() {
    }

    /**
     * A failed Result has empty lists and a problem message. A valid one has Component.empty() as
     * its problem and immutable copies of the three lists.
     */
    public record Result(boolean valid, Component problem,
                         List<BlockPos> inputs, List<BlockPos> outputs, List<BlockPos> fluidPorts) {
        static Result fail(Component problem) {
            return new Result(false, problem, List.of(), List.of(), List.of());
        }
    }

    /**
     * Builds a status message whose translation receives the x, y and z of the offending block.
     */
    private static Component at(String key, BlockPos pos) {
        return Component.translatable(
                "status.regionaldeposits.structure." + key,
                pos.getX(), pos.getY(), pos.getZ());
    }

    public static Result validate(Level level, BlockPos center) {
        List<BlockPos> inputs = new ArrayList<>();
        List<BlockPos> outputs = new ArrayList<>();
        List<BlockPos> fluidPorts = new ArrayList<>();
        int controllers = 0;

        // The ring is walked x-major from the north-west corner. When several cells are wrong,
        // only the first in this order is reported.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue; // the centre cell itself
                BlockPos p = center.offset(dx, 0, dz);
                // This runs before getBlockState, so an unloaded neighbour fails as "unloaded"
                // instead of being classified by its state.
                if (!level.isLoaded(p)) return Result.fail(at("unloaded", p));

                BlockState state = level.getBlockState(p);
                if (state.is(ModContent.NETHERITE_CASING.get())) {
                    continue;
                } else if (state.is(ModContent.KINETIC_INPUT.get())) {
                    // Positions are stored through immutable() so the collected lists cannot
                    // change afterwards.
                    inputs.add(p.immutable());
                } else if (state.is(ModContent.OUTPUT_PORT.get())) {
                    outputs.add(p.immutable());
                } else if (state.is(ModContent.FLUID_PORT.get())) {
                    fluidPorts.add(p.immutable());
                } else if (state.is(ModContent.DERRICK_CONTROLLER.get())) {
                    controllers++;
                } else {
                    return Result.fail(at("need_base", p));
                }
            }
        }

        // Zero or several controllers fail here, with the actual count passed to the message; for
        // example, two controllers give 2.
        if (controllers != 1) {
            return Result.fail(Component.translatable(
                    "status.regionaldeposits.structure.controllers", controllers));
        }
        if (inputs.size() != 1) {
            return Result.fail(Component.translatable(
                    "status.regionaldeposits.structure.inputs", inputs.size()));
        }
        // At least one output is required, but fluid ports are optional, so an empty fluid list
        // still passes.
        if (outputs.isEmpty()) {
            return Result.fail(Component.translatable("status.regionaldeposits.structure.no_output"));
        }

        return new Result(true, Component.empty(),
                List.copyOf(inputs), List.copyOf(outputs), List.copyOf(fluidPorts));
    }
}
