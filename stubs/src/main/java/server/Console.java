// Stand-in for the server's console, its main: enables plugins/*.jar, then plays the typed lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

public class Console {

	private final Server server;

	/** Plays lines on server, with a new faction board. */
	public Console(Server server) {
		this.server = server;
		BoardColl.reset();
	}

	public static void main(String[] args) throws Exception {
		File plugins = new File("plugins");
		Server server = new Server(plugins, System.out);
		File[] jars = plugins.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars)
				server.enable(jar);
		}
		new Console(server).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Plays lines until stop or the end of input, then disables the plug-ins. */
	public void run(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null && play(line)) {
		}
		server.disable();
	}

	/** Plays one line; false on stop. */
	public boolean play(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "" -> { }
			case "stop" -> { return false; }
			// Bukkit fires a join event here; this console fires none.
			case "join" -> server.getOnlinePlayers().add(new Player(server, w[1], Arrays.asList(w).subList(2, w.length)));
			case "quit" -> {
				Player p = player(w[1]);
				// Bukkit fires the quit event while the player is still listed online; here it
				// comes after removal.
				server.getOnlinePlayers().remove(p);
				call(new PlayerQuitEvent(p));
			}
			case "gamemode" -> player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
			case "move" -> {
				Player p = player(w[1]);
				// Unlike Bukkit, the move happens before the event, and a cancel does not undo it.
				p.teleport(at(w[2], w[3]));
				call(new PlayerMoveEvent(p));
			}
			case "takeoff" -> {
				Player p = player(w[1]);
				// No flight toggle event is fired, unlike Bukkit.
				if (p.getAllowFlight())
					p.setFlying(true);
				say(w[1] + (p.isFlying() ? " is flying" : " may not fly"));
			}
			case "fall" -> {
				Event e = call(new EntityDamageEvent(player(w[1]), EntityDamageEvent.DamageCause.FALL));
				say(w[1] + (e.isCancelled() ? "'s fall damage was cancelled" : "'s fall hurt"));
			}
			case "pearl" -> {
				Player p = player(w[1]);
				Event e = call(new PlayerTeleportEvent(p, PlayerTeleportEvent.TeleportCause.ENDER_PEARL));
				if (!e.isCancelled())
					p.teleport(at(w[2], w[3]));
				say(w[1] + (e.isCancelled() ? "'s ender pearl was cancelled" : "'s ender pearl went"));
			}
			case "faction" -> {
				for (int i = 2; i < w.length; i++)
					MPlayer.get(player(w[i])).setFaction(BoardColl.get().getFaction(w[1]));
			}
			case "claim" -> BoardColl.get().setFactionAt(PS.valueOf(at(w[2], w[3])), BoardColl.get().getFaction(w[1]));
			case "relation" -> BoardColl.get().getFaction(w[1]).setRelationWish(BoardColl.get().getFaction(w[2]), Rel.valueOf(w[3].toUpperCase()));
			case "as" -> server.dispatch(player(w[1]), line.trim().split("\\s+", 3)[2]);
			default -> server.dispatch(server.getConsoleSender(), line);
			}
		} catch (RuntimeException e) {
			say("Error: " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null)
			throw new IllegalArgumentException("no player " + name);
		return p;
	}

	private Location at(String x, String z) {
		return new Location(Double.parseDouble(x), 64, Double.parseDouble(z));
	}

	private Event call(Event event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private void say(String text) {
		server.getConsoleSender().sendMessage(text);
	}
}
