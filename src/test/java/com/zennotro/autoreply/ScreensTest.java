/*
 * Builds each screen with Robolectric and checks it against the "spauto" preferences. It covers
 * the splash's timed hand-off, the main screen's labels and three profile toggles, the
 * one-profile-at-a-time rule, load, validation and save on the three edit screens, and the double
 * back press. Preferences are written before an activity is built so that its onCreate reads them.
 * Toasts are read through ShadowToast, started intents through the shadow activity, and toggle
 * state through the drawable resource each background came from.
 */
package com.zennotro.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Looked up on each call so it always comes from the current test's application.
     */
    private static SharedPreferences spauto() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("spauto", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class name of the activity that the given one started last. */
    private static String nextStarted(Activity activity) {
        // Consumes the intent it returns, so a second call sees the next start. It throws a
        // NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int background(ToggleButton toggle) {
        // The drawable resource the background came from, which tells the enabled look from the
        // disabled one.
        return shadowOf(toggle.getBackground()).getCreatedFromResId();
    }

    @Test
    public void splashHandsOnToMainActivity() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs the delayed work posted within three seconds, which includes the splash's start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsSavedProfiles() {
        // Profile 2 is left unsaved to check its default label, and only profile3 is switched on.
        spauto().edit()
                .putString("namep1", "Driving").putString("msgp1", "sms one").putString("callp1", "call one")
                .putString("namep3", "Meeting").putString("msgp3", "sms three").putString("callp3", "call three")
                .putBoolean("profile3", true).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Driving", text(main, R.id.tvprofile1));
        assertEquals("sms one", text(main, R.id.tvtextforsmsp1));
        assertEquals("call one", text(main, R.id.tvtextforcallp1));
        assertEquals("Profile 2", text(main, R.id.tvprofile2));
        assertEquals("Meeting", text(main, R.id.tvprofile3));
        assertEquals("sms three", text(main, R.id.tvtextforsmsp3));
        assertEquals("call three", text(main, R.id.tvtextforcallp3));
        // Each toggle follows its profileN flag and is off when the flag is absent.
        assertFalse(main.tglp1.isChecked());
        assertFalse(main.tglp2.isChecked());
        assertTrue(main.tglp3.isChecked());
        assertEquals(R.drawable.tgldrivingdisablemode, background(main.tglp1));
        assertEquals(R.drawable.tgldrivingenablemode, background(main.tglp3));
    }

    @Test
    public void toggleSavesItsProfileAndRefusesASecondOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A click on an off toggle stores profile1 as true and swaps in the enabled background.
        main.tglp1.performClick();
        assertTrue(spauto().getBoolean("profile1", false));
        assertEquals(R.drawable.tgldrivingenablemode, background(main.tglp1));

        // With profile1 on, a second profile is refused with a toast and profile2 stays unsaved.
        main.tglp2.performClick();
        assertEquals("You can Select only one Event at time", ShadowToast.getTextOfLatestToast());
        assertFalse(spauto().getBoolean("profile2", false));

        // Clicking the enabled toggle again switches it off and restores the disabled background.
        main.tglp1.performClick();
        assertFalse(spauto().getBoolean("profile1", false));
        assertEquals(R.drawable.tgldrivingdisablemode, background(main.tglp1));
    }

    @Test
    public void profileScreensShowSaveAndGoBack() {
        // Index n - 1 pairs each edit button with the screen it must start.
        Class<?>[] screens = {Profile1setting.class, Profile2setting.class, Profile3setting.class};
        int[] editButtons = {R.id.buttonp1, R.id.buttonp2, R.id.buttonp3};
        for (int n = 1; n <= 3; n++) {
            spauto().edit().putString("namep" + n, "old name").putString("msgp" + n, "old sms")
                    .putString("callp" + n, "old call").commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(editButtons[n - 1]).performClick();
            Intent edit = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[n - 1].getName(), edit.getComponent().getClassName());
            // The intent the button started is passed to the new screen, as the system would pass
            // it.
            Activity screen = Robolectric.buildActivity(screens[n - 1].asSubclass(Activity.class), edit).setup().get();
            assertEquals("old name", text(screen, R.id.editText));
            assertEquals("old sms", text(screen, R.id.textView3));
            assertEquals("old call", text(screen, R.id.editText3));

            ((EditText) screen.findViewById(R.id.editText2)).setText("");
            screen.findViewById(R.id.button).performClick();
            assertEquals("All The Field must be filled", ShadowToast.getTextOfLatestToast());
            assertEquals("old sms", spauto().getString("msgp" + n, null));

            ((EditText) screen.findViewById(R.id.editText)).setText("name " + n);
            ((EditText) screen.findViewById(R.id.editText2)).setText("sms " + n);
            ((EditText) screen.findViewById(R.id.editText3)).setText("call " + n);
            // With all three fields filled, the save writes namepN, msgpN and callpN and starts
            // MainActivity.
            screen.findViewById(R.id.button).performClick();
            assertEquals("New Setting saved Successfully", ShadowToast.getTextOfLatestToast());
            assertEquals("name " + n, spauto().getString("namep" + n, null));
            assertEquals("sms " + n, spauto().getString("msgp" + n, null));
            assertEquals("call " + n, spauto().getString("callp" + n, null));
            assertEquals(MainActivity.class.getName(), nextStarted(screen));

            // nextStarted already consumed the save's intent, so this check sees only what back
            // started.
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), nextStarted(screen));
        }
    }

    @Test
    public void backTwiceGoesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press only warns and starts nothing.
        main.onBackPressed();
        assertEquals("Press again to Exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second press starts the launcher's home screen.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
