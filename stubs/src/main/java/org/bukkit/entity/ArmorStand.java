// Stand-in for the Bukkit API's ArmorStand.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {
	private boolean visible = true;

	/** Nothing falls here. */
	public void setGravity(boolean gravity) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
