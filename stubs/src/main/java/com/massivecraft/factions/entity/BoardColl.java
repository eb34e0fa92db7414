// Stand-in for the Factions plug-in's board: the factions by name, their players, and who holds each chunk.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.massivecraft.massivecore.ps.PS;

public class BoardColl {

	private static BoardColl board = new BoardColl();
	private final Map<String, Faction> factions = new HashMap<>();
	final Map<UUID, MPlayer> players = new HashMap<>();
	private final Map<PS, Faction> claims = new HashMap<>();

	public static BoardColl get() {
		return board;
	}

	/** A new board, with no faction but Wilderness, for a new server. */
	public static void reset() {
		board = new BoardColl();
	}

	/** The faction of that name, made on first use. */
	public Faction getFaction(String name) {
		return factions.computeIfAbsent(name, Faction::new);
	}

	/** Unclaimed land belongs to Wilderness. */
	public Faction getFactionAt(PS ps) {
		return claims.getOrDefault(ps, getFaction(Faction.WILDERNESS));
	}

	public void setFactionAt(PS ps, Faction faction) {
		claims.put(ps, faction);
	}
}
