package adconfig;

/**
 * How many interstitials a day the main screen may show; set from the install age.
 */
public final class AdFrequency {

    public static int timesToShowInterstitial;

    private AdFrequency() {
    }
}
