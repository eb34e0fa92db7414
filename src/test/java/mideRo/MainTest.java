/*
 * Drives the MideRo plug-in end to end by console lines. Each test gets a fresh Server that prints
 * into a byte buffer, loads target/classes by its plugin.yml and enables it, plus a Console that
 * starts a new faction board. Tests script players, factions, claims and moves through play, which
 * clears the buffer first, so each call returns only its own output. reload edits config.yml in
 * the plug-in's data folder and then runs "fly reload". Most checks match the printed text; a few
 * read main or the server directly.
 */
package mideRo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/** The plug-in as the stand-in server loads it by its plugin.yml, driven by console lines. */
class MainTest {

	/**
	 * JUnit makes a new empty folder per test, so the MideRo data folder never holds a config.yml
	 * from an earlier test.
	 */
	@TempDir
	File plugins;
	/**
	 * Server output, the plug-in's log and every player message end up in this one buffer.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Main main;
	Console console;

	@BeforeEach
	void enable() throws Exception {
		// Autoflush and UTF-8, so the § codes in messages decode back exactly when out is read.
		server = new Server(plugins, new PrintStream(out, true, StandardCharsets.UTF_8));
		// Enabling prints the enable message before any test body runs, which is why play resets
		// out first.
		main = (Main) server.enable(new File("target/classes"));
		// The Console constructor resets the faction board, so factions and claims from an earlier
		// test do not carry over.
		console = new Console(server);
	}

	/** Plays the lines; gives what they printed. */
	String play(String... lines) {
		// Without this reset the result would also hold the enable message and the output of
		// earlier plays.
		out.reset();
		for (String line : lines)
			console.play(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Edits config.yml in the plug-in's data folder, then reloads it. */
	String reload(String from, String to) throws IOException {
		Path config = plugins.toPath().resolve("MideRo/config.yml");
		// A null from replaces the whole file with to; otherwise each occurrence of from is
		// replaced, so from must match the file's text exactly or nothing changes.
		Files.writeString(config, from == null ? to : Files.readString(config).replace(from, to));
		return play("fly reload");
	}

	@Test
	void enableWritesConfigAndRegisters() throws IOException {
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("[MideRo] MideRo v1.0 has been enabled!"));
		assertTrue(Files.readString(plugins.toPath().resolve("MideRo/config.yml")).contains("radius: 50"));
		// PluginManager only lists what is added, so this counts every addPermission call made on
		// enable.
		assertEquals(11, server.getPluginManager().getPermissions().size());
	}

	@Test
	void stopDisables() throws IOException {
		out.reset();
		// run stops at "stop" and then disables, so "fly version" is never played and the disable
		// message is the only output.
		console.run(new BufferedReader(new StringReader("stop\nfly version\n")));
		assertEquals("[MideRo] MideRo v1.0 has been disabled!\n", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void adminFliesAndFirstFallIsCancelled() {
		// Ann toggles flight on, takes off and toggles it off mid-air; the first fall is expected
		// to be cancelled and the second to hurt.
		String s = play("join Ann midero.admin", "as Ann fly", "takeoff Ann", "as Ann fly", "fall Ann", "fall Ann");
		assertTrue(s.contains("[Ann] §8§l[§a§lFactionsFly§8§l] §eFlight has been enabled!"));
		assertTrue(s.contains("§eFlight has been disabled!\nAnn's fall damage was cancelled\nAnn's fall hurt"), s);
	}

	@Test
	void quittingDropsFallProtection() {
		// The rejoined Ann is a new Player with no permissions, and her fall is expected to hurt.
		String s = play("join Ann midero.admin", "as Ann fly", "takeoff Ann", "as Ann fly", "quit Ann", "join Ann", "fall Ann");
		assertTrue(s.contains("Ann's fall hurt"), s);
	}

	@Test
	void allTierIsRefusedWithEnemyNear() {
		// Eve joins at 0 0, where Ann is, and is an enemy, so the first fly is refused; 300 blocks
		// away the second enables and the third disables.
		String s = play("join Ann midero.all", "join Eve", "faction Red Ann", "faction Blue Eve", "relation Red Blue enemy",
				"as Ann fly", "move Eve 300 0", "as Ann fly", "as Ann fly");
		assertTrue(s.matches("(?s).*enemy is near!\n.*Flight has been enabled!\n.*Flight has been disabled!\n"), s);
	}

	@Test
	void allowTierNeedsAllowedLandAndNoEnemy() {
		// Bob is refused in wilderness, allowed once Red claims chunk 0 0, and refused again when
		// Blue alone wishes enmity, since the less friendly wish wins, with Eve at his spot.
		String s = play("join Bob midero.allow midero.own", "faction Red Bob", "as Bob fly", "claim Red 0 0", "as Bob fly",
				"as Bob fly", "join Eve", "faction Blue Eve", "relation Blue Red enemy", "as Bob fly");
		assertTrue(s.matches("(?s).*not allowed to fly on this land\n.*enabled!\n.*disabled!\n.*enemy is near!\n"), s);
	}

	@Test
	void noTierGetsNoPermissionAndUsage() {
		String s = play("join Cid", "as Cid fly");
		// The executor returns false here, so PluginCommand sends the usage with <command>
		// replaced by the label fly.
		assertTrue(s.endsWith("§aYou do not have permission to execute this command\n[Cid] /fly [version|reload]\n"), s);
	}

	@Test
	void versionForConsoleAndAdminOnly() {
		String s = play("fly", "fly version", "join Ann midero.admin", "as Ann fly version", "join Cid midero.all", "as Cid fly version");
		// A limit of -1 keeps trailing pieces, so pieces minus one counts the matches: two from
		// the console and one from Ann.
		assertEquals(3, s.split("You are running §eMideRo v1.0", -1).length - 1, s);
		assertTrue(s.endsWith("[Cid] §8§l[§a§lFactionsFly§8§l] §aYou do not have permission to execute this command\n"), s);
		assertTrue(play("fly foo").endsWith("§eInvalid command\n"));
	}

	@Test
	void reloadReadsEditedConfig() throws IOException {
		assertTrue(reload("Config sucessfully reloaded!", "'&bReloaded'").endsWith("] §bReloaded\n"));
	}

	@Test
	void missingKeysKeepDefaultsAndAutoFlyCanBeOff() throws IOException {
		// The file then holds only these keys; &c becomes §c, while && stays because neither & is
		// followed by a colour code.
		reload(null, "autoFlyEnabled: false\nlanguage:\n  flyOn: '&cUp &&x'\n");
		String s = play("join Ann midero.admin", "move Ann 1 1", "as Ann fly", "as Ann fly");
		assertTrue(s.matches("\\[Ann] §8§l\\[§a§lFactionsFly§8§l] §cUp &&x\n.*§eFlight has been disabled!\n"), s);
	}

	@Test
	void invalidConfigPrintsErrorAndKeepsSettings() throws IOException {
		// A radius of 5 first makes the kept value distinguishable from the default 50.
		reload("radius: 50", "radius: 5");
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// The error output is captured to check that the exception reached System.err.
		System.setErr(new PrintStream(errors, true));
		try {
			// The unclosed flow sequence makes the YAML load throw, wrapped as
			// InvalidConfigurationException.
			assertTrue(reload(null, "radius: [\n").endsWith("] §econfig.yml could not be loaded; the old settings are kept\n"));
		} finally {
			System.setErr(err);
		}
		assertTrue(errors.toString().contains("InvalidConfigurationException"));
		assertEquals(5, main.getmConfig().getRadius());
	}

	@Test
	void autoFlightOnMoveLeavesCreativeAlone() {
		String s = play("join Ann midero.all", "join Cid midero.admin", "gamemode Cid creative", "move Cid 1 1", "move Ann 1 1",
				"move Ann 2 2");
		// Cid in creative gets nothing, and Ann's second move adds nothing, so the whole output is
		// her one auto-enable line.
		assertEquals("[Ann] §8§l[§a§lFactionsFly§8§l] §eYour flight has been auto enabled!\n", s);
	}

	@Test
	void flightTakenOnLeavingAllowedLand() {
		// The claim covers chunk 0 0; x 100 lies in chunk 6 (100 >> 4), which is wilderness, so
		// flight is taken while Bob flies and his fall is expected to be cancelled.
		String s = play("join Bob midero.allow midero.own", "faction Red Bob", "claim Red 0 0", "move Bob 1 1", "takeoff Bob",
				"move Bob 100 0", "fall Bob");
		assertTrue(s.endsWith("auto enabled!\nBob is flying\n[Bob] §8§l[§a§lFactionsFly§8§l] §eYou are not allowed to fly on this land\n"
				+ "Bob's fall damage was cancelled\n"), s);
	}

	@Test
	void pearlBlockedOnlyWhileFlyingAndEnabled() throws IOException {
		// Before takeoff the pearl goes, and after takeoff it is cancelled; with ePearlDisabled
		// false it goes even while Ann flies.
		String s = play("join Ann midero.admin", "as Ann fly", "pearl Ann 5 5", "takeoff Ann", "pearl Ann 9 9");
		assertTrue(s.endsWith("Ann's ender pearl went\nAnn is flying\n[Ann] §8§l[§a§lFactionsFly§8§l] §eYou may not enderpearl while flying\n"
				+ "Ann's ender pearl was cancelled\n"), s);
		reload("ePearlDisabled: true", "ePearlDisabled: false");
		assertEquals("Ann's ender pearl went\n", play("pearl Ann 9 9"));
	}

	@Test
	void enemyNearWithinRadiusBehindFriend() throws IOException {
		play("join Ann midero.all", "join Pam", "join Eve", "faction Red Ann Pam", "faction Blue Eve", "relation Blue Red enemy");
		// Pam stands at Ann's spot and does not block her; Eve at x 51 is outside radius 50, and
		// the second fly turns flight off again.
		assertTrue(play("move Eve 51 0", "as Ann fly", "as Ann fly").contains("enabled!"));
		// At exactly 50 Eve counts as near, so the radius bound is inclusive.
		assertTrue(play("move Eve 50 0", "as Ann fly").contains("enemy is near!"));
		reload("radius: 50", "radius: 30");
		assertTrue(play("as Ann fly").contains("enabled!"));
	}

	@Test
	void eachLandPermissionMatchesItsLandOnly() {
		String[] perms = { "own", "ally", "truce", "neutral", "enemy", "wild", "warzone", "safezone" };
		String[] lands = { "Red", "Ally", "Truce", "Blue", "Enemy", "Wilderness", "Warzone", "Safezone" };
		// Lands sit 100 blocks apart on x, each in its own chunk; Wilderness (index 5) is left
		// unclaimed.
		for (int j = 0; j < lands.length; j++)
			if (j != 5)
				play("claim " + lands[j] + " " + j * 100 + " 0");
		play("relation Red Ally ally", "relation Ally Red ally", "relation Red Truce truce", "relation Truce Red truce",
				"relation Enemy Red enemy");
		for (int i = 0; i < perms.length; i++) {
			// Pi is in Red and holds only perms[i], so inAllowedLand must be true on land i alone.
			play("join P" + i + " midero." + perms[i], "faction Red P" + i);
			Player p = server.getPlayerExact("P" + i);
			for (int j = 0; j < lands.length; j++) {
				p.teleport(new Location(j * 100, 64, 0));
				assertEquals(i == j, main.inAllowedLand(p), perms[i] + " in " + lands[j]);
			}
		}
		// Wil stays in Wilderness while standing on Red's claim at 0 0, so midero.own must not
		// match there.
		play("join Wil midero.own");
		assertFalse(main.inAllowedLand(server.getPlayerExact("Wil")));
	}
}
