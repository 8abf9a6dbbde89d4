// Stand-in for the Paper server's plug-in base, also its config: plugins/<class name>/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

  private Object config;

  public abstract void onEnable();

  public abstract void onDisable();

  public Bukkit getServer() {
    return new Bukkit();
  }

  public void saveDefaultConfig() {
    Path file = Path.of("plugins", getClass().getSimpleName(), "config.yml");
    try {
      if (Files.notExists(file)) {
        Files.createDirectories(file.getParent());
        Files.copy(getClass().getResourceAsStream("/config.yml"), file);
      }
      // The config is loaded only here, so lookups before saveDefaultConfig give their defaults;
      // Paper's getConfig loads the file itself.
      config = new Yaml().load(Files.readString(file));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public JavaPlugin getConfig() {
    return this;
  }

  public String getString(String path, String def) {
    return Objects.toString(get(path), def);
  }

  public boolean getBoolean(String path, boolean def) {
    return get(path) instanceof Boolean value ? value : def;
  }

  private Object get(String path) {
    Object value = config;
    for (String key : path.split("\\.")) {
      value = value instanceof Map<?, ?> section ? section.get(key) : null;
    }
    return value;
  }
}
