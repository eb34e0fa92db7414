// Stand-in for the Factions plug-in's Rel: relations from the friendliest to the least friendly.
package com.massivecraft.factions;

public enum Rel {
	MEMBER, ALLY, TRUCE, NEUTRAL, ENEMY
}
