// Stand-in for NeoForge 21.1: the tool actions the mod's blocks answer to.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility SHOVEL_FLATTEN = ItemAbility.get("shovel_flatten");
    public static final ItemAbility HOE_TILL = ItemAbility.get("till");
}
