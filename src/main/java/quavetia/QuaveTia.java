/*
 * Plugin entry point: on enable it stores the shared instance, registers the listener and command,
 * writes the default config and spawns every stored display; on disable it despawns the displays
 * and keeps the config.
 */
package quavetia;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class QuaveTia extends JavaPlugin {
	private static QuaveTia instance;
	
	@Override
	public void onDisable() {
		GiantItemApi.removeAll();
	}
	
	@Override
	public void onEnable() {
		instance = this;
		Bukkit.getPluginManager().registerEvents(new DamageListener(), this);
		this.getCommand("giantitem").setExecutor(new GiantItemCommand());
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		GiantItemApi.spawnAll();
	}
	
	public static QuaveTia getInstance() {
		return instance;
	}
}
