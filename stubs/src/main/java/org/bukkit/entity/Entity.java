// Stand-in for the Bukkit API's Entity: something at a place in the server's one world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;

public class Entity {

	protected final Server server;
	private Location location;

	public Entity(Server server, Location location) {
		this.server = server;
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/** The others within x, y and z blocks each way; the players are the world's only entities. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Player p : server.getOnlinePlayers()) {
			Location l = p.getLocation();
			if (p != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z)
				near.add(p);
		}
		return near;
	}
}
