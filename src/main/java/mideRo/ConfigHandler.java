/*
 * Loads config.yml into a MainConfig that replaces the plugin's settings, writing a default file
 * first when none exists. It then turns the '&' colour codes of every message into section-sign
 * codes. Bukkit's YamlConfiguration reads the file and writes it back out as a string, and
 * SnakeYAML binds that string to MainConfig, whose nested Language fills the language block. It
 * runs at enable and on /fly reload, and returns whether the file was read.
 */
package mideRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.CustomClassLoaderConstructor;

public class ConfigHandler {


	/**
	 * Gives the data folder and receives the new MainConfig through setmConfig.
	 */
	Main plugin;
	public ConfigHandler(Main pl){
		plugin = pl;

	}

	/** Gives false when config.yml could not be read; the plugin then keeps the settings it has. */
	public boolean loadConfig(){
		// Used twice: to dump the default settings as a plain map and to bind the loaded text to
		// MainConfig; the constructor resolves classes through this plugin's class loader.
		Yaml yaml = new Yaml(new CustomClassLoaderConstructor(getClass().getClassLoader()));

		File configFile = new File(plugin.getDataFolder() + "//config.yml");
		FileConfiguration configBuffer = null;

		// On first run a fresh MainConfig holds the defaults, its bean properties become a YAML
		// map, and YamlConfiguration writes that map to disk. A failure here is only printed; the
		// read below then finds no file and the method returns false.
		if(!configFile.exists()) {
			MainConfig mainConfig = new MainConfig();
			configBuffer = new YamlConfiguration();
			try {
				configBuffer.loadFromString(yaml.dumpAsMap(mainConfig));
				configBuffer.save(configFile);
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// The file is read back in both cases; on a load error it is printed and the plugin's
		// current settings stay.
		configBuffer = new YamlConfiguration();
		boolean loaded = true;
		try {
			configBuffer.load(configFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			loaded = false;
		} catch (IOException e) {
			e.printStackTrace();
			loaded = false;
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			loaded = false;
		}
		if(loaded)
			plugin.setmConfig(yaml.loadAs(configBuffer.saveToString(), MainConfig.class));
		// Colours are translated here, so senders only concatenate; "&eFlight" becomes
		// "§eFlight". Each message must be a string in the file. Translating kept settings again
		// changes nothing.
		String prefix = plugin.getmConfig().getLanguage().getPrefix();
		// translateAlternateColorCodes rewrites '&' only when a valid colour or format code
		// follows it; any other '&' stays as typed.
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		plugin.getmConfig().getLanguage().setPrefix(prefix);
		
		String autoFlyOn = plugin.getmConfig().getLanguage().getAutoFlyOn();
		autoFlyOn = ChatColor.translateAlternateColorCodes('&', autoFlyOn);
		plugin.getmConfig().getLanguage().setAutoFlyOn(autoFlyOn);
		
		String flyOn = plugin.getmConfig().getLanguage().getFlyOn();
		flyOn = ChatColor.translateAlternateColorCodes('&', flyOn);
		plugin.getmConfig().getLanguage().setFlyOn(flyOn);
		
		String flyOff = plugin.getmConfig().getLanguage().getFlyOff();
		flyOff = ChatColor.translateAlternateColorCodes('&', flyOff);
		plugin.getmConfig().getLanguage().setFlyOff(flyOff);
		
		String enemyNear = plugin.getmConfig().getLanguage().getEnemyNear();
		enemyNear = ChatColor.translateAlternateColorCodes('&', enemyNear);
		plugin.getmConfig().getLanguage().setEnemyNear(enemyNear);
		
		String noEpearl = plugin.getmConfig().getLanguage().getNoEpearl();
		noEpearl = ChatColor.translateAlternateColorCodes('&', noEpearl);
		plugin.getmConfig().getLanguage().setNoEpearl(noEpearl);
		
		String noPermission = plugin.getmConfig().getLanguage().getNoPermission();
		noPermission = ChatColor.translateAlternateColorCodes('&', noPermission);
		plugin.getmConfig().getLanguage().setNoPermission(noPermission);
		
		String invalidCommand = plugin.getmConfig().getLanguage().getInvalidCommand();
		invalidCommand = ChatColor.translateAlternateColorCodes('&', invalidCommand);
		plugin.getmConfig().getLanguage().setInvalidCommand(invalidCommand);
		
		String configLoaded = plugin.getmConfig().getLanguage().getConfigLoaded();
		configLoaded = ChatColor.translateAlternateColorCodes('&', configLoaded);
		plugin.getmConfig().getLanguage().setConfigLoaded(configLoaded);
		
		String notAllowedToFlyOnLand = plugin.getmConfig().getLanguage().getNotAllowedToFlyOnLand();
		notAllowedToFlyOnLand = ChatColor.translateAlternateColorCodes('&', notAllowedToFlyOnLand);
		plugin.getmConfig().getLanguage().setNotAllowedToFlyOnLand(notAllowedToFlyOnLand);
		// onEnable ignores this result, while reload uses it to choose its reply.
		return loaded;
	}
	
}
