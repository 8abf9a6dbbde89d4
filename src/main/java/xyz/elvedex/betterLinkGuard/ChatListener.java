/*
 * Blocks chat messages whose plain text the plugin's link detector flags, unless the sender has
 * the bypass permission. A blocked message triggers a warning to the sender and an alert to online
 * players with the alerts permission. It can also trigger configured ban and mute console
 * commands. All texts come from the plugin config, falling back to MiniMessage defaults.
 * Placeholders are substituted as plain strings before the alert is parsed.
 */
package xyz.elvedex.betterLinkGuard;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class ChatListener implements Listener {

    private final BetterLinkGuard plugin;
    private final MiniMessage miniMessage;

    /**
     * Initializes the ChatListener with the main plugin instance.
     *
     * @param plugin The instance of BetterLinkGuard.
     */
    public ChatListener(BetterLinkGuard plugin) {
        this.plugin = plugin;
        this.miniMessage = MiniMessage.miniMessage();
    }

    /**
     * Event handler for asynchronous chat messages.
     *
     * @param event The AsyncChatEvent fired by the server.
     */
    @EventHandler
    public void onAsyncChat(AsyncChatEvent event) {
        Player player = event.getPlayer();

        if (player.hasPermission("betterlinkguard.bypass")) {
            return;
        }

        Component message = event.message();
        // Formatting is dropped so detection and the alert both work on the raw characters the
        // player typed.
        String plainText = PlainTextComponentSerializer.plainText().serialize(message);

        if (plugin.getLinkDetector().containsLink(plainText)) {
            // Only broadcasting is stopped here; everything after this only notifies or punishes.
            event.setCancelled(true);

            String playerWarning = plugin.getConfig().getString("messages.player-warning",
                    "<red><bold>WARNING!</bold></red> <gray>Sharing links or IP addresses is strictly prohibited on this server!</gray>");
            player.sendMessage(miniMessage.deserialize(playerWarning));

            String prefix = plugin.getConfig().getString("prefix", "<dark_red><bold>[BetterLinkGuard]</bold></dark_red>");
            String staffAlert = plugin.getConfig().getString("messages.staff-alert",
                    "<prefix> <yellow><player></yellow> <gray>tried to post a link:</gray> <white><message></white>");

            // The prefix goes in first, so any player or message token inside a configured prefix
            // is substituted too.
            staffAlert = staffAlert.replace("<prefix>", prefix);
            staffAlert = staffAlert.replace("<player>", player.getName());
            // The player's text is escaped so it cannot inject MiniMessage tags
            staffAlert = staffAlert.replace("<message>", miniMessage.escapeTags(plainText));

            // Parsed once and reused for every recipient.
            Component alertComponent = miniMessage.deserialize(staffAlert);

            // The sender is included if they hold the alerts permission.
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("betterlinkguard.alerts")) {
                    staff.sendMessage(alertComponent);
                }
            }

            // Both flags default to false, so with no config entries only the warning and alert
            // are sent; if both are true, both commands run.
            boolean enableBans = plugin.getConfig().getBoolean("settings.enable-bans", false);
            boolean enableMute = plugin.getConfig().getBoolean("settings.enable-mute", false);

            if (enableBans) {
                // With the default and a player named Steve this yields "ban Steve Advertising
                // links is not allowed".
                String banCommand = plugin.getConfig().getString("settings.ban-command", "ban %player% Advertising links is not allowed")
                        .replace("%player%", player.getName());
                // Commands have to be dispatched on the main thread
                Bukkit.getScheduler().runTask(plugin, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand));
            }

            if (enableMute) {
                String muteCommand = plugin.getConfig().getString("settings.mute-command", "mute %player% 1h Advertising links is not allowed")
                        .replace("%player%", player.getName());
                // If both are enabled, this task is queued after the ban task.
                Bukkit.getScheduler().runTask(plugin, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), muteCommand));
            }
        }
    }
}
