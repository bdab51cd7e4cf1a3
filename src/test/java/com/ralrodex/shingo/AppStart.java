package com.ralrodex.shingo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's launcher activity with its launcher Intent,
 * then the screen the splash hands over to. The README's start command runs {@link #start()},
 * which prints the activity in front and the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the app and returns the activity in front once the splash has handed over. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = open(launcher);
        // The splash task works off the main thread and posts the hand-over back to it.
        for (int waited = 0; waited < 15000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                return open(next);
            }
            Thread.sleep(50);
        }
        return front;
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible views under root, in layout order. */
    static void visibleTexts(View root, StringBuilder out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append("  ").append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity front = launch();
        StringBuilder texts = new StringBuilder();
        visibleTexts(front.getWindow().getDecorView(), texts);
        System.out.println("In front: " + front.getClass().getName() + "\n" + texts);
    }
}
