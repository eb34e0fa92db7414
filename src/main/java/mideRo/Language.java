/*
 * Holds the texts the plugin sends to players, each a plain string with '&' colour codes. Every
 * field has a getter and setter pair. That pair is how SnakeYAML maps the language block of
 * config.yml onto it, and how ConfigHandler swaps each text for its colour-translated form after
 * loading.
 */
package mideRo;

public class Language {

	/**
	 * Every sender writes this prefix, then a space, then the message.
	 */
	String prefix = "&8&l[&a&lFactionsFly&8&l]";
	String flyOn = "&eFlight has been enabled!";
	String flyOff = "&eFlight has been disabled!";
	/**
	 * Sent by Main.checkPlayerFly when it grants flight as a player moves, not by the command.
	 */
	String autoFlyOn = "&eYour flight has been auto enabled!";
	String enemyNear = "&eFlight has been disabled because an enemy is near!";
	/**
	 * Sent when an ender pearl teleport is cancelled for a flying player.
	 */
	String noEpearl = "&eYou may not enderpearl while flying";
	String noPermission = "&aYou do not have permission to execute this command";
	String invalidCommand ="&eInvalid command";
	/**
	 * Sent only after a /fly reload has read the file.
	 */
	String configLoaded = "Config sucessfully reloaded!";
	String notAllowedToFlyOnLand = "&eYou are not allowed to fly on this land";
	
	
	public String getNotAllowedToFlyOnLand() {
		return notAllowedToFlyOnLand;
	}
	public void setNotAllowedToFlyOnLand(String notAllowedToFlyOnLand) {
		this.notAllowedToFlyOnLand = notAllowedToFlyOnLand;
	}
	public String getInvalidCommand() {
		return invalidCommand;
	}
	public void setInvalidCommand(String invalidCommand) {
		this.invalidCommand = invalidCommand;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getFlyOn() {
		return flyOn;
	}
	public void setFlyOn(String flyOn) {
		this.flyOn = flyOn;
	}
	public String getFlyOff() {
		return flyOff;
	}
	public void setFlyOff(String flyOff) {
		this.flyOff = flyOff;
	}
	public String getAutoFlyOn() {
		return autoFlyOn;
	}
	public void setAutoFlyOn(String autoFlyOn) {
		this.autoFlyOn = autoFlyOn;
	}
	public String getEnemyNear() {
		return enemyNear;
	}
	public void setEnemyNear(String enemyNear) {
		this.enemyNear = enemyNear;
	}
	public String getNoEpearl() {
		return noEpearl;
	}
	public void setNoEpearl(String noEpearl) {
		this.noEpearl = noEpearl;
	}
	public String getNoPermission() {
		return noPermission;
	}
	public void setNoPermission(String noPermission) {
		this.noPermission = noPermission;
	}
	public String getConfigLoaded() {
		return configLoaded;
	}
	public void setConfigLoaded(String configLoaded) {
		this.configLoaded = configLoaded;
	}
	
	
	
}
