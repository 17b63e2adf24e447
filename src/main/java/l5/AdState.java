package l5;

/**
 * Whether the other version's ad setup has run in this process.
 */
public final class AdState {

    public static boolean shown;

    private AdState() {
    }
}
