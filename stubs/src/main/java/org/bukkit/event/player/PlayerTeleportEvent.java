// Stand-in for the Bukkit API's PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {

	/**
	 * Only ENDER_PEARL; Bukkit has more causes.
	 */
	public enum TeleportCause {
		ENDER_PEARL
	}

	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, TeleportCause cause) {
		super(player);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}
}
