/*
 * Click handler for the match settings screen: modes 0 and 1 both open the pro page, and any other
 * mode shows a RatingDialog built with the settings screen and null.
 */
package app.ui;

import android.view.View;

import com.ralrodex.shingo.ShowMatchSettings;

public final class SettingsClickListener implements View.OnClickListener {

    public final ShowMatchSettings settings;

    public final int mode;

    public SettingsClickListener(ShowMatchSettings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AppHelper.openProPage(settings);
                break;
            case 1:
                AppHelper.openProPage(settings);
                break;
            default:
                new RatingDialog(settings, null).show();
                break;
        }
    }

}
