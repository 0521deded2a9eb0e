// Stand-in for the Bukkit API's EntityEquipment: only the hand.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack itemInHand;

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** Nothing dies here, so nothing drops. */
	public void setItemInHandDropChance(float chance) {
	}
}
