// Stand-in for the host's type: a set of scene positions; add and substract change this selection.
package net.createmod.ponder.api.scene;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class Selection implements Iterable<BlockPos> {
    private final Set<BlockPos> positions = new LinkedHashSet<>();

    public Selection(Iterable<BlockPos> positions) {
        positions.forEach(p -> this.positions.add(p.immutable()));
    }

    public Selection add(Selection other) {
        positions.addAll(other.positions);
        return this;
    }

    public Selection substract(Selection other) {
        positions.removeAll(other.positions);
        return this;
    }

    public Selection copy() {
        return new Selection(positions);
    }

    /** A snapshot of the positions. */
    public Set<BlockPos> positions() {
        return Set.copyOf(positions);
    }

    @Override
    public Iterator<BlockPos> iterator() {
        return positions.iterator();
    }
}
