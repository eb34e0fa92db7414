// Stand-in for the Bukkit API's YamlConfiguration: the values of a YAML mapping, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	private Map<?, ?> values = new LinkedHashMap<>();

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(values);
	}

	/** Takes the text's mapping; text that is not YAML, or not a mapping, is refused. */
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object loaded = new Yaml(new SafeConstructor()).load(contents);
			values = loaded == null ? new LinkedHashMap<>() : (Map<?, ?>) loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
