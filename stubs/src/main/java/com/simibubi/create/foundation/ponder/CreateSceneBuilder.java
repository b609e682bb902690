// Stand-in for the host's type: Create's Ponder scene builder, recording into the scene of the builder it wraps.
package com.simibubi.create.foundation.ponder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CreateSceneBuilder extends SceneBuilder {
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        super(baseSceneBuilder);
    }

    public WorldInstructions world() {
        return new WorldInstructions();
    }

    public OverlayInstructions overlay() {
        return new OverlayInstructions();
    }

    public EffectInstructions effects() {
        return new EffectInstructions();
    }

    public class WorldInstructions {
        public void showSection(Selection selection, Direction fadeInDirection) {
            sections().add(new Section(getTicks(), true, selection.positions(), fadeInDirection));
        }

        public void hideSection(Selection selection, Direction fadeOutDirection) {
            sections().add(new Section(getTicks(), false, selection.positions(), fadeOutDirection));
        }

        /**
         * This only records the speed, whereas Create's instruction also sets the speed of the
         * kinetic block entities in the selection.
         */
        public void setKineticSpeed(Selection selection, float speed) {
            kineticSpeeds().add(new KineticSpeed(getTicks(), selection.positions(), speed));
        }

        /**
         * In this stub the method returns nothing, unlike Ponder, whose createItemEntity returns
         * an element link for changing the entity later.
         */
        public void createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) {
            itemEntities().add(new ItemEntity(getTicks(), location, motion, stack.copy()));
        }
    }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) {
            TextElementBuilder text = new TextElementBuilder(getTicks(), duration);
            texts().add(text);
            return text;
        }

        public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) {
            outlines().add(new Outline(getTicks(), color, slot, selection.positions(), duration));
        }

        public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
            InputElementBuilder input = new InputElementBuilder(sceneSpace, direction, duration);
            controls().add(input);
            return input;
        }
    }

    public class EffectInstructions {
        public void rotationSpeedIndicator(BlockPos location) {
            speedIndicators().add(location.immutable());
        }
    }
}
