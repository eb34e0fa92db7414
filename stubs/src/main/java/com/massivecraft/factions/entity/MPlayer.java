// Stand-in for the Factions plug-in's MPlayer: a player's faction and the land it stands in.
package com.massivecraft.factions.entity;

import java.util.UUID;

import org.bukkit.entity.Player;

import com.massivecraft.factions.Rel;
import com.massivecraft.massivecore.ps.PS;

/**
 * Territory checks here use only the Player last passed to get(Player), unlike Factions, which
 * finds the online player by the id.
 */
public class MPlayer {

	private Faction faction = BoardColl.get().getFaction(Faction.WILDERNESS);
	private Player player;

	public static MPlayer get(UUID id) {
		return BoardColl.get().players.computeIfAbsent(id, k -> new MPlayer());
	}

	public static MPlayer get(Player p) {
		MPlayer mp = get(p.getUniqueId());
		mp.player = p;
		return mp;
	}

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}

	public boolean isInOwnTerritory() {
		return landHere() == faction;
	}

	public boolean isInEnemyTerritory() {
		return landHere().getRelationTo(faction) == Rel.ENEMY;
	}

	private Faction landHere() {
		return BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
	}
}
