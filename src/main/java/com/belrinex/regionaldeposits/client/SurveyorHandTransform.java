package com.belrinex.regionaldeposits.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * First-person pose for the seismic surveyor: while the item is on cooldown
 * the hand is moved out and up, mirrored for the left arm.
 */
public class SurveyorHandTransform implements IClientItemExtensions
{
    @Override
    public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player,
        HumanoidArm arm, ItemStack stack, float partialTick, float equipProcess, float swingProcess)
    {
        // Returning false keeps the normal hand transform, so the pose changes only during the
        // cooldown.
        if (!player.getCooldowns().isOnCooldown(stack.getItem())) return false; // leave the default transform alone

        // X offset is mirrored so the left hand moves outward on its own side.
        int side = (arm == HumanoidArm.RIGHT) ? 1 : -1;
        pose.translate(side * 0.56f, -0.52f, -0.72f);
        return true;
    }
}
