/*
 * Starts the app the way a launcher would and checks where the splash ends up: the front activity
 * must be the main menu, with its loading view gone, its content visible and the teams button on
 * screen.
 */
package com.ralrodex.shingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheMainMenu() throws Exception {
        Activity front = AppStart.launch();

        // The failure message is the class name of whatever activity ended up in front.
        assertTrue(front.getClass().getName(), front instanceof ShowMainScreen);
        ShowMainScreen main = (ShowMainScreen) front;
        assertEquals(View.GONE, main.loadingView.getVisibility());
        assertEquals(View.VISIBLE, main.contentView.getVisibility());
        assertTrue(main.findViewById(R.id.main_teams_button).isShown());
    }
}
