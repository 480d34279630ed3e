package app.hooks;

/**
 * Default hooks that return everything unchanged.
 */
class DefaultHooks extends HookBase {
    /**
     * A shared instance with no overrides, so every hook passes its argument through.
     */
    private static DefaultHooks instance = new DefaultHooks();

    public static HookBase getInstance() {
        return instance;
    }
}
