package app.links;

import android.content.Context;

/**
 * Addresses of the social, leagues and games pages, and the ad pacing the splash screen copies
 * into AdManager. The addresses are placeholders (app.example): the code names none of these
 * pages but the games page, which CoinsManagerClickListener opens at the same address.
 */
public final class AppLinks {

    public static String youtubeUrl = "https://app.example/youtube";
    public static String twitterUrl = "https://app.example/twitter";
    public static String instagramUrl = "https://app.example/instagram";
    public static String leaguesUrl = "https://app.example/leagues";
    public static String gamesUrl = "https://app.example/allgames";

    // Same defaults as AdManager.
    public static int maxAttempts = 100;
    public static int tick = 0;
    public static boolean busy = false;

    /**
     * No pacing source is known, so the defaults above are kept.
     */
    public static void getCredentials(Context context) throws Exception {
    }
}
