package com.belrinex.regionaldeposits.client;

import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.RigGeometry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;

/**
 * Renders the drill rig: a lattice tower of three deploying bays under the
 * brass crown, with the flywheel turning, the pulley lowering the magnet,
 * the drill shaft spinning and the drill head at the workface.
 *
 * The lattice is built from baked partials: tilted poles, a closed ring of
 * beams per bay, and diagonal brass struts bracing each face.
 */
public class DrillRigRenderer implements BlockEntityRenderer<DrillRigBlockEntity>
{
    private static final float[] SIDES = {0f, 90f, 180f, 270f};

    public DrillRigRenderer(BlockEntityRendererProvider.Context ctx)
    {
    }

    @Override
    public void render(DrillRigBlockEntity be, float partialTick, PoseStack pose,
        MultiBufferSource buffers, int light, int overlay)
    {
        Level level = be.getLevel();
        if (level == null) return;
        VertexConsumer solid = buffers.getBuffer(RenderType.cutout());
        // Light is sampled one block above the rig, not at its own position, so the rig is lit
        // like open air above it.
        int l = LevelRenderer.getLightColor(level, be.getBlockPos().above());

        double open = be.unfold(partialTick);
        boolean rigRunning = be.mode() != DrillRigBlockEntity.MODE_IDLE;
        // Game time plus partialTick keeps the spin smooth between ticks; working in double keeps
        // the partial tick at large game times, and the modulo keeps the angle within 0 to 360.
        float rotation = rigRunning
            ? (float) ((level.getGameTime() + (double) partialTick) * be.rpm() * 0.3 % 360.0) : 0f;

        // Three bays, each shifted by its own deployment drop.
        for (int bay = 0; bay < 3; bay++)
        {
            double drop = RigGeometry.drop(bay, open);
            double bottom = RigGeometry.SECTIONS[bay][0] - drop;
            double top = RigGeometry.SECTIONS[bay][1] - drop;
            // The bottom bay's poles start a sixteenth lower and the top bay's end a
            // half-sixteenth higher, so the legs overlap the base and crown.
            if (bay == 0) bottom -= RigGeometry.LEG_SINK;
            if (bay == 2) top += RigGeometry.LEG_REACH;
            for (int sx = -1; sx <= 1; sx += 2)
                for (int sz = -1; sz <= 1; sz += 2)
                    drawLeg(pose, solid, l, bay, sx, sz, bottom, top);
            // One closed ring frame per bay.
            drawRing(pose, solid, l, bay, RigGeometry.ringCentre(bay) - drop);
            // Braces span the bay's band and move with the bay's drop.
            drawBracing(pose, solid, l,
                RigGeometry.bandBottom(bay) - drop,
                RigGeometry.bandTop(bay) - drop,
                RigGeometry.brace(bay, open));
        }

        // Brass crown.
        double crownY = RigGeometry.DECK + RigGeometry.crownHeight(open);
        pose.pushPose();
        // Crown height grows with the unfold amount, so it rises as the bays deploy.
        pose.translate(0, crownY, 0);
        draw(pose, solid, RigModels.CROWN, l);
        pose.popPose();

        // Flywheel.
        double flywheelY = crownY + RigGeometry.CROWN_AXLE;
        pose.pushPose();
        pose.translate(0.5, flywheelY, 0.5);
        pose.mulPose(Axis.ZP.rotationDegrees(90f));
        pose.mulPose(Axis.YP.rotationDegrees(rotation * 0.4f));
        pose.scale(RigGeometry.WHEEL_SCALE, RigGeometry.WHEEL_SCALE, RigGeometry.WHEEL_SCALE);
        // Rotation and scale act about the block centre; this last translate moves the model's
        // corner back to the origin.
        pose.translate(-0.5, -0.5, -0.5);
        draw(pose, solid, RigModels.FLYWHEEL, l);
        pose.popPose();

        // Pulley magnet + rope + drill head.
        double topY = crownY - 0.9;
        double headY = topY;
        // Mode 1: drilling cycle, the magnet travels down to the workface and back.
        if (be.mode() == DrillRigBlockEntity.MODE_DRILLING)
        {
            double cycle = be.drillProgress(partialTick);
            double workface = 2.6;
            headY = cycle < 0.85
                ? lerp(topY, workface, cycle / 0.85)
                : lerp(workface, topY, (cycle - 0.85) / 0.15);
        }
        else if (be.mode() == DrillRigBlockEntity.MODE_RUNNING)
        {
            headY = Math.min(topY, 5.5);
        }
        pose.pushPose();
        pose.translate(0, headY - 1.0, 0);
        draw(pose, solid, RigModels.PULLEY_MAGNET, l);
        pose.popPose();
        // Rope is tiled in one-block pieces from the head to the crown; the last piece is scaled
        // down to the remaining height, and the 0.001 margin skips slivers from rounding.
        for (double y = headY; y < crownY - 0.001; y += 1.0)
        {
            pose.pushPose();
            pose.translate(0, y, 0);
            pose.scale(1f, (float) Math.min(1.0, crownY - y), 1f);
            draw(pose, solid, RigModels.ROPE, l);
            pose.popPose();
        }

        // Drill shaft from the base up to just under the pulley magnet.
        double shaftTop = 19.0 / 16.0;
        // Shaft stops three sixteenths below the pulley magnet's model origin, which sits one
        // block under headY.
        double shaftBottom = headY - 1.0 - 3.0 / 16.0;
        for (double y = shaftTop; y < shaftBottom - 0.001; y += 1.0)
        {
            pose.pushPose();
            pose.translate(0.5, y, 0.5);
            pose.mulPose(Axis.YP.rotationDegrees(rotation));
            pose.scale(1f, (float) Math.min(1.0, shaftBottom - y), 1f);
            pose.translate(-0.5, 0, -0.5);
            draw(pose, solid, RigModels.SHAFT, l);
            pose.popPose();
        }

        // Bit at the workface (rotating with the drill string while cutting).
        if (be.depth() > 0 || be.mode() == DrillRigBlockEntity.MODE_DRILLING)
        {
            double cut = be.depth()
                + (be.mode() == DrillRigBlockEntity.MODE_DRILLING ? be.drillProgress(partialTick) : 0);
            double extent = -cut;
            // Never render the bit below the target depth.
            extent = Math.max(extent, -be.target() + 0.75);
            // Light is sampled at the block the bit sits in, at least one below the rig, so the
            // bit picks up the light underground.
            BlockPos face = be.getBlockPos().below(Math.max(1, (int) Math.ceil(-extent) + 1));
            pose.pushPose();
            pose.translate(0.5, (extent - 1.0), 0.5);
            pose.mulPose(Axis.YP.rotationDegrees(rotation));
            pose.translate(-0.5, 0, -0.5);
            draw(pose, solid, RigModels.DRILL_HEAD, LevelRenderer.getLightColor(level, face));
            pose.popPose();
        }
    }

    /** One tilted pole: segments laid end-to-end along the leg's axis. */
    private static void drawLeg(PoseStack pose, VertexConsumer solid, int l,
        int bay, int sx, int sz, double bottom, double top)
    {
        // The square root lengthens the vertical span to the tilted pole's true length.
        double length = (top - bottom) * Math.sqrt(1.009645061728395);
        // Segments are about one block each; at least one is drawn, and scale stretches them to
        // fill the exact length.
        int seg = Math.max(1, (int) Math.round(length));
        float scale = (float) (length / seg);
        float axisX = (float) (-sz / Math.sqrt(2));
        // The tilt axis is perpendicular to the corner's diagonal, so each leg leans along its own
        // diagonal.
        float axisZ = (float) (sx / Math.sqrt(2));
        Quaternionf tilt = new Quaternionf()
            .rotationAxis((float) RigGeometry.LEG_TILT, axisX, 0, axisZ);
        for (int i = 0; i < seg; i++)
        {
            double y = bottom + (top - bottom) * i / seg;
            double off = RigGeometry.offset(y);
            pose.pushPose();
            pose.translate(0.5 + sx * off, RigGeometry.DECK + y, 0.5 + sz * off);
            pose.mulPose(tilt);
            pose.scale(1f, scale, 1f);
            pose.translate(-0.5, 0, -0.5);
            draw(pose, solid, RigModels.POLES[bay], l);
            pose.popPose();
        }
    }

    /** One closed tapered ring of brass beams. */
    private static void drawRing(PoseStack pose, VertexConsumer solid, int l,
        int bay, double y)
    {
        double off = RigGeometry.offset(y);
        // Offset is a half-width in blocks; times 32 gives the full side in sixteenths.
        int[] p = RigGeometry.pieces(32.0 * off); // whole blocks and leftover sixteenths along one side
        // Starting at minus half the side length centres the beam run on the face.
        double startX = -(16 * p[0] + p[1]) / 32.0;
        for (float rot : SIDES)
        {
            pose.pushPose();
            pose.translate(0.5, RigGeometry.DECK + y, 0.5);
            pose.mulPose(Axis.YP.rotationDegrees(rot));
            pose.translate(startX, 0, off);
            for (int i = 0; i <= p[0]; i++)
            {
                int len = (i < p[0]) ? 16 : p[1];
                // A side that is an exact number of blocks has no leftover beam.
                if (len == 0) break;
                pose.pushPose();
                pose.translate(i, -0.5, -0.5);
                draw(pose, solid, RigModels.beam(bay, len), l);
                pose.popPose();
            }
            pose.popPose();
        }
    }

    /**
     * The diagonal X bracing on each face, scaled by the brace extension.
     * A gusset plate covers the crossing once the braces are nearly closed.
     */
    private static void drawBracing(PoseStack pose, VertexConsumer solid, int l,
        double y0, double y1, double extension)
    {
        if (extension <= 0) return;
        double plumb = (y1 - y0) / Math.cos(RigGeometry.SIDE_TILT);
        double r0 = RigGeometry.offset(y0);
        double r1 = RigGeometry.offset(y1);
        // Crossing point splits the face height by similar triangles of the bottom and top
        // half-widths, so all four half-struts meet at one point.
        double anchor = plumb * r0 / (r0 + r1);
        double len00 = Math.hypot(r0, anchor);
        double len10 = Math.hypot(r1, plumb - anchor);
        float ang00 = (float) Math.atan2(anchor, r0);
        float ang10 = (float) Math.PI - ang00;
        // Gusset appears once the longer half-strut is less than a quarter block from the crossing
        // point.
        boolean close = (1.0 - extension) * Math.max(len00, len10) < 0.25;
        for (float rot : SIDES)
        {
            pose.pushPose();
            pose.translate(0.5, RigGeometry.DECK + y0, 0.5);
            pose.mulPose(Axis.YP.rotationDegrees(rot));
            pose.translate(0, 0, r0); // out to the face
            // Tilting by SIDE_TILT lays the strut plane on the tapered face; plumb is the height
            // measured along that tilted face.
            pose.mulPose(Axis.XP.rotation((float) -RigGeometry.SIDE_TILT));
            // Four half-struts, one from each corner towards the crossing point.
            halfStrut(pose, solid, l, -r0, 0.0, ang00, len00 * extension);
            halfStrut(pose, solid, l, r0, 0.0, ang10, len00 * extension);
            halfStrut(pose, solid, l, r1, plumb, (float) Math.PI + ang00, len10 * extension);
            // Each half-strut starts at a corner of the face and points at the crossing point.
            halfStrut(pose, solid, l, -r1, plumb, -ang00, len10 * extension);
            if (close)
            {
                pose.pushPose();
                pose.translate(-0.5, anchor - 0.5, -0.5);
                draw(pose, solid, RigModels.GUSSET, l);
                pose.popPose();
            }
            pose.popPose();
        }
    }

    /** One half of a brace: a leftover piece plus full strut segments along the rotated x axis. */
    private static void halfStrut(PoseStack pose, VertexConsumer solid, int l,
        double x, double y, float angle, double length)
    {
        // The leftover piece is drawn first at the corner, then whole one-block segments follow
        // along the strut.
        int[] p = RigGeometry.finePieces(16.0 * length);
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.mulPose(Axis.ZP.rotation(angle));
        if (p[1] > 0)
        {
            pose.pushPose();
            pose.translate(0, -0.5, -0.5);
            draw(pose, solid, RigModels.strut(p[1]), l);
            pose.popPose();
        }
        for (int i = 0; i < p[0]; i++)
        {
            pose.pushPose();
            pose.translate(p[1] / 16.0 + i, -0.5, -0.5);
            draw(pose, solid, RigModels.strut(16), l);
            pose.popPose();
        }
        pose.popPose();
    }

    private static void draw(PoseStack pose, VertexConsumer solid, ResourceLocation model, int light)
    {
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
            pose.last(), solid, null, RigModels.get(model),
            1f, 1f, 1f, light, OverlayTexture.NO_OVERLAY);
    }

    private static double lerp(double a, double b, double t)
    {
        return a + (b - a) * RigGeometry.clamp01(t);
    }

    @Override
    public boolean shouldRenderOffScreen(DrillRigBlockEntity be)
    {
        // The rig extends well above and below its block, so it must render even when its own
        // block is out of view.
        return true;
    }

    @Override
    public int getViewDistance()
    {
        return 160;
    }

    @Override
    public AABB getRenderBoundingBox(DrillRigBlockEntity be)
    {
        BlockPos p = be.getBlockPos();
        // Box reaches from the target depth below to 14 blocks above, and 2 blocks out on each
        // side, to hold the extended tower and drill.
        return new AABB(p.getX() - 2, p.getY() - be.target() - 2, p.getZ() - 2,
            p.getX() + 3, p.getY() + 14, p.getZ() + 3);
    }
}
