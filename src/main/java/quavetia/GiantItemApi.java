/*
 * Keeps giant item displays in the plugin config and in the world in step. Each display is a
 * numbered slot under Items, holding Material, Data, Glow and a Location string of
 * world;x;y;z;pitch;yaw. Slots are numbered from 1, and every scan stops at the first slot without
 * a Material. spawnGiant puts an invisible giant holding the item onto a hidden stand, and names
 * both with the slot number. The remove methods only despawn those entities, while the delete
 * methods also rewrite the slots, then save and reload the config so later reads see the change.
 */
package quavetia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GiantItemApi {

	public static void removeNearbyItem(Player p) {
		// The box reaches 4 blocks sideways and 8 up and down from the player. Only stands named
		// GiantStand that carry a giant are removed, and the config is left as it is, so the item
		// comes back on the next spawnAll.
		List<Entity> nearby = p.getNearbyEntities(4, 8, 4);
		for (Entity e : nearby) {
			if (e instanceof ArmorStand) {
				ArmorStand stand = (ArmorStand) e;
				if (stand.getCustomName() != null && stand.getCustomName().startsWith("GiantStand")) {
					if (stand.getPassenger() instanceof Giant) {
						Giant giant = (Giant) stand.getPassenger();
						giant.remove();
						stand.remove();
					}
				}
			}
		}
	}

	public static void removeAll() {
		boolean ready = false;
		int current = 0;
		// Walks slots 1, 2, 3 and so on until one has no Material; with slots 1 to 3 set, it
		// checks 4 and stops.
		while (ready == false) {
			current++;
			if (QuaveTia.getInstance().getConfig().getString("Items." + current + ".Material") != null) {
				try {
					// The Location string is split again for each part; parts 4 and 5 hold pitch
					// then yaw, which the Location constructor takes as yaw then pitch.
					World world = Bukkit.getWorld(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[0]);
					double x = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[1]);
					double y = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[2]);
					double z = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[3]);
					float pitch = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[4]);
					float yaw = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[5]);
					Location loc = new Location(world, x, y, z, yaw, pitch);
					// Searching from the stored point, the 8 block vertical reach covers the
					// stand, which spawnGiant places 8 blocks below that point.
					List<Entity> nearby = (List<Entity>) loc.getWorld().getNearbyEntities(loc, 4, 8, 4);
					for (Entity e : nearby) {
						if (e instanceof ArmorStand) {
							ArmorStand stand = (ArmorStand) e;
							if (stand.getCustomName() != null && stand.getCustomName().startsWith("GiantStand")) {
								if (stand.getPassenger() instanceof Giant) {
									Giant giant = (Giant) stand.getPassenger();
									giant.remove();
									stand.remove();
								}
							}
						}
					}
				} catch (Exception ex) {
					// A slot with an unknown world or a bad Location string logs the message and
					// is skipped, and the scan goes on to the next slot.
					System.out.println(ex.getMessage());
				}
			} else {
				ready = true;
			}
		}
	}
	
	public static void spawnAll() {
		boolean ready = false;
		int current = 0;
		while (ready == false) {
			current++;
			if (QuaveTia.getInstance().getConfig().getString("Items." + current + ".Material") != null) {
				// Any failure in a slot, such as an unknown material name or a bad Location, is
				// dropped silently and only that slot is skipped.
				try {
					// Data is read as an int, 0 when missing, and cut to a short for the item's
					// damage value.
					ItemStack item = new ItemStack(
							Material.getMaterial(
									QuaveTia.getInstance().getConfig().getString("Items." + current + ".Material")),
							1, (short) QuaveTia.getInstance().getConfig().getInt("Items." + current + ".Data"));
					World world = Bukkit.getWorld(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[0]);
					double x = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[1]);
					double y = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[2]);
					double z = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[3]);
					float pitch = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[4]);
					float yaw = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[5]);
					Location loc = new Location(world, x, y, z, yaw, pitch);
					boolean glow = QuaveTia.getInstance().getConfig().getBoolean("Items." + current + ".Glow");
					// The slot number goes into both entity names, which is how deleteNearbyItem
					// and deleteAll find the slot again.
					spawnGiant(loc, item, glow, current);
				} catch (Exception e) {
				}
			} else {
				ready = true;
			}
		}
	}

	public static void spawnGiantItem(Location loc, ItemStack item, Boolean glow) {
		// The type name is stored so spawnAll can read it back with Material.getMaterial, and the
		// durability is stored as the data value.
		String material = item.getType().toString();
		int data = item.getDurability();
		// Coordinates are written as plain doubles in the same order the spawn and remove scans
		// split them.
		String location = loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ()
				+ ";" + loc.getPitch() + ";" + loc.getYaw();
		boolean ready = false;
		int slot = 0;
		// Finds the first slot without a Material, one past the last filled slot; with slots 1 to
		// 3 set, the new item takes slot 4.
		while (ready == false) {
			slot++;
			if (QuaveTia.getInstance().getConfig().getString("Items." + slot + ".Material") == null) {
				ready = true;
			}
		}
		QuaveTia.getInstance().getConfig().set("Items." + slot + ".Material", material);
		QuaveTia.getInstance().getConfig().set("Items." + slot + ".Data", data);
		QuaveTia.getInstance().getConfig().set("Items." + slot + ".Glow", glow.booleanValue());
		QuaveTia.getInstance().getConfig().set("Items." + slot + ".Location", location);
		// Saving then reloading makes the file and the in-memory config match before the giant is
		// spawned under the new slot number.
		QuaveTia.getInstance().saveConfig();
		QuaveTia.getInstance().reloadConfig();
		spawnGiant(loc, item, glow, slot);
	}
	
	/**
	 * Removes slot number by shifting each later slot down one place, which keeps the numbering
	 * contiguous. For example, with slots 1 to 4, deleting 2 moves 3 to 2 and 4 to 3, then clears
	 * 4.
	 */
	public static void deleteConfig(Integer number) {
		boolean ready = false;
		int slot = 0;
		// Same scan as spawnGiantItem, so slot ends one past the last filled slot and max is the
		// last filled slot.
		while (ready == false) {
			slot++;
			if (QuaveTia.getInstance().getConfig().getString("Items." + slot + ".Material") == null) {
				ready = true;
			}
		}
		int max = slot - 1;
		// Each step reads slot current+1 before the next step overwrites it, so going upward loses
		// no entry.
		for (int current = number; current < max; current++) {
			QuaveTia.getInstance().getConfig().set("Items." + current + ".Material", 
					QuaveTia.getInstance().getConfig().getString("Items." + (current + 1) + ".Material"));
			QuaveTia.getInstance().getConfig().set("Items." + current + ".Data", 
					QuaveTia.getInstance().getConfig().getInt("Items." + (current + 1) +  ".Data"));
			QuaveTia.getInstance().getConfig().set("Items." + current + ".Glow", 
					QuaveTia.getInstance().getConfig().getBoolean("Items." + (current + 1) + ".Glow"));
			QuaveTia.getInstance().getConfig().set("Items." + current + ".Location", 
					QuaveTia.getInstance().getConfig().getString("Items." + (current + 1) + ".Location"));
		}
		// After the shift, slot max repeats what now sits in max-1, so its keys and section are
		// removed, and the section one above is cleared too.
		QuaveTia.getInstance().getConfig().set("Items." + max + ".Material", null);
		QuaveTia.getInstance().getConfig().set("Items." + max + ".Data", null);
		QuaveTia.getInstance().getConfig().set("Items." + max + ".Glow", null);
		QuaveTia.getInstance().getConfig().set("Items." + max + ".Location", null);
		QuaveTia.getInstance().getConfig().set("Items." + max, null);
		QuaveTia.getInstance().getConfig().set("Items." + (max + 1), null);
		QuaveTia.getInstance().saveConfig();
		QuaveTia.getInstance().reloadConfig();
	}
	
	/**
	 * Like removeNearbyItem, but this also deletes the slot named in the giant's "GiantItem;<n>"
	 * name, and respawns the remaining items under their new slot numbers.
	 */
	public static void deleteNearbyItem(Player p) {
		List<Entity> nearby = p.getNearbyEntities(4, 8, 4);
		List<Integer> numbers = new ArrayList<Integer>();
		for (Entity e : nearby) {
			if (e instanceof ArmorStand) {
				ArmorStand stand = (ArmorStand) e;
				if (stand.getCustomName() != null && stand.getCustomName().startsWith("GiantStand")) {
					if (stand.getPassenger() instanceof Giant) {
						Giant giant = (Giant) stand.getPassenger();
						// The slot number is the part after the semicolon in the name spawnGiant
						// gave the giant; a name that does not parse adds no number, but the
						// entities are still removed.
						String number = giant.getCustomName().split(";")[1];
						try {
							numbers.add(Integer.valueOf(number));
						} catch (Exception e1) {
						}
						giant.remove();
						stand.remove();
					}
				}
			}
		}
		// Each delete shifts the later slots down, so the highest slot goes first. Then the rest are
		// respawned, so that their names carry their new slot numbers.
		Collections.sort(numbers, Collections.reverseOrder());
		for (int number : numbers) {
			deleteConfig(number);
		}
		removeAll();
		spawnAll();
	}
	/**
	 * Despawns the giants near each stored location, then clears the slots named by those giants
	 * once the scan has passed every stored slot. The config is saved once, at the end.
	 */
	public static void deleteAll() {
		List<Integer> numbers = new ArrayList<Integer>();
		boolean ready = false;
		int current = 0;
		while (ready == false) {
			current++;
			if (QuaveTia.getInstance().getConfig().getString("Items." + current + ".Material") != null) {
				try {
					World world = Bukkit.getWorld(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[0]);
					double x = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[1]);
					double y = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[2]);
					double z = Double.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[3]);
					float pitch = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[4]);
					float yaw = Float.valueOf(QuaveTia.getInstance().getConfig()
							.getString("Items." + current + ".Location").split(";")[5]);
					Location loc = new Location(world, x, y, z, yaw, pitch);
					List<Entity> nearby = (List<Entity>) loc.getWorld().getNearbyEntities(loc, 4, 8, 4);
					for (Entity e : nearby) {
						if (e instanceof ArmorStand) {
							ArmorStand stand = (ArmorStand) e;
							if (stand.getCustomName() != null && stand.getCustomName().startsWith("GiantStand")) {
								if (stand.getPassenger() instanceof Giant) {
									Giant giant = (Giant) stand.getPassenger();
									// A giant whose name gives no number is still removed, but
									// clears no slot.
									try {
										String number = giant.getCustomName().split(";")[1];
										numbers.add(Integer.parseInt(number));
									} catch (Exception e1) {
									}
									giant.remove();
									stand.remove();
								}
							}
						}
					}
				} catch (Exception ex) {
					System.out.println(ex.getMessage());
				}
			} else {
				ready = true;
			}
		}
		// Slots are cleared only after the loop, because the loop stops at the first slot without
		// a Material and clearing one mid scan would end it early. Unlike deleteConfig, nothing is
		// shifted here.
		for (int number : numbers) {
			QuaveTia.getInstance().getConfig().set("Items." + number + ".Material", null);
			QuaveTia.getInstance().getConfig().set("Items." + number + ".Data", null);
			QuaveTia.getInstance().getConfig().set("Items." + number + ".Glow", null);
			QuaveTia.getInstance().getConfig().set("Items." + number + ".Location", null);
			QuaveTia.getInstance().getConfig().set("Items." + number, null);
		}
		QuaveTia.getInstance().saveConfig();
		QuaveTia.getInstance().reloadConfig();
	}

	/**
	 * Spawns an invisible giant holding the item, riding a stand, with both entities named after
	 * slot number.
	 */
	public static void spawnGiant(Location loc, ItemStack item, Boolean glow, Integer number) {
		// The giant spawns at loc and then rides the stand once it is mounted below.
		Giant giant = loc.getWorld().spawn(loc, Giant.class);
		if (glow == true) {
			// Any enchantment makes the item render with a glint; this changes the passed
			// ItemStack itself.
			item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		giant.getEquipment().setItemInHand(item);
		// A drop chance of 0 keeps the item from dropping if the giant dies.
		giant.getEquipment().setItemInHandDropChance(0);
		giant.setCanPickupItems(false);
		giant.setCustomName("GiantItem;" + number);
		giant.setCustomNameVisible(false);
		// Both entities are kept when no player is near, so a display does not vanish on its own.
		giant.setRemoveWhenFarAway(false);
		// The effect lasts Integer.MAX_VALUE ticks, so the giant stays hidden and only its held
		// item shows.
		giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 999));
		// The giant rides an invisible stand 8 blocks lower so its held item appears at the target location
		ArmorStand stand = loc.getWorld().spawn(loc.clone().subtract(0, 8, 0), ArmorStand.class);
		// The remove and delete methods find displays by this GiantStand prefix, and read the slot
		// number from the giant's name.
		stand.setCustomName("GiantStand;" + number);
		stand.setCustomNameVisible(false);
		// With no gravity the stand, and so the giant, stays fixed in place.
		stand.setGravity(false);
		stand.setVisible(false);
		stand.setRemoveWhenFarAway(false);
		stand.setPassenger(giant);
	}
}
