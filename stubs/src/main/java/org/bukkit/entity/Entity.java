// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

public class Entity {
	private Location location;
	private String customName;
	private Entity passenger;

	public Location getLocation() {
		return location.clone();
	}

	/** Moves the entity, and places it in the location's world the first time. */
	public boolean teleport(Location location) {
		if (this.location == null) {
			location.getWorld().getEntities().add(this);
		}
		this.location = location.clone();
		return true;
	}

	/** The other entities in the box of these half-sizes around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = (List<Entity>) location.getWorld().getNearbyEntities(location, x, y, z);
		nearby.remove(this);
		return nearby;
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** No name tags are drawn here. */
	public void setCustomNameVisible(boolean visible) {
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		return true;
	}
}
