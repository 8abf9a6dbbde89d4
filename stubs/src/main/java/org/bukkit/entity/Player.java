// Stand-in for the Paper server's player.
package org.bukkit.entity;

import java.util.List;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public record Player(String getName, List<String> permissions) {

  public boolean hasPermission(String permission) {
    // Exact list match only, unlike Paper, which also applies operator defaults.
    return permissions.contains(permission);
  }

  public void sendMessage(Component message) {
    System.out.println("[" + getName + "] " + PlainTextComponentSerializer.plainText().serialize(message));
  }
}
