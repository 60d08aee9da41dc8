/*
 * Lazily creates a single shared NarClassLoaders on first request and returns that same instance
 * afterwards.
 */
package org.apache.nifi.nar;

public final class NarClassLoadersHolder {

    private static volatile NarClassLoaders INSTANCE;

    public static NarClassLoaders getInstance() {
        if (INSTANCE == null) {
            synchronized (NarClassLoadersHolder.class) {
                // Rechecked inside the lock so racing threads build only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new NarClassLoaders();
                }
            }
        }

        return INSTANCE;
    }

    private NarClassLoadersHolder() {

    }
}
