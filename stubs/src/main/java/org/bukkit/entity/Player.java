// Stand-in for the Bukkit API's Player: a name, a set of permissions, a game mode and two flight flags.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	/**
	 * New on each join; Bukkit keeps a player's UUID across sessions.
	 */
	private final UUID uniqueId = UUID.randomUUID();
	private final Set<String> permissions;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;

	public Player(Server server, String name, Collection<String> permissions) {
		super(server, new Location(0, 64, 0));
		this.name = name;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	/** Printed on the console as [name] message. */
	@Override
	public void sendMessage(String message) {
		// Bukkit shows this to the player; here the console prints it.
		server.getConsoleSender().sendMessage("[" + name + "] " + message);
	}
}
