/*
 * Top-level settings bound from config.yml; each field's initialiser is the default written on
 * first run and kept for any key the file leaves out.
 */
package mideRo;

public class MainConfig {

	/**
	 * When false, checkPlayerFly never grants flight on movement but still removes it.
	 */
	boolean autoFlyEnabled = true;
	/**
	 * When true, Main cancels ender pearl teleports of flying players.
	 */
	boolean ePearlDisabled = true;
	/**
	 * enemyPlayerNear looks for enemies within radius blocks only while radiusDisabled is true.
	 */
	boolean radiusDisabled = true;
	/**
	 * Horizontal half-size, in blocks, of the box searched for enemies.
	 */
	int radius = 50;
	Language language = new Language();
	
	
	public boolean isePearlDisabled() {
		return ePearlDisabled;
	}
	public void setePearlDisabled(boolean ePearlDisabled) {
		this.ePearlDisabled = ePearlDisabled;
	}
	
	public boolean isRadiusDisabled() {
		return radiusDisabled;
	}
	public void setRadiusDisabled(boolean radiusDisabled) {
		this.radiusDisabled = radiusDisabled;
	}
	
	public boolean isAutoFlyEnabled() {
		return autoFlyEnabled;
	}
	public void setAutoFlyEnabled(boolean autoFlyEnabled) {
		this.autoFlyEnabled = autoFlyEnabled;
	}
	
	public int getRadius() {
		return radius;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public Language getLanguage() {
		return language;
	}
	public void setLanguage(Language language) {
		this.language = language;
	}
	
	
	
	
}
