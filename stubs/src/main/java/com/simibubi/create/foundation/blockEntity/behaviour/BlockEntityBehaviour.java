// Stand-in for the host's type: a piece of behaviour attached to a Create block entity.
package com.simibubi.create.foundation.blockEntity.behaviour;

public abstract class BlockEntityBehaviour {
    public void tick() {
    }
}
