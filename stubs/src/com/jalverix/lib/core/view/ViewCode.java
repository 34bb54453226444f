// Stand-in for the jalverix player-analytics library's ViewCode (the library's core is not in the
// tree): the code of the current view, made of a random prefix, the view type ('L' live, 'V'
// on demand) and the view count; refresh() rebuilds it.
package com.jalverix.lib.core.view;

import java.util.Random;

public class ViewCode {
    public char type = 'V';
    public int count;
    public int pingTime = 5;
    public String code;
    private final String prefix = Long.toString(Math.abs(new Random().nextLong()), 36);

    public ViewCode() {
        refresh();
    }

    public void refresh() {
        code = prefix + type + count;
    }
}
