/*
 * Holds the client's process-wide copy of the local player's Ki state in static fields, plus a
 * per-entity table of other players' power stats. The update call overwrites the main stats in one
 * go, and single setters change individual flags. HUD code such as KiOverlay only reads these
 * values through the getters. The attack charge values are clamped on write and reset when
 * charging stops. The screen-shake countdown only decays when tickScreenShake is called once per
 * tick.
 */
package com.torrilin.client;

import com.torrilin.attachment.KiData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Oyuncunun tekil Ki (Ruhsal Enerji) seviyesini, form durumunu ve diğer oyuncuların Power Level verilerini tutar
 */
public class ClientKiHandler {
    private static float currentKi = 100.0F;
    private static float maxKi = 100.0F;
    private static int formId = KiData.FORM_BASE;
    private static boolean isFlying = false;
    private static boolean isCharging = false;
    private static boolean isMeditating = false;
    private static int powerLevel = 500;
    private static int maxUnlockedForm = KiData.FORM_ULTRA_INSTINCT;

    private static float kamehamehaCharge = 0.0F;
    private static boolean isChargingKamehameha = false;
    private static float spiritBombCharge = 0.0F;
    private static boolean isChargingSpiritBomb = false;

    /**
     * Separate counters, not part of the update payload, so they change only through their own
     * setters.
     */
    private static int flySprintTicks = 0;
    private static int screenShakeTicks = 0;
    private static float screenShakeIntensity = 0.0F;

    public static int getFlySprintTicks() { return flySprintTicks; }
    /**
     * Negative input is clamped to 0, so callers may decrement freely without going below zero.
     */
    public static void setFlySprintTicks(int ticks) { flySprintTicks = Math.max(0, ticks); }

    public static int getScreenShakeTicks() { return screenShakeTicks; }
    public static float getScreenShakeIntensity() { return screenShakeIntensity; }
    /**
     * No clamping here; if ticks is 0 or negative, tickScreenShake never enters its branch, so the
     * intensity keeps whatever value was passed.
     */
    public static void setScreenShake(int ticks, float intensity) {
        screenShakeTicks = ticks;
        screenShakeIntensity = intensity;
    }
    /**
     * Counts down one per call and clears the intensity on the tick it reaches zero, e.g. set(3,
     * 2.0) gives intensity 2.0 for three calls, then 0.
     */
    public static void tickScreenShake() {
        if (screenShakeTicks > 0) {
            screenShakeTicks--;
            if (screenShakeTicks == 0) screenShakeIntensity = 0.0F;
        }
    }

    /**
     * Overwrites all eight main fields at once with the given values, with no range checks; a
     * maxKi of 0 passed here reaches the HUD ratio unchanged.
     */
    public static void update(float ki, float max, int form, boolean flying, boolean charging, boolean meditating, int pl, int maxForm) {
        currentKi = ki;
        maxKi = max;
        formId = form;
        isFlying = flying;
        isCharging = charging;
        isMeditating = meditating;
        powerLevel = pl;
        maxUnlockedForm = maxForm;
    }

    public static float getCurrentKi() { return currentKi; }
    public static float getMaxKi() { return maxKi; }
    public static int getFormId() { return formId; }
    public static void setFormId(int id) { formId = id; }
    public static boolean isFlying() { return isFlying; }
    public static void setFlying(boolean flying) { isFlying = flying; }
    public static boolean isCharging() { return isCharging; }
    public static void setCharging(boolean charging) { isCharging = charging; }
    public static boolean isMeditating() { return isMeditating; }
    public static void setMeditating(boolean meditating) { isMeditating = meditating; }
    public static int getPowerLevel() { return powerLevel; }
    public static int getMaxUnlockedForm() { return maxUnlockedForm; }

    public static float getKamehamehaCharge() { return kamehamehaCharge; }
    /**
     * Clamped to 0.0 to 3.0, so the HUD's charge / 3 always lands between 0% and 100%.
     */
    public static void setKamehamehaCharge(float charge) { kamehamehaCharge = Math.max(0.0F, Math.min(3.0F, charge)); }
    public static boolean isChargingKamehameha() { return isChargingKamehameha; }
    /**
     * Starting a charge keeps any leftover charge value; only stopping resets it to zero.
     */
    public static void setChargingKamehameha(boolean charging) {
        isChargingKamehameha = charging;
        if (!charging) kamehamehaCharge = 0.0F;
    }

    public static float getSpiritBombCharge() { return spiritBombCharge; }
    /**
     * Clamped to 0.0 to 5.0, matching the divisor the HUD uses for the Spirit Bomb percentage.
     */
    public static void setSpiritBombCharge(float charge) { spiritBombCharge = Math.max(0.0F, Math.min(5.0F, charge)); }
    public static boolean isChargingSpiritBomb() { return isChargingSpiritBomb; }
    public static void setChargingSpiritBomb(boolean charging) {
        isChargingSpiritBomb = charging;
        if (!charging) spiritBombCharge = 0.0F;
    }

    /**
     * Diğer oyuncuların Power Level ve Ki istatistikleri
     */
    public record TrackedPlayerKi(int powerLevel, float currentKi, float maxKi, int formId, String name) {}
    /**
     * Keyed by entity id. The concurrent map lets puts and gets come from different threads
     * without extra locking.
     */
    private static final Map<Integer, TrackedPlayerKi> trackedPlayers = new ConcurrentHashMap<>();

    public static void updateTrackedPlayer(int entityId, int powerLevel, float currentKi, float maxKi, int formId, String name) {
        // Replaces any earlier snapshot for the same id with a fresh immutable record.
        trackedPlayers.put(entityId, new TrackedPlayerKi(powerLevel, currentKi, maxKi, formId, name));
    }

    public static TrackedPlayerKi getTrackedPlayer(int entityId) {
        // Returns null for an id that has never been updated, so callers must handle that case.
        return trackedPlayers.get(entityId);
    }
}
