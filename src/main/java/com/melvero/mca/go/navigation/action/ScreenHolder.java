/*
 * Immutable wrapper around one Screen value, naming a screen to show.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.navigation.screen.Screen;

public final class ScreenHolder
{
    public final Screen screen;

    public ScreenHolder(Screen screen)
    {
        this.screen = screen;
    }
}
