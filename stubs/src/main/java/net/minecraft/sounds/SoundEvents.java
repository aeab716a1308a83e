// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ANVIL_LAND = of("anvil_land");
    public static final SoundEvent BEACON_ACTIVATE = of("beacon_activate");
    public static final SoundEvent BEACON_POWER_SELECT = of("beacon_power_select");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = of("chorus_fruit_teleport");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("enchantment_table_use");
    public static final SoundEvent ENDERMAN_TELEPORT = of("enderman_teleport");
    public static final SoundEvent ENDER_DRAGON_GROWL = of("ender_dragon_growl");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("experience_orb_pickup");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = of("firework_rocket_blast");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = of("firework_rocket_launch");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("lightning_bolt_thunder");
    public static final SoundEvent PLAYER_ATTACK_CRIT = of("player_attack_crit");
    public static final SoundEvent PLAYER_ATTACK_STRONG = of("player_attack_strong");
    public static final SoundEvent PLAYER_LEVELUP = of("player_levelup");
    public static final SoundEvent PORTAL_TRIGGER = of("portal_trigger");
    public static final SoundEvent TOTEM_USE = of("totem_use");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = of("ui_toast_challenge_complete");
    public static final SoundEvent VILLAGER_YES = of("villager_yes");
    public static final SoundEvent WOOL_BREAK = of("wool_break");
    public static final SoundEvent WOOL_PLACE = of("wool_place");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(of("armor_equip_iron"));
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(of("generic_explode"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = Holder.direct(of("note_block_bell"));

    /**
     * Ids are built from these flat names, unlike Minecraft, whose ids are dotted paths such as
     * block.anvil.land, and the holders here are direct rather than registry references.
     */
    private static SoundEvent of(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
