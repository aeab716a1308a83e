/*
 * Tests render entities through the client EntityRenderDispatcher into a BufferSource that keeps
 * one BufferBuilder per RenderType, then inspect texture paths, vertex counts and vertex
 * positions. Player poses and the aura follow ClientKiHandler's static state, which reset restores
 * before each test and which posesSetArmAndLegAngles also calls directly between cases. count and
 * extent pick buffers by the end of their texture path.
 */
package com.torrilin;

import static com.torrilin.client.ClientKiHandler.*;
import static com.torrilin.entity.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.torrilin.client.renderer.*;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderTest {
    final IntegratedServer game = new IntegratedServer("Goku");
    final EntityRenderDispatcher dispatcher = game.minecraft.getEntityRenderDispatcher();
    final LocalPlayer me = game.minecraft.player;

    @BeforeEach
    void reset() {
        // Same defaults as the HUD tests, so form 0 and no flags unless a test sets them.
        update(100, 100, 0, false, false, false, 500, 4);
        setChargingKamehameha(false);
        setChargingSpiritBomb(false);
    }

    Map<RenderType, BufferBuilder> render(Entity e) {
        var buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        // Renders at the origin with no rotation or partial tick, at full packed light.
        dispatcher.render(e, 0, 0, 0, 0, 0, pose, buffers, 0xF000F0);
        // clear returning true means every push during rendering was matched by a pop.
        assertTrue(pose.clear());
        return buffers.buffers();
    }

    static int count(Map<RenderType, BufferBuilder> buffers, String texture) {
        // Sums vertex counts across every buffer whose texture path ends with the given name; 0 if
        // none match.
        return buffers.entrySet().stream().filter(b -> b.getKey().texture().getPath().endsWith(texture))
                .mapToInt(b -> b.getValue().vertices().size()).sum();
    }

    @Test
    void eachEntityTypeRendersThroughItsRegisteredRenderer() {
        Map<EntityType<?>, Class<?>> renderers = Map.of(KAMEHAMEHA.get(), KamehamehaRenderer.class, KI_BLAST.get(), KiBlastRenderer.class,
                SPIRIT_BOMB.get(), SpiritBombRenderer.class, SHENRON.get(), ShenronRenderer.class, NIMBUS.get(), NimbusRenderer.class,
                SAIBAMAN.get(), SaibamanRenderer.class, RADITZ.get(), RaditzRenderer.class, FRIEZA.get(), FriezaRenderer.class,
                KAMI.get(), KamiRenderer.class, MASTER_ROSHI.get(), MasterRoshiRenderer.class);
        Map<EntityType<?>, Class<?>> models = Map.of(SAIBAMAN.get(), SaibamanModel.class, RADITZ.get(), RaditzModel.class,
                FRIEZA.get(), FriezaModel.class, KAMI.get(), KamiModel.class, MASTER_ROSHI.get(), MasterRoshiModel.class);
        Map<EntityType<?>, String> skins = Map.of(SAIBAMAN.get(), "saibaman.png", RADITZ.get(), "raditz.png",
                FRIEZA.get(), "frieza.png", KAMI.get(), "kami.png", MASTER_ROSHI.get(), "roshi.png");
        ENTITY_TYPES.getEntries().forEach(h -> {
            Entity e = h.get().create(game.overworld());
            e.setPos(0.5, 64, 3.5);
            // Each registered type must resolve to its own renderer class.
            assertInstanceOf(renderers.get(h.get()), dispatcher.getRenderer(e));
            var buffers = render(e);
            // At least one vertex must be drawn; the type's id is the failure message.
            assertTrue(buffers.values().stream().mapToInt(b -> b.vertices().size()).sum() > 0, h.getId().toString());
            if (models.containsKey(h.get())) {
                assertInstanceOf(models.get(h.get()), ((LivingEntityRenderer<?, ?>) dispatcher.getRenderer(e)).getModel());
                // For model mobs the first buffer key is taken as the skin layer.
                RenderType type = buffers.keySet().iterator().next();
                assertEquals("dragonball:textures/entity/" + skins.get(h.get()), type.texture().toString());
                // 7 * 6 * 4 = 168 vertices, seven boxes of six four-vertex faces.
                assertEquals(7 * 6 * 4, buffers.get(type).vertices().size());
                // The skin texture must exist as a classpath resource under the mod's assets.
                assertNotNull(getClass().getResource("/assets/dragonball/" + type.texture().getPath()));
            }
        });
    }

    @Test
    void auraOnBothSkinsOnlyWhenChargingOrTransformed() {
        // Runs the check for every player skin renderer in the dispatcher.
        for (var r : dispatcher.getSkinMap().values()) {
            PlayerRenderer skin = (PlayerRenderer) r;
            assertInstanceOf(DragonBallPlayerModel.class, skin.getModel());
            for (int state = 0; state < 3; state++) { // base form standing still, charging, Super Saiyan
                update(100, 100, state == 2 ? 1 : 0, false, state == 1, false, 500, 4);
                var buffers = new MultiBufferSource.BufferSource();
                skin.render(me, 0, 0, new PoseStack(), buffers, 0xF000F0);
                // The aura texture has vertices exactly when charging or transformed.
                assertEquals(state > 0, count(buffers.buffers(), "aura_mist.png") > 0);
            }
        }
    }

    @Test
    void gokuTextureFollowsHealth() {
        // Health cases around the texture switches: 14.5 keeps the normal skin, 14 damaged; 7.5
        // stays damaged, 7 shredded.
        for (var c : new Object[][] {{20f, "goku.png"}, {14.5f, "goku.png"}, {14f, "goku_damaged.png"}, {7.5f, "goku_damaged.png"}, {7f, "goku_shredded.png"}}) {
            me.serverPlayer.setHealth((float) c[0]);
            var buffers = render(me);
            // A single buffer means nothing besides the skin is drawn at base defaults.
            assertEquals(1, buffers.size());
            assertEquals(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/" + c[1])), buffers.keySet().iterator().next());
            assertEquals(6 * 6 * 4, count(buffers, (String) c[1])); // hat and outer layer hidden
        }
    }

    /**
     * Returns a part's x, y and z rotations for array comparison.
     */
    static float[] rot(ModelPart p) { return new float[] {p.xRot, p.yRot, p.zRot}; }

    @Test
    void posesSetArmAndLegAngles() {
        // The renderer reuses this model, so after each render it holds the angles set for that
        // frame.
        PlayerModel<?> m = ((PlayerRenderer) dispatcher.getRenderer(me)).getModel();
        setChargingKamehameha(true);
        render(me);
        assertArrayEquals(new float[] {-0.75f, 0.65f, 0.35f}, rot(m.rightArm));
        assertArrayEquals(new float[] {-0.65f, 0.85f, -0.25f}, rot(m.leftArm));
        // Clears the previous pose's flag, so only one pose is active per render.
        reset();
        setChargingSpiritBomb(true);
        render(me);
        assertArrayEquals(new float[] {(float) Math.PI, 0, 0.2f}, rot(m.rightArm));
        assertArrayEquals(new float[] {(float) Math.PI, 0, -0.2f}, rot(m.leftArm));
        reset();
        setMeditating(true);
        render(me);
        assertArrayEquals(new float[] {-1.45f, 0.55f, 0.1f}, rot(m.rightLeg));
        assertArrayEquals(new float[] {-1.45f, -0.55f, -0.1f}, rot(m.leftLeg));
        assertArrayEquals(new float[] {-0.75f, -0.2f, 0.1f}, rot(m.rightArm));
        reset();
        setCharging(true);
        render(me);
        assertEquals(0.65f, m.rightArm.zRot);
        assertEquals(-0.65f, m.leftArm.zRot);
        assertEquals(0.2f, m.rightLeg.zRot);
        reset();
        setFlying(true);
        // Flight poses apply only off the ground; standing still in the air gives a loose arm
        // pose.
        me.setOnGround(false);
        render(me);
        assertArrayEquals(new float[] {0.1f, 0, 0.18f}, rot(m.rightArm));
        // Moving at 0.3 along z raises the arm straight overhead and nearly straightens the leg.
        me.setDeltaMovement(0, 0, 0.3);
        render(me);
        assertArrayEquals(new float[] {(float) Math.PI, 0, 0.05f}, rot(m.rightArm));
        assertArrayEquals(new float[] {0.05f, 0, 0.02f}, rot(m.rightLeg));
    }

    /**
     * Returns the span, max minus min, of the y or z coordinates over every vertex drawn with the
     * matching texture.
     */
    static float extent(Map<RenderType, BufferBuilder> buffers, String texture, boolean y) {
        var vs = buffers.entrySet().stream().filter(b -> b.getKey().texture().getPath().endsWith(texture))
                .flatMap(b -> b.getValue().vertices().stream()).mapToDouble(v -> y ? v.y : v.z).summaryStatistics();
        return (float) (vs.getMax() - vs.getMin());
    }

    @Test
    void flightTiltAndSpiritBombSphereFromRenderPlayerEvents() {
        setFlying(true);
        me.setOnGround(false);
        var still = render(me);
        me.setDeltaMovement(0, 0, 0.3);
        var fast = render(me);
        // Hovering, the body is tall in y and thin in z.
        assertTrue(extent(still, "goku.png", true) > 1.7f && extent(still, "goku.png", false) < 0.6f);
        // Moving fast swaps those spans, so the body is tilted toward horizontal along its motion.
        assertTrue(extent(fast, "goku.png", true) < 1.2f && extent(fast, "goku.png", false) > 1.7f);

        // No Spirit Bomb sphere is drawn while not charging it.
        assertEquals(0, count(fast, "beacon_beam.png"));
        reset();
        setChargingSpiritBomb(true);
        setSpiritBombCharge(2);
        var bomb = render(me);
        assertTrue(count(bomb, "beacon_beam.png") > 0);
        // Every sphere vertex must lie above y = 2 in render space.
        bomb.forEach((t, b) -> { if (t.texture().getPath().endsWith("beacon_beam.png")) b.vertices().forEach(v -> assertTrue(v.y > 2)); });
    }
}
