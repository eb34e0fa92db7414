// Stand-in for the Factions plug-in's PS: the 16x16 chunk that holds a place.
package com.massivecraft.massivecore.ps;

import org.bukkit.Location;

public record PS(int chunkX, int chunkZ) {

	public static PS valueOf(Location l) {
		return new PS((int) Math.floor(l.getX()) >> 4, (int) Math.floor(l.getZ()) >> 4);
	}
}
