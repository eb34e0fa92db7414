// Stand-in for the Factions plug-in's Faction: a name and the relation it wishes toward each other faction.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.Rel;

public class Faction {

	static final String WILDERNESS = "Wilderness";
	private final String name;
	private final Map<Faction, Rel> wishes = new HashMap<>();

	public Faction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRelationWish(Faction other, Rel rel) {
		wishes.put(other, rel);
	}

	/** Wilderness is neutral to all, a faction is MEMBER to itself, else the less friendly of both wishes. */
	public Rel getRelationTo(Faction other) {
		if (name.equals(WILDERNESS) || other.name.equals(WILDERNESS))
			return Rel.NEUTRAL;
		if (other == this)
			return Rel.MEMBER;
		Rel mine = wishes.getOrDefault(other, Rel.NEUTRAL);
		Rel theirs = other.wishes.getOrDefault(this, Rel.NEUTRAL);
		return mine.compareTo(theirs) > 0 ? mine : theirs;
	}
}
