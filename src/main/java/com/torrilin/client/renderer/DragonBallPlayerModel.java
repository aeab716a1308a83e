package com.torrilin.client.renderer;

import com.torrilin.DragonBallMod;
import com.torrilin.attachment.ModAttachments;
import com.torrilin.client.ClientKiHandler;

import java.lang.reflect.Field;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * DragonBallPlayerModel
 * ───────────────────────────────────────
 * Motor reactivo Render-based Animation (Anti-Drift) para Goku:
 * - Overriding de Parámetros nativos despues de PlayerModel.setupAnim.
 * - Vinculación estricta del RenderType por reflection inyectando activeTexture.
 */
public class DragonBallPlayerModel extends PlayerModel<AbstractClientPlayer> {

    // ── Rutas a texturas en resources ────────────────────────────────
    public static final ResourceLocation GOKU_SKIN_TEXTURE    =
            ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/goku.png");
    /**
     * The skin swaps by health share in setupAnim: at or below 70% this one, at or below 35% the
     * shredded one.
     */
    public static final ResourceLocation GOKU_DAMAGED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/goku_damaged.png");
    public static final ResourceLocation GOKU_SHREDDED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("dragonball", "textures/entity/goku_shredded.png");

    // Textura activa para este frame, leída por el renderType inyectado
    private static ResourceLocation activeTexture = GOKU_SKIN_TEXTURE;

    /**
     * Replaces the Model render-type function so the texture comes from activeTexture, not from
     * the location passed in. setupAnim must run before the render type is requested.
     */
    public DragonBallPlayerModel(ModelPart root, boolean slim) {
        super(root, slim);

        try {
            Field f = Model.class.getDeclaredField("renderType");
            f.setAccessible(true);
            f.set(this, (Function<ResourceLocation, RenderType>)
                loc -> RenderType.entityCutoutNoCull(activeTexture));
        } catch (Exception e) {
            DragonBallMod.LOGGER.error("Failed to inject Goku skin renderType in DragonBallPlayerModel", e);
        }
    }

    @Override
    public void setupAnim(AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {

        // Runs first so the vanilla angles exist. Each pose below overrides only the parts it
        // names; the rest keep vanilla values.
        super.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // ── 1. Niveles de textura según la vida ─────────────────────
        float healthPct = player.getHealth() / Math.max(1f, player.getMaxHealth());
        if (healthPct <= 0.35f) {
            activeTexture = GOKU_SHREDDED_TEXTURE;
        } else if (healthPct <= 0.70f) {
            activeTexture = GOKU_DAMAGED_TEXTURE;
        } else {
            activeTexture = GOKU_SKIN_TEXTURE;
        }

        // ── 2. Desactivamos las SecondLayers estándar ─────────────
        this.hat.visible         = false;
        this.jacket.visible      = false;
        this.leftSleeve.visible  = false;
        this.rightSleeve.visible = false;
        this.leftPants.visible   = false;
        this.rightPants.visible  = false;

        // ── 3. Anti-Drift Poses / Motor de prioridad ──────────────
        boolean isLocal = (player == Minecraft.getInstance().player);
        
        // Kamehameha, Spirit Bomb and ki charging come only from ClientKiHandler, so remote
        // players never get those poses.
        boolean isChargingKame   = isLocal && ClientKiHandler.isChargingKamehameha();
        boolean isChargingBomb   = isLocal && ClientKiHandler.isChargingSpiritBomb();
        boolean isChargingKi     = isLocal && ClientKiHandler.isCharging();
        boolean isFlying         = isLocal ? ClientKiHandler.isFlying()
                                           : player.getData(ModAttachments.KI_DATA).isFlying();
        boolean isMeditating      = isLocal ? ClientKiHandler.isMeditating()
                                           : player.getData(ModAttachments.KI_DATA).isMeditating();

        // The returns set a fixed priority: Kamehameha, then Spirit Bomb, meditation, ki charging
        // and finally flight.
        if (isChargingKame) {
            // Pose Kamehameha:
            // RightArm delante y LeftArm de echadilla detrás, articulados apuntando al centro
            this.rightArm.xRot = -0.75f;
            this.rightArm.yRot =  0.65f;
            this.rightArm.zRot =  0.35f;
            this.leftArm.xRot  = -0.65f;
            this.leftArm.yRot  =  0.85f;
            this.leftArm.zRot  = -0.25f;
            // Torso un pelín hacia la derecha
            this.body.yRot = 0.35f;
            // Relative to the vanilla look yaw, unlike the absolute arm angles.
            this.head.yRot -= 0.15f;
            return;
        }

        if (isChargingBomb) {
            // Pose Spirit Bomb:
            // Brazos estirados completamente hacia arriba
            this.rightArm.xRot = Mth.PI;
            this.rightArm.yRot = 0.0f;
            this.rightArm.zRot = 0.20f;
            this.leftArm.xRot  = Mth.PI;
            this.leftArm.yRot  = 0.0f;
            this.leftArm.zRot  = -0.20f;
            this.head.xRot     = -0.55f;
            return;
        }

        if (isMeditating) {
            // Pose Meditación:
            // Piernas dobladas hacia los lados formando una pose de yoga
            this.rightLeg.xRot = -1.45f;
            this.rightLeg.yRot = 0.55f;
            this.rightLeg.zRot = 0.10f;
            this.leftLeg.xRot  = -1.45f;
            this.leftLeg.yRot  = -0.55f;
            this.leftLeg.zRot  = -0.10f;

            // Brazos sobre las rodillas articulados suavemente
            this.rightArm.xRot = -0.75f;
            this.rightArm.yRot = -0.20f;
            this.rightArm.zRot = 0.10f;
            this.leftArm.xRot  = -0.75f;
            this.leftArm.yRot  = 0.20f;
            this.leftArm.zRot  = -0.10f;
            return;
        }

        if (isChargingKi) {
            // Pose Carga de Ki:
            // Brazos abiertos hacia los lados con pequeñas vibraciones continuas
            float tremor = Mth.sin(ageInTicks * 2.0f) * 0.06f;
            this.rightArm.xRot = 0.35f + tremor;
            this.rightArm.zRot = 0.65f;
            this.leftArm.xRot  = 0.35f - tremor;
            this.leftArm.zRot  = -0.65f;
            this.head.xRot     = 0.20f + tremor;
            
            // Un poco amplios para sostenerse
            this.rightLeg.zRot = 0.20f;
            this.leftLeg.zRot  = -0.20f;
            return;
        }

        // Flight poses apply only while airborne; a flying player on the ground keeps the vanilla
        // pose.
        if (isFlying && !player.onGround()) {
            // Detectar si el jugador está realmente en movimiento (velocidad significativa)
            double speed = player.getDeltaMovement().length();
            // Speed is in blocks per tick and includes vertical motion.
            boolean isMoving = speed > 0.08; // threshold > 0.08 bloques/tick

            if (isMoving) {
                // Pose Vuelo RÁPIDO (cuando se mueve):
                // Cabeza inclinada, brazo derecho estirado por encima de la cabeza, piernas rectas sin separar.
                this.head.xRot     = -0.85f;
                
                // Brazo derecho extendido hacia arriba, izquierdo pegado al cuerpo
                this.rightArm.xRot =  Mth.PI;
                this.rightArm.yRot =  0.0f;
                this.rightArm.zRot =  0.05f;
                this.leftArm.xRot  =  0.15f;
                this.leftArm.yRot  =  0.0f;
                this.leftArm.zRot  = -0.12f;

                // Piernas rectas y juntas detrás (componiendo la horizontalidad)
                this.rightLeg.xRot =  0.05f;
                this.leftLeg.xRot  =  0.05f;
                this.rightLeg.yRot =  0.0f;
                this.leftLeg.yRot  =  0.0f;
                this.rightLeg.zRot =  0.02f;
                this.leftLeg.zRot  = -0.02f;
            } else {
                // Pose Vuelo QUIETO (sin moverse):
                // De pie y derecho como estático, brazos ligeramente abiertos
                // y piernas sin separar mientras levita.
                this.rightLeg.xRot = 0.12f;
                this.leftLeg.xRot  = 0.06f;
                this.rightLeg.yRot = 0.0f;
                this.leftLeg.yRot  = 0.0f;
                this.rightLeg.zRot = 0.06f;
                this.leftLeg.zRot  = -0.06f;

                this.rightArm.xRot = 0.10f;
                this.leftArm.xRot  = 0.10f;
                this.rightArm.yRot = 0.0f;
                this.leftArm.yRot  = 0.0f;
                this.rightArm.zRot = 0.18f;
                this.leftArm.zRot  = -0.18f;
            }
        }
    }
}
