package quavetia;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in loaded from its classes and plugin.yml by the stand-in server, as a server loads it. */
class QuaveTiaTest {
	/**
	 * This path is relative to the working directory, and it only matches the stub JavaPlugin's
	 * plugins/<name>/config.yml when plugin.yml names the plug-in QuaveTia.
	 */
	private static final File CONFIG = new File("plugins/QuaveTia/config.yml");
	/**
	 * This is the prefix of every success reply, and tests append the rest, as in "spawned a Giant
	 * Item!".
	 */
	private static final String DONE = "§2[§aQuaveTia§2] §7You success ";
	private Server server;

	@BeforeEach
	void startServer() throws Exception {
		// The file is deleted so that items saved by an earlier test are not spawned on enable.
		CONFIG.delete();
		// The constructor registers this server with Bukkit, so Bukkit.getWorld in later steps
		// reaches it.
		server = new Server();
	}

	private void enable() throws Exception {
		// The code source is the class folder or jar that holds QuaveTia, and the server finds
		// plugin.yml there. Each test enables the plug-in itself, so a test can write a config
		// first.
		server.load(new File(QuaveTia.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	private Player op(String name) {
		Player player = server.join(name);
		// The stub Player holds every permission when it is op.
		player.setOp(true);
		return player;
	}

	/** The player goes to x 0.5, y 64 and this z, with yaw 90 and pitch 10, and types the command. */
	private void typeAt(Player player, double z, String command) {
		player.teleport(new Location(Bukkit.getWorld("world"), 0.5, 64, z, 90, 10));
		server.dispatch(player, command);
	}

	private String lastMessage() {
		return server.messages.get(server.messages.size() - 1);
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
	}

	/** Each giant item, sorted, once checked to be an invisible giant on an invisible stand 8 blocks below. */
	private List<String> items() {
		List<String> items = new ArrayList<String>();
		int others = 0;
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			if (entity instanceof ArmorStand) {
				ArmorStand stand = (ArmorStand) entity;
				// A stand with no giant, or with another passenger, fails the test here.
				Giant giant = (Giant) stand.getPassenger();
				Location at = giant.getLocation();
				ItemStack item = giant.getEquipment().getItemInHand();
				assertFalse(stand.isVisible());
				assertTrue(giant.getActivePotionEffects().toString().startsWith("[INVISIBILITY"));
				// The stand sits 8 blocks below the giant: a giant at y 70 needs its stand at y
				// 62.
				assertEquals(asList(at.getX(), at.getY() - 8, at.getZ()),
						asList(stand.getLocation().getX(), stand.getLocation().getY(), stand.getLocation().getZ()));
				items.add(stand.getCustomName() + " " + giant.getCustomName() + " " + at.getX() + " " + at.getY() + " "
						+ at.getZ() + " " + at.getYaw() + " " + at.getPitch() + " " + item.getType() + ":"
						+ item.getDurability() + " " + item.getEnchantments());
			} else if (!(entity instanceof Player)) {
				others++;
			}
		}
		// Every entity that is neither a stand nor a player is counted, so a giant without a
		// stand, or a stray entity, breaks this equality.
		assertEquals(items.size(), others);
		Collections.sort(items);
		return items;
	}

	@Test
	void enableSpawnsTheStoredItemsAndDisableDespawnsThemKeepingTheConfig() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// The stored Location reads world;x;y;z;pitch;yaw, as the expected yaw 90 and pitch 10
		// show, and Glow true yields the DURABILITY enchantment.
		Files.write(CONFIG.toPath(), ("Items:\n  1:\n    Material: DIAMOND_SWORD\n    Data: 0\n    Glow: true\n"
				+ "    Location: world;10.5;70.0;-3.0;10.0;90.0\n").getBytes(StandardCharsets.UTF_8));
		enable();
		assertEquals(asList("GiantStand;1 GiantItem;1 10.5 70.0 -3.0 90.0 10.0 DIAMOND_SWORD:0 {DURABILITY=1}"), items());
		String stored = config();
		// Stopping must despawn both entities and leave config.yml byte for byte as it was.
		server.stop();
		assertEquals(emptyList(), items());
		assertEquals(stored, config());
	}

	@Test
	void spawnStoresTheItemWhereThePlayerStandsAndItComesBackAfterAReload() throws Exception {
		enable();
		Player alice = op("alice");
		// Id 276 alone gives DIAMOND_SWORD with data 0 and no glow, while 35:14 true gives WOOL
		// with data 14 and glow in slot 2.
		typeAt(alice, 0.5, "giantitem spawn 276");
		typeAt(alice, 20.5, "giantitem spawn 35:14 true");
		assertEquals("alice: " + DONE + "spawned a Giant Item!", lastMessage());
		List<String> spawned = asList("GiantStand;1 GiantItem;1 0.5 64.0 0.5 90.0 10.0 DIAMOND_SWORD:0 {}",
				"GiantStand;2 GiantItem;2 0.5 64.0 20.5 90.0 10.0 WOOL:14 {DURABILITY=1}");
		assertEquals(spawned, items());
		// The stub turns the YAML key 1 into the string "1", so these dotted paths reach the
		// slots.
		FileConfiguration stored = FileConfiguration.load(CONFIG);
		assertEquals("DIAMOND_SWORD", stored.getString("Items.1.Material"));
		assertEquals(asList("WOOL", 14, true, "world;0.5;64.0;20.5;10.0;90.0"),
				asList(stored.getString("Items.2.Material"), stored.getInt("Items.2.Data"),
						stored.getBoolean("Items.2.Glow"), stored.getString("Items.2.Location")));
		server.reload();
		assertEquals(spawned, items());
	}

	@Test
	void removeDespawnsTheNearbyItemOnlyAndKeepsItsSlot() throws Exception {
		enable();
		Player alice = op("alice");
		typeAt(alice, 0.5, "giantitem spawn 1");
		typeAt(alice, 20.5, "giantitem spawn 264");
		String stored = config();
		// Only the item at z 0.5 is in reach, so the one 20 blocks away keeps slot 2 and the
		// config is untouched.
		typeAt(alice, 0.5, "giantitem remove");
		assertEquals("alice: " + DONE + "removed a nearby Giant Item.", lastMessage());
		assertEquals(asList("GiantStand;2 GiantItem;2 0.5 64.0 20.5 90.0 10.0 DIAMOND:0 {}"), items());
		assertEquals(stored, config());
	}

	@Test
	void deleteErasesTheNearbySlotsAndRenumbersTheRest() throws Exception {
		enable();
		Player alice = op("alice");
		typeAt(alice, 0.5, "giantitem spawn 1");
		typeAt(alice, 2.5, "giantitem spawn 1");
		typeAt(alice, 20.5, "giantitem spawn 264");
		typeAt(alice, 40.5, "giantitem spawn 276");
		// The items at z 0.5 and 2.5 are both erased, and slots 3 and 4 move down to 1 and 2.
		typeAt(alice, 0.5, "giantitem delete");
		assertEquals("alice: " + DONE + "deleted a nearby Giant Item.", lastMessage());
		assertEquals(asList("GiantStand;1 GiantItem;1 0.5 64.0 20.5 90.0 10.0 DIAMOND:0 {}",
				"GiantStand;2 GiantItem;2 0.5 64.0 40.5 90.0 10.0 DIAMOND_SWORD:0 {}"), items());
		typeAt(alice, 20.5, "giantitem delete");
		server.reload();
		// The reload respawns from the file, which shows that the renumbering was saved.
		assertEquals(asList("GiantStand;1 GiantItem;1 0.5 64.0 40.5 90.0 10.0 DIAMOND_SWORD:0 {}"), items());
	}

	@Test
	void removeAllKeepsEverySlotAndDeleteAllErasesThem() throws Exception {
		enable();
		Player alice = op("alice");
		typeAt(alice, 0.5, "giantitem spawn 1");
		typeAt(alice, 2.5, "giantitem spawn 1");
		typeAt(alice, 20.5, "giantitem spawn 1");
		String stored = config();
		server.dispatch(server.console, "giantitem remove all");
		assertEquals("CONSOLE: " + DONE + "removed all Giant Items.", lastMessage());
		assertEquals(emptyList(), items());
		assertEquals(stored, config());
		server.reload();
		assertEquals(3, items().size());
		server.dispatch(server.console, "giantitem delete all");
		assertEquals("CONSOLE: " + DONE + "deleted all Giant Items.", lastMessage());
		assertEquals(emptyList(), items());
		// An emptied Items section stays as an empty map, which prints as {}.
		assertEquals("{}", FileConfiguration.load(CONFIG).getString("Items"));
	}

	@Test
	void commandsRefuseTheWrongSenderPermissionOrUsage() throws Exception {
		enable();
		server.dispatch(server.console, "giantitem remove");
		assertEquals("CONSOLE: §4[§cQuaveTia§4] §7This command is only for Players!", lastMessage());
		server.dispatch(server.join("bob"), "giantitem spawn 1");
		assertEquals("bob: §4[§cQuaveTia§4] §7You dont have enough Permissions!", lastMessage());
		Player alice = op("alice");
		// A non-numeric id, an id with no Material (9999) and an extra argument all get this reply
		// and spawn nothing.
		for (String command : asList("giantitem spawn abc", "giantitem spawn 9999:1 true", "giantitem spawn 1 true x")) {
			server.dispatch(alice, command);
			assertEquals("alice: §4[§cQuaveTia§4] §7Wrong Usage!", lastMessage());
		}
		assertEquals(emptyList(), items());
	}

	@Test
	void damageListenerCancelsDamageToGiantItemsOnly() throws Exception {
		enable();
		typeAt(op("alice"), 0.5, "giantitem spawn 1");
		List<String> cancelled = new ArrayList<String>();
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			EntityDamageEvent event = new EntityDamageEvent(entity);
			Bukkit.getPluginManager().callEvent(event);
			cancelled.add(entity.getClass().getSimpleName() + " " + event.isCancelled());
		}
		// The list follows world insertion order, so it also requires the giant to be placed
		// before its stand.
		assertEquals(asList("Player false", "Giant true", "ArmorStand true"), cancelled);
	}
}
