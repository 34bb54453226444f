// Stand-in for the startup initializer that the client's spice manager calls when it is created
// (an outside library that neither the tree nor the registry holds). It has nothing to set up
// here; it records that start-up ran, once.
package support.startup.core;

public final class Initializer {

    private static final Initializer INSTANCE = new Initializer();

    private volatile boolean initialized;

    private Initializer() {
    }

    public static Initializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        initialized = true;
    }

}
