// Stand-in for the Bukkit API's Giant.
package org.bukkit.entity;

public class Giant extends LivingEntity {
}
