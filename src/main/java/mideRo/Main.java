/*
 * Plugin entry point and event listener that keeps each player's flight in line with the Factions
 * state around them. At enable it loads settings, installs the /fly executor, and registers itself
 * for events along with its permission nodes. Every player move runs checkPlayerFly, which grants
 * or removes flight using the command's permission tiers, built on inAllowedLand and
 * enemyPlayerNear. The nofall name list is shared with the command: a name is added when flight is
 * cut mid-air, then dropped when its next fall damage is cancelled or when the player quits.
 */
package mideRo;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Holds player names, not UUIDs, with one entry per name.
	 */
	List<String> nofall = new ArrayList<String>();
	/**
	 * Starts with defaults so handlers have settings even without a successful load; each load
	 * replaces it as a whole.
	 */
	MainConfig mConfig = new MainConfig();


	@Override
	public void onEnable(){

		PluginDescriptionFile pdf = this.getDescription();

		ConfigHandler confHandler = new ConfigHandler(this);
		// Loaded before the executor and listener are installed, so neither sees untranslated
		// messages; fly must be declared in the plugin's description for getCommand to find it.
		confHandler.loadConfig();

		getCommand("fly").setExecutor(new CommandHandler(this));
		getServer().getPluginManager().registerEvents(this, this);
		registerPermissions();

		getLogger().info(pdf.getName() + " v" + pdf.getVersion() + " has been enabled!");




	}
	@Override
	public void onDisable(){

		PluginDescriptionFile pdf = this.getDescription();
		getLogger().info(pdf.getName() + " v" + pdf.getVersion() + " has been disabled!");
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// Move events fire for head turns as well as steps, so these checks run very often.
		checkPlayerFly(p);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		if(nofall.contains(event.getPlayer().getName())){
			nofall.remove(event.getPlayer().getName());
		}
	}

	@EventHandler
	public void onFall(EntityDamageEvent e){
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		if (e.getCause() != EntityDamageEvent.DamageCause.FALL) {
			return;
		}
		Player p = (Player) e.getEntity();
		// Only fall damage is cancelled, and only once: removing the name means a second fall
		// hurts as usual.
		if(nofall.contains(p.getName())){
			e.setCancelled(true);
			nofall.remove(p.getName());
		}
	}

	@EventHandler
	public void onPearl(PlayerTeleportEvent e){
		Player p = e.getPlayer();
		// Pearls are stopped only for players who are flying, and only while ePearlDisabled is
		// true.
		if(e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL){
			if(p.isFlying()){
				if(getmConfig().isePearlDisabled()){
				e.setCancelled(true);
				String prefix = getmConfig().getLanguage().getPrefix();
				String nopearl = getmConfig().getLanguage().getNoEpearl();
				p.sendMessage(prefix + " " + nopearl);
				}
			}
		}
	}


	public void checkPlayerFly(Player p){

		String prefix = getmConfig().getLanguage().getPrefix();

		// Players in creative or spectator mode are left alone.
		if(p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE){
			if(!p.getAllowFlight()){

				// Auto-grant acts only when flight is off and autoFlyEnabled is true. Players with
				// neither admin nor all go through the land and enemy checks; midero.allow is not
				// consulted here.
				if(getmConfig().isAutoFlyEnabled()){
					if(p.hasPermission("midero.admin")){
						p.setAllowFlight(true);
						p.sendMessage(prefix + " " + getmConfig().getLanguage().getAutoFlyOn());
						return;
					}else if(p.hasPermission("midero.all")){
						if(!enemyPlayerNear(p)){
							p.setAllowFlight(true);
							p.sendMessage(prefix + " " + getmConfig().getLanguage().getAutoFlyOn());
							return;
						}
					}else{
						if(inAllowedLand(p) && !enemyPlayerNear(p)){						
						p.setAllowFlight(true);
						p.sendMessage(prefix + " " + getmConfig().getLanguage().getAutoFlyOn());
						return;
						}
					}
				}
			}else{
				// Removing flight: admins keep it anywhere, midero.all loses it only to a nearby
				// enemy, and everyone else also loses it outside allowed land.
				if(p.hasPermission("midero.admin"))
					return;
				if(p.hasPermission("midero.all")){
					if(enemyPlayerNear(p)){
						if(p.getAllowFlight()){
							p.setAllowFlight(false);
							if(p.isFlying()){
								p.setFlying(false);
								if(!nofall.contains(p.getName())){
									nofall.add(p.getName());
								}
							}
							p.sendMessage(prefix + " " + getmConfig().getLanguage().getEnemyNear());
						}
					}
				}else{
					if(!inAllowedLand(p) || enemyPlayerNear(p)){
						if(p.getAllowFlight()){
							p.setAllowFlight(false);
							if(p.isFlying()){
								p.setFlying(false);
								if(!nofall.contains(p.getName())){
									nofall.add(p.getName());
								}
							}
							// With both conditions true, the enemy message is the one sent.
							if(enemyPlayerNear(p))
								p.sendMessage(prefix + " " + getmConfig().getLanguage().getEnemyNear());
							else if(!inAllowedLand(p))
								p.sendMessage(prefix + " " + getmConfig().getLanguage().getNotAllowedToFlyOnLand());
						}
					}
				}

			}
		}

	}
	/**
	 * Registers eleven nodes with Bukkit's default for new permissions, which grants them to
	 * server operators, so operators take the admin branch.
	 */
	public void registerPermissions(){
		PluginManager pm = this.getServer().getPluginManager();
		//All
		Permission fflyAll = new Permission("midero.all");
		pm.addPermission(fflyAll);	
		//Own
		Permission fflyOwn = new Permission("midero.own");
		pm.addPermission(fflyOwn);
		//Ally
		Permission fflyAlly = new Permission("midero.ally");
		pm.addPermission(fflyAlly);
		//Truce
		Permission fflyTruce = new Permission("midero.truce");
		pm.addPermission(fflyTruce);
		//Enemy
		Permission fflyEnemy = new Permission("midero.enemy");
		pm.addPermission(fflyEnemy);
		//Neutral
		Permission fflyNeutral = new Permission("midero.neutral");
		pm.addPermission(fflyNeutral);
		//Wild
		Permission fflyWild = new Permission("midero.wild");
		pm.addPermission(fflyWild);
		//Safe
		Permission fflySafe = new Permission("midero.safezone");
		pm.addPermission(fflySafe);
		//War
		Permission fflyWar = new Permission("midero.warzone");
		pm.addPermission(fflyWar);
		//Admin
		Permission fflyAdmin = new Permission("midero.admin");
		pm.addPermission(fflyAdmin);
		//Allowed
		Permission fflyAllow = new Permission("midero.allow");
		pm.addPermission(fflyAllow);
	}
	public String getVersion() {
		return this.getDescription().getVersion();
	}
	/**
	 * Checks run in order and the first match returns true; land matching no check, or a player
	 * lacking the matching node, gives false. Zones are told apart by faction-name substrings. The
	 * neutral case excludes the three zone names so midero.neutral does not open them. The
	 * own-territory check never passes when the player's faction name contains Wilderness.
	 */
	public boolean inAllowedLand(Player p){
		MPlayer mp = MPlayer.get(p);
		Faction fac = BoardColl.get().getFactionAt(PS.valueOf(p.getLocation()));
		//Own
		Faction ownFac = mp.getFaction();
		if(mp.isInOwnTerritory() && p.hasPermission("midero.own") && !ownFac.getName().contains("Wilderness"))
			return true;

		if(fac.getRelationTo(ownFac) == Rel.ALLY && p.hasPermission("midero.ally")){
			return true;
		}
		if(mp.isInEnemyTerritory() && p.hasPermission("midero.enemy"))
			return true;

		if(fac.getName().contains("Wilderness") && p.hasPermission("midero.wild"))
			return true;

		if(fac.getName().contains("Warzone") && p.hasPermission("midero.warzone"))
			return true;

		if(fac.getName().contains("Safezone") &&  p.hasPermission("midero.safezone"))
			return true;

		if(fac.getRelationTo(ownFac) == Rel.TRUCE && p.hasPermission("midero.truce"))
			return true;

		if(fac.getRelationTo(ownFac) == Rel.NEUTRAL && p.hasPermission("midero.neutral") && !fac.getName().contains("Wilderness") && !fac.getName().contains("Warzone") && !fac.getName().contains("Safezone"))
			return true;

		return false;
	}
	/**
	 * Reads radiusDisabled and radius from mConfig; when radiusDisabled is false this is always
	 * false. The box reaches radius each way and 256 up and down: radius 50 gives 100 by 512 by
	 * 100 blocks.
	 */
	public boolean enemyPlayerNear(Player p){

		if (p == null)
			return false;
		if (getmConfig().isRadiusDisabled()){
			// This first call only returns early when nothing at all is nearby; the loop makes a
			// second call.
			if (p.getNearbyEntities(getmConfig().getRadius(), 256, getmConfig().getRadius()).size() < 1)
				return false;

			// Every nearby player is checked; true at the first enemy
			for (Entity en : p.getNearbyEntities(getmConfig().getRadius(), 256, getmConfig().getRadius())) {
				if (!(en instanceof Player))
					continue;
				Player p2 = (Player)en;

				// Factions are looked up by UUID; a null faction on either side skips that player.
				Faction ownFac = MPlayer.get(p.getUniqueId()).getFaction();
				Faction otherFac = MPlayer.get(p2.getUniqueId()).getFaction();

				if (ownFac == null || otherFac == null)
					continue;
				if (ownFac.getRelationTo(otherFac) == Rel.ENEMY)
					return true;
			}
			return false;
		} else {
			return false;
		}
	}
	public List<String> getNofall() {
		return nofall;
	}
	public void setNofall(List<String> nofall) {
		this.nofall = nofall;
	}
	public MainConfig getmConfig() {
		return mConfig;
	}

	public void setmConfig(MainConfig mConfig) {
		this.mConfig = mConfig;
	}
}
