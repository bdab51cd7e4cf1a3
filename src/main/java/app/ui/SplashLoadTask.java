/*
 * Runs the splash-screen startup work off the UI thread, then hands over to the main screen.
 * doInBackground posts two status strings, which onProgressUpdate writes into the splash subtitle
 * on the UI thread. With a network connection it fetches credentials through AppLinks and copies
 * the resulting values and resource ad IDs into AdManager's static fields. Without a connection it
 * waits instead. onPostExecute starts ShowMainScreen and finishes the splash activity.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.ralrodex.shingo.R;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowSplashScreen;

import app.links.AppLinks;
import ads.AdManager;

public final class SplashLoadTask extends AsyncTask {

    public final ShowSplashScreen screen;

    public SplashLoadTask(ShowSplashScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Each publishProgress call sends a one-element String array. onProgressUpdate reads only
        // index 0.
        publishProgress(new String[]{screen.getString(R.string.__shingo_s_network_components)});
        publishProgress(new String[]{screen.getString(R.string.title_activity_show_splash_screen)});
        if (AppHelper.isNetworkAvailable(screen)) {
            // A failure fetching credentials is only printed. The AdManager fields below are still
            // copied from whatever AppLinks holds.
            try {
                AppLinks.getCredentials(screen);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdManager.maxAttempts = AppLinks.maxAttempts;
            AdManager.busy = AppLinks.busy;
            AdManager.tick = AppLinks.tick;
            AdManager.maxAttempts = AppLinks.maxAttempts;

            AdManager.unityGameId = screen.getString(R.string.unity_game_id);
            AdManager.unityPlacementId = screen.getString(R.string.unity_placement_id);

            AdManager.rewardedAdUnitId = screen.getString(R.string.rewarded_ad_unit_id);

        } else {
            // Without a network connection, this 3-second pause stands in for the time the fetch
            // would take.
            try {
                Thread.sleep(3000);
            } catch (Exception e) {

            }
        }
        // An extra 1-second pause runs on every path, so the splash stays up at least that long.
        try {
            Thread.sleep(1000);
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        screen.subtitleText.setText(((String[]) values)[0]);
    }

    @Override
    public final void onPostExecute(Object result) {
        // `FLAG_ACTIVITY_CLEAR_TOP` plus `finish()` removes the splash from the back stack, so
        // pressing Back on the main screen does not return to it.
        Intent i = new Intent(this.screen, ShowMainScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.screen.startActivity(i);
        this.screen.finish();
    }
}
