/*
 * Plugin entry point that keeps a static instance, writes the default config if absent, creates
 * the link detector and registers the chat listener, then clears both references on disable.
 */
package xyz.elvedex.betterLinkGuard;

import org.bukkit.plugin.java.JavaPlugin;

public final class BetterLinkGuard extends JavaPlugin {

    private static BetterLinkGuard instance;
    private LinkDetector linkDetector;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        // Created before the listener is registered, because the listener asks for the detector on
        // every checked chat message.
        this.linkDetector = new LinkDetector();
        
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
    }

    @Override
    public void onDisable() {
        linkDetector = null;
        instance = null;
    }

    public static BetterLinkGuard getInstance() {
        return instance;
    }

    public LinkDetector getLinkDetector() {
        return linkDetector;
    }
}
