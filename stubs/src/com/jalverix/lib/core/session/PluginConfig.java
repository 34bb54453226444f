// Stand-in for the jalverix player-analytics library's PluginConfig (the library's core is not in
// the tree): the options of one plugin, and the /start parameters built from them.
package com.jalverix.lib.core.session;

import com.jalverix.lib.core.options.Options;
import com.jalverix.lib.plugin.Plugin;

import java.util.Map;

public class PluginConfig {
    public final Options options = new Options();
    public final Plugin plugin;

    public PluginConfig(Plugin plugin) {
        this.plugin = plugin;
    }

    /** Fills each /start parameter the caller did not give from the options and the plugin. */
    @SuppressWarnings("unchecked")
    public Map buildParams(Map params) {
        Map<String, Object> media = (Map<String, Object>) options.get("media");
        putIfAbsent(params, "accountCode", options.get("accountCode"));
        putIfAbsent(params, "username", options.get("username"));
        putIfAbsent(params, "transactionCode", options.get("transactionCode"));
        putIfAbsent(params, "properties", options.get("properties"));
        putIfAbsent(params, "extraParams", options.get("extraParams"));
        putIfAbsent(params, "title", media.get("title"));
        Object resource = media.get("resource");
        putIfAbsent(params, "resource", resource != null ? resource : plugin.getResource());
        putIfAbsent(params, "live", Boolean.TRUE.equals(media.get("isLive")));
        putIfAbsent(params, "duration", media.get("duration") instanceof Number ? media.get("duration") : 0);
        putIfAbsent(params, "pluginVersion", plugin.getPluginVersion());
        putIfAbsent(params, "player", plugin.getPlayerName());
        return params;
    }

    private static void putIfAbsent(Map params, String key, Object value) {
        if (!params.containsKey(key) && value != null) {
            params.put(key, value);
        }
    }
}
