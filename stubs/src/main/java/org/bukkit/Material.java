// Stand-in for the Bukkit API's Material: a handful of the numeric ids of Minecraft 1.8 to 1.12.
package org.bukkit;

public enum Material {
	STONE(1), WOOL(35), GOLD_BLOCK(41), DIAMOND(264), DIAMOND_SWORD(276);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
