// Stand-in for the Paper server's chat event.
package io.papermc.paper.event.player;

import java.util.concurrent.atomic.AtomicBoolean;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;

public record AsyncChatEvent(Player getPlayer, Component message, AtomicBoolean cancelled) {

  public void setCancelled(boolean cancel) {
    cancelled.set(cancel);
  }
}
