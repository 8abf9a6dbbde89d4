// Stand-in for the Paper server.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * No priority or ignoreCancelled, unlike Paper.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
