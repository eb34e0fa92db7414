/*
 * Handles /fly. With no arguments it turns the sender's own flight on or off, checking the
 * permission tiers in the order admin, all, allow. With an argument it answers version or reload.
 * Settings and messages are read through Main on every call, so a reload applies at once. Whenever
 * flight is taken from a player who is in the air, their name goes into Main's nofall list, which
 * Main's fall-damage handler uses to cancel their next fall damage once.
 */
package mideRo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /fly. With no arguments a player toggles their own flight; with an argument only
 * the console or a holder of midero.admin may run version or reload.
 */
public class CommandHandler implements CommandExecutor {



	/**
	 * Gives the current MainConfig, the enemy and land checks, and the shared nofall list.
	 */
	private Main plugin;

	public CommandHandler(Main pl){
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Read before any reload, so after a reload the old prefix is sent ahead of the newly
		// loaded message.
		String prefix = plugin.getmConfig().getLanguage().getPrefix();
		if(args.length < 1){
			// The console has no flight to toggle, so a bare /fly only prints the version line.
			if(!(sender instanceof Player)){
				sender.sendMessage(prefix + " " + ChatColor.GRAY + "You are running " + ChatColor.YELLOW + "MideRo v" + plugin.getVersion() + ChatColor.GRAY + " coded by Jane Doe for MCore Factions forked by John Roe");
				return true;
			}
			Player p = (Player) sender;
            // midero.admin
			if(p.hasPermission("midero.admin")){
				// Admins toggle with no enemy or land checks. The first tier the player holds
				// decides, so an admin who also holds midero.all is never checked for enemies
				// here.
				if(p.getAllowFlight() == false){
					p.setAllowFlight(true);
					p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOn());
					return true;
				}
				p.setAllowFlight(false);
				// Flight is taken while the player is in the air, so the name is recorded to let
				// Main cancel the damage from the drop; the contains check keeps one entry per
				// name.
				if(p.isFlying()){
					p.setFlying(false);
					if(!plugin.nofall.contains(p.getName())){
						plugin.nofall.add(p.getName());
					}
				}
				p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOff());
				return true;
			}
			//midero.all
			if(p.hasPermission("midero.all")){
				if(p.getAllowFlight() == false){
					// midero.all may turn flight on anywhere unless an enemy is near; turning it
					// off is never refused.
					if(!plugin.enemyPlayerNear(p)){
						p.setAllowFlight(true);
						p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOn());
						return true;
					}
					p.setAllowFlight(false);
					if(p.isFlying()){
						p.setFlying(false);
						if(!plugin.nofall.contains(p.getName())){
							plugin.nofall.add(p.getName());
						}
					}
					p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getEnemyNear());
					return true;
				}
				p.setAllowFlight(false);
				if(p.isFlying()){
					p.setFlying(false);
					if(!plugin.nofall.contains(p.getName())){
						plugin.nofall.add(p.getName());
					}
				}
				p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOff());
				return true;
			}
			
			if(p.hasPermission("midero.allow")){
				if(p.getAllowFlight() == false){
					// midero.allow needs both no enemy near and land that inAllowedLand accepts;
					// for example, standing in allowed land with an enemy inside the radius still
					// refuses flight.
					if(plugin.enemyPlayerNear(p) || !plugin.inAllowedLand(p)){				
						p.setAllowFlight(false);
						if(p.isFlying()){
							p.setFlying(false);
							if(!plugin.nofall.contains(p.getName())){
								plugin.nofall.add(p.getName());
							}
						}
						// When both checks fail, the enemy message is sent because it is tested
						// first.
						if(plugin.enemyPlayerNear(p))
							p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getEnemyNear());
						else if(!plugin.inAllowedLand(p))
							p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getNotAllowedToFlyOnLand());
						return true;
					}else{
						p.setAllowFlight(true);
						p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOn());
						return true;
					}
				} else{
					p.setAllowFlight(false);
					if(p.isFlying()){
						p.setFlying(false);
						if(!plugin.nofall.contains(p.getName())){
							plugin.nofall.add(p.getName());
						}
					}
					p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getFlyOff());
					return true;
				}
			}
			
			// Reached only by players holding none of the three tiers; the method then goes on to
			// return false, which makes Bukkit also send the command's usage text.
			p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getNoPermission());
		}
		else if(args.length > 0){
			
			// With arguments, players need midero.admin; any other sender, such as the console,
			// passes straight on.
			if(sender instanceof Player){
				Player p = (Player) sender;
				// midero.admin
				if(!p.hasPermission("midero.admin")){
					p.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getNoPermission());
					return true;
				}
			}
			
			// Only args[0] is read, without regard to case; any later arguments are ignored.
			if(args[0].equalsIgnoreCase("version")){
				sender.sendMessage(prefix + " " + ChatColor.GRAY + "You are running " + ChatColor.YELLOW + "MideRo v" + plugin.getVersion() + ChatColor.GRAY + " coded by Jane Doe for MCore Factions forked by John Roe");
				return true;
			}else if(args[0].equalsIgnoreCase("reload")){
				// Reload builds a fresh MainConfig and replaces the plugin's one, so the message
				// below is read from the reloaded language; a file that can't be read changes nothing.
				ConfigHandler cHandler = new ConfigHandler(plugin);
				if(cHandler.loadConfig())
					sender.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getConfigLoaded());
				else
					sender.sendMessage(prefix + " " + ChatColor.YELLOW + "config.yml could not be loaded; the old settings are kept");
				return true;
			}else{
				// Any other first argument, for example /fly foo, gets the invalid-command
				// message.
				sender.sendMessage(prefix + " " + plugin.getmConfig().getLanguage().getInvalidCommand());
				return true;
			}
		}
		return false;
	}

}
