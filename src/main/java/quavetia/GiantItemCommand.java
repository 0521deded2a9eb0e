/*
 * Handles the giantitem command by argument count. One argument runs remove or delete on the
 * displays near the player. Two arguments run remove all, delete all or spawn an item, and three
 * spawn an item with a glow flag. Each action needs its own permission or op. Nearby and spawn
 * actions need a player, while the all actions accept any sender.
 */
package quavetia;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiantItemCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("remove")) {
				if (cs instanceof Player) {
					Player p = (Player)cs;
					if (p.hasPermission("quavetia.remove.nearby") || (p.isOp())) {
						GiantItemApi.removeNearbyItem(p);
						// The success message is sent whether or not a display was near.
						p.sendMessage("§2[§aQuaveTia§2] §7You success removed a nearby Giant Item.");
					} else {
						p.sendMessage("§2[§aQuaveTia§2] §7You dont have enough Permissions!");
					}
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7This command is only for Players!");
				}
			} else if (args[0].equalsIgnoreCase("delete")) {
				if (cs instanceof Player) {
					Player p = (Player) cs;
					if (p.hasPermission("quavetia.delete.nearby") || (p.isOp())) {
						GiantItemApi.deleteNearbyItem(p);
						p.sendMessage("§2[§aQuaveTia§2] §7You success deleted a nearby Giant Item.");
					} else {
						p.sendMessage("§4[§cQuaveTia§4] §7You dont have enough Permissions!");
					}
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7This command is only for Players!");
				}
			} else {
				cs.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("remove") && args[1].equalsIgnoreCase("all")) {
				// There is no player check here, so the console can use this; removeAll works from
				// stored locations, not from a player's position.
				if (cs.hasPermission("quavetia.remove.all") || (cs.isOp())) {
					GiantItemApi.removeAll();
					cs.sendMessage("§2[§aQuaveTia§2] §7You success removed all Giant Items.");
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7You dont have enough Permissions!");
				}
			} else if (args[0].equalsIgnoreCase("delete") && args[1].equalsIgnoreCase("all")) {
				if (cs.hasPermission("quavetia.delete.all") || (cs.isOp())) {
					GiantItemApi.deleteAll();
					cs.sendMessage("§2[§aQuaveTia§2] §7You success deleted all Giant Items.");
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7You dont have enough Permissions!");
				}
			} else if (args[0].equalsIgnoreCase("spawn")) {
				if (cs instanceof Player) {
					Player p = (Player) cs;
					if (p.hasPermission("quavetia.spawn") || p.isOp()) {
						ItemStack item = null;
						// The argument is a numeric material id, optionally followed by a colon
						// and a data value, as in 5:2 for id 5 with data 2; without a colon the
						// data value is 0.
						if (args[1].contains(":")) {
							try {
								item = new ItemStack(
										Material.getMaterial(Integer.parseInt(args[1].split(":")[0])), 1,
										Short.valueOf(args[1].split(":")[1]));
								// Spawns at the player's own position with no glow; any parse
								// error or failure while spawning shows Wrong Usage instead of the
								// success message.
								GiantItemApi.spawnGiantItem(p.getLocation(), item, false);
								p.sendMessage("§2[§aQuaveTia§2] §7You success spawned a Giant Item!");
							} catch (Exception ex) {
								p.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
							}
						} else {
							try {
								// Without a colon the split returns the whole argument, so index 0
								// is the id.
								item = new ItemStack(
										Material.getMaterial(Integer.parseInt(args[1].split(":")[0])), 1,
										(short)0);
								GiantItemApi.spawnGiantItem(p.getLocation(), item, false);
								p.sendMessage("§2[§aQuaveTia§2] §7You success spawned a Giant Item!");
							} catch (Exception ex) {
								p.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
							}
						}
					} else {
						p.sendMessage("§4[§cQuaveTia§4] §7You dont have enough Permissions!");
					}
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7This command is only for Players!");
				}
			} else {
				cs.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
			}
		} else if (args.length == 3) {
			if (args[0].equalsIgnoreCase("spawn")) {
				if (cs instanceof Player) {
					Player p = (Player) cs;
					if (p.hasPermission("quavetia.spawn") || p.isOp()) {
						ItemStack item = null;
						if (args[1].contains(":")) {
							try {
								item = new ItemStack(
										Material.getMaterial(Integer.parseInt(args[1].split(":")[0])), 1,
										Short.valueOf(args[1].split(":")[1]));
								// Boolean.valueOf gives true only for "true" in any letter case;
								// anything else spawns without glow.
								GiantItemApi.spawnGiantItem(p.getLocation(), item, Boolean.valueOf(args[2]));
								p.sendMessage("§2[§aQuaveTia§2] §7You success spawned a Giant Item!");
							} catch (Exception ex) {
								p.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
							}
						} else {
							try {
								item = new ItemStack(
										Material.getMaterial(Integer.parseInt(args[1].split(":")[0])), 1,
										(short)0);
								GiantItemApi.spawnGiantItem(p.getLocation(), item, Boolean.valueOf(args[2]));
								p.sendMessage("§2[§aQuaveTia§2] §7You success spawned a Giant Item!");
							} catch (Exception ex) {
								p.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
							}
						}
					} else {
						p.sendMessage("§4[§cQuaveTia§4] §7You dont have enough Permissions!");
					}
				} else {
					cs.sendMessage("§4[§cQuaveTia§4] §7This command is only for Players!");
				}
			} else {
				cs.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
			}
		} else {
			cs.sendMessage("§4[§cQuaveTia§4] §7Wrong Usage!");
		}
		// Returning true even on wrong usage keeps Bukkit from also printing the command's usage
		// text.
		return true;
	}
}
