/*
 * Maps NavigationSection ordinals to case numbers 1 to 3 for HOME, TV_GUIDE and SEARCH. Each
 * assignment catches NoSuchFieldError, so a missing constant leaves its slot 0 instead of failing
 * class setup.
 */
package com.melvero.mca.go.analytics;

import com.melvero.mca.go.ui.navigation.menu.NavigationSection;

final class ScreenSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$go$ui$navigation$menu$NavigationSection = new int[NavigationSection.values().length];

    static {
        try {
            $SwitchMap$com$pdi$mca$go$ui$navigation$menu$NavigationSection[NavigationSection.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pdi$mca$go$ui$navigation$menu$NavigationSection[NavigationSection.TV_GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$pdi$mca$go$ui$navigation$menu$NavigationSection[NavigationSection.SEARCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
