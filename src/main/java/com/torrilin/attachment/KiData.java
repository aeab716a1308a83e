/*
 * Mutable per-player record of ki energy, current form, flight, charge and meditation flags, power
 * level and highest unlocked form, persisted through a record codec with one named field per
 * value. The setters clamp their input: current ki stays within 0..maxKi, max ki is at least 10,
 * power level is at least 1, and the unlocked form stays between 1 and 4. The constructor and
 * copyFrom skip those clamps. addKi and consumeKi go through setCurrentKi, so they inherit its
 * bounds.
 */
package com.torrilin.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Oyuncunun Ki enerjisini, form ve durum bilgilerini ve Güç Seviyesini tutan veri yapısı.
 */
public class KiData {
    /**
     * The group order must match the eight-argument constructor, because apply passes the decoded
     * values to KiData::new by position.
     */
    public static final Codec<KiData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("current_ki").forGetter(KiData::getCurrentKi),
                    Codec.FLOAT.fieldOf("max_ki").forGetter(KiData::getMaxKi),
                    Codec.INT.fieldOf("form_id").forGetter(KiData::getFormId),
                    Codec.BOOL.fieldOf("is_flying").forGetter(KiData::isFlying),
                    Codec.BOOL.fieldOf("is_charging").forGetter(KiData::isCharging),
                    Codec.BOOL.fieldOf("is_meditating").forGetter(KiData::isMeditating),
                    Codec.INT.fieldOf("power_level").forGetter(KiData::getPowerLevel),
                    Codec.INT.fieldOf("max_unlocked_form").forGetter(KiData::getMaxUnlockedForm)
            ).apply(instance, KiData::new)
    );

    public static final int FORM_BASE = 0;
    public static final int FORM_SSJ1 = 1;
    public static final int FORM_SSJ2 = 2;
    public static final int FORM_SSJ3 = 3;
    public static final int FORM_ULTRA_INSTINCT = 4;
    public static final int FORM_KAIOKEN = 5;
    /**
     * Has the same value as FORM_SSJ1, so both names refer to form id 1.
     */
    public static final int FORM_SUPER_SAIYAN = 1;

    private float currentKi;
    private float maxKi;
    private int formId;
    private boolean isFlying;
    private boolean isCharging;
    private boolean isMeditating;
    private int powerLevel;
    private int maxUnlockedForm;

    // Varsayılan oluşturucu
    public KiData() {
        // A fresh record has full ki (100 of 100), the base form, power level 500, and SSJ1
        // already unlocked.
        this(100.0f, 100.0f, FORM_BASE, false, false, false, 500, FORM_SSJ1);
    }

    // Yapıcı fonksiyon
    public KiData(float currentKi, float maxKi, int formId, boolean isFlying, boolean isCharging, boolean isMeditating, int powerLevel, int maxUnlockedForm) {
        this.currentKi = currentKi;
        this.maxKi = maxKi;
        this.formId = formId;
        this.isFlying = isFlying;
        this.isCharging = isCharging;
        this.isMeditating = isMeditating;
        this.powerLevel = powerLevel;
        this.maxUnlockedForm = maxUnlockedForm;
    }

    // --- GETTERLAR ---
    public float getCurrentKi() { return currentKi; }
    public float getMaxKi() { return maxKi; }
    public int getFormId() { return formId; }
    public boolean isFlying() { return isFlying; }
    public boolean isCharging() { return isCharging; }
    public boolean isMeditating() { return isMeditating; }
    public int getPowerLevel() { return powerLevel; }
    public int getMaxUnlockedForm() { return maxUnlockedForm; }

    // --- SETTERLAR ---
    public void setCurrentKi(float currentKi) {
        // Clamps against the current maxKi, so when both values rise, maxKi should be set first.
        // With maxKi 100, setCurrentKi(150) stores 100 and setCurrentKi(-5) stores 0.
        this.currentKi = Math.max(0, Math.min(currentKi, maxKi));
    }

    public void setMaxKi(float maxKi) {
        // Floor of 10. Lowering the maximum pulls current ki down with it: with current 80,
        // setMaxKi(50) leaves both at 50.
        this.maxKi = Math.max(10, maxKi);
        if (this.currentKi > this.maxKi) this.currentKi = this.maxKi;
    }

    public void setFormId(int formId) { this.formId = formId; }
    public void setFlying(boolean flying) { isFlying = flying; }
    public void setCharging(boolean charging) { isCharging = charging; }
    public void setMeditating(boolean meditating) { isMeditating = meditating; }

    public void setPowerLevel(int powerLevel) {
        // Never below 1; zero and negative inputs store 1.
        this.powerLevel = Math.max(1, powerLevel);
    }

    public void setMaxUnlockedForm(int maxUnlockedForm) {
        // Kept within 1..4, so this setter can never store base form 0 or Kaioken id 5 as the
        // highest unlocked form. For example, 7 becomes 4 and 0 becomes 1.
        this.maxUnlockedForm = Math.max(FORM_SSJ1, Math.min(FORM_ULTRA_INSTINCT, maxUnlockedForm));
    }

    // --- YARDIMCI METOTLAR ---
    public void addKi(float amount) {
        // A negative amount drains ki. Any overshoot past 0 or maxKi is discarded by the clamp.
        this.setCurrentKi(this.currentKi + amount);
    }

    public boolean consumeKi(float amount) {
        // Fails without changing anything when ki is short. With 30 ki and a cost of 40, it
        // returns false and 30 remains.
        if (this.currentKi >= amount) {
            this.setCurrentKi(this.currentKi - amount);
            return true;
        }
        return false;
    }

    // Başka bir örnekteki tüm alanları doğrudan kopyalar
    public void copyFrom(KiData other) {
        // Copies the raw values without clamping, so out-of-range fields in the source stay out of
        // range here.
        this.currentKi = other.currentKi;
        this.maxKi = other.maxKi;
        this.formId = other.formId;
        this.isFlying = other.isFlying;
        this.isCharging = other.isCharging;
        this.isMeditating = other.isMeditating;
        this.powerLevel = other.powerLevel;
        this.maxUnlockedForm = other.maxUnlockedForm;
    }
}
