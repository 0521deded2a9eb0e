// Stand-in for the Bukkit API's PotionEffect.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;

	/** Nothing wears off here, so only the type counts. */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
