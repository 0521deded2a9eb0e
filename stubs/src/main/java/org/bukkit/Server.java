// Stand-in for a Bukkit server, which is the host of the plug-ins: it loads them from their jars, holds
// the one world "world", and reads console lines with which a person plays the players' part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	/** Every message sent to a player or to the console, as "receiver: message". */
	public final List<String> messages = new ArrayList<>();
	public final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			message(getName(), message);
		}
	};

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void message(String receiver, String message) {
		messages.add(receiver + ": " + message);
		System.out.println(receiver + ": " + message);
	}

	/** Loads a plug-in from its jar (or class folder): plugin.yml read, main class made, commands registered, enabled. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		plugin.init((String) description.get("name"), commands == null ? Collections.emptySet() : commands.keySet());
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Disables the plug-ins, and drops their listeners. */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			pluginManager.unregisterEvents(plugin);
		}
	}

	/** As a server's reload: every plug-in disabled, then enabled again. */
	public void reload() {
		stop();
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
	}

	public Player join(String name) {
		Player player = new Player(name);
		player.teleport(new Location(world, 0.5, 64, 0.5, 0, 0));
		players.put(name, player);
		return player;
	}

	/** The sender types "/" and the line: it goes to the plug-in command that it names. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/** The player hits each entity near it; prints whether a listener cancelled the damage. */
	public void hit(Player player) {
		for (Entity entity : player.getNearbyEntities(4, 8, 4)) {
			EntityDamageEvent event = new EntityDamageEvent(entity);
			pluginManager.callEvent(event);
			System.out.println(player.getName() + " hits " + describe(entity) + (event.isCancelled() ? ": cancelled" : ": damaged"));
		}
	}

	private static String describe(Entity entity) {
		Location l = entity.getLocation();
		String text = entity.getClass().getSimpleName() + " "
				+ (entity instanceof Player ? ((Player) entity).getName() : entity.getCustomName()) + " at " + l.getX()
				+ " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch();
		if (entity instanceof LivingEntity) {
			ItemStack item = ((LivingEntity) entity).getEquipment().getItemInHand();
			if (item != null) {
				text += " holding " + item.getType() + ":" + item.getDurability() + " " + item.getEnchantments();
			}
			text += " effects " + ((LivingEntity) entity).getActivePotionEffects();
		}
		return entity.getPassenger() == null ? text : text + " carrying " + entity.getPassenger().getCustomName();
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	/** Carries out one console line; false for "stop". */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			join(words[1]);
			break;
		case "op":
			player(words[1]).setOp(true);
			break;
		case "tp":
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
			break;
		case "as":
			dispatch(player(words[1]), line.trim().split(" +", 3)[2]);
			break;
		case "hit":
			hit(player(words[1]));
			break;
		case "entities":
			for (Entity entity : world.getEntities()) {
				System.out.println(describe(entity));
			}
			break;
		case "reload":
			reload();
			break;
		case "":
			break;
		default:
			dispatch(console, line);
		}
		return true;
	}

	/** Loads each plug-in named on the command line, then reads console lines until "stop" or their end. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.console(line)) {
					break;
				}
			} catch (RuntimeException ex) {
				System.out.println("Cannot do \"" + line + "\": " + ex);
			}
		}
		server.stop();
	}
}
