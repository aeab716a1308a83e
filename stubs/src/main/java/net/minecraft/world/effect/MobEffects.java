// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft): the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = Holder.direct(new MobEffect("speed", true));
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(new MobEffect("slowness", false));
    public static final Holder<MobEffect> DAMAGE_BOOST = Holder.direct(new MobEffect("strength", true));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect("resistance", true));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration", true));
}
