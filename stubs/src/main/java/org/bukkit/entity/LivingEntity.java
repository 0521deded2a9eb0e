// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final EntityEquipment equipment = new EntityEquipment();
	private final List<PotionEffect> effects = new ArrayList<>();

	public EntityEquipment getEquipment() {
		return equipment;
	}

	/** No items lie about here. */
	public void setCanPickupItems(boolean pickup) {
	}

	/** Nothing despawns here. */
	public void setRemoveWhenFarAway(boolean remove) {
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// This appends duplicates of a type, whereas Bukkit keeps one active effect per type.
		return effects.add(effect);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects;
	}
}
