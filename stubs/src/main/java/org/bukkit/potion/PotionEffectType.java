// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
	/**
	 * Only this effect type exists in this stub, while Bukkit defines many more.
	 */
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
