package com.jalverix.lib.adapter;

import com.jalverix.lib.plugin.Plugin;

public final class PluginWrapper {
    protected Plugin plugin;

    /**
     * Returns the duration reported by the wrapped plugin.
     */
    public final Double getDuration() {
        // Throws NullPointerException while no plugin is set.
        return plugin.getDroppedFrames();
    }

}
