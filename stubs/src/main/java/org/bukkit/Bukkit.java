// Stand-in for the Paper server, with its console (see the README).
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.net.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

  private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();
  private static final List<Listener> LISTENERS = new ArrayList<>();

  public static void main(String[] args) throws Exception {
    ClassLoader jar = new URLClassLoader(new URL[] {Path.of(args[0]).toUri().toURL()}, Bukkit.class.getClassLoader());
    String main = new Yaml().<Map<String, String>>load(jar.getResourceAsStream("plugin.yml")).get("main");
    JavaPlugin plugin = (JavaPlugin) jar.loadClass(main).getConstructor().newInstance();
    plugin.onEnable();
    for (int i = 1; i < args.length; i++) {
      String[] parts = args[i].split("[:,]");
      PLAYERS.put(parts[0], new Player(parts[0], List.of(parts)));
    }
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine()) {
      String[] chat = in.nextLine().split(": ", 2);
      AsyncChatEvent event = new AsyncChatEvent(PLAYERS.get(chat[0]), Component.text(chat[1]), new AtomicBoolean());
      for (Listener listener : LISTENERS) {
        for (var method : listener.getClass().getMethods()) {
          if (method.isAnnotationPresent(EventHandler.class)) {
            // Every @EventHandler method gets the chat event whatever its parameter type; Paper
            // matches handlers by event type.
            method.invoke(listener, event);
          }
        }
      }
      if (!event.cancelled().get()) {
        PLAYERS.values().forEach(player -> player.sendMessage(Component.text("<" + chat[0] + "> " + chat[1])));
      }
    }
    plugin.onDisable();
  }

  public static Collection<Player> getOnlinePlayers() {
    return PLAYERS.values();
  }

  public static Bukkit getScheduler() {
    return new Bukkit();
  }

  /**
   * A fixed string here; Paper returns a ConsoleCommandSender object.
   */
  public static String getConsoleSender() {
    return "CONSOLE";
  }

  /**
   * Only prints the line; Paper's dispatchCommand actually runs the command.
   */
  public static void dispatchCommand(String sender, String command) {
    System.out.println(sender + " issued server command: /" + command);
  }

  // An instance is the server, its plug-in manager and scheduler (which runs tasks at once).
  public Bukkit getPluginManager() {
    return this;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    LISTENERS.add(listener);
  }

  public void runTask(JavaPlugin plugin, Runnable task) {
    task.run();
  }
}
