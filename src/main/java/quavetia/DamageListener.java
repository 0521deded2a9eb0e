package quavetia;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Keeps the giants and stands of giant items from taking damage, so a hit never kills a giant and
 * leaves its stand and slot behind.
 */
public class DamageListener implements Listener {
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		Entity entity = e.getEntity();
		String name = entity.getCustomName();
		if (name == null) {
			return;
		}
		if ((entity instanceof Giant && name.startsWith("GiantItem"))
				|| (entity instanceof ArmorStand && name.startsWith("GiantStand"))) {
			e.setCancelled(true);
		}
	}
}
