/*
 * Drives MainActivity under Robolectric against the shared "ClockSettings" preferences, and uses
 * tick to advance the paused main looper so the activity's delayed work runs. Each test writes
 * preferences, builds the activity with setup(), then checks the digitalClock view, window flags,
 * button visibility or the next started intent. Preferences changed after setup are checked only
 * after a tick, which is how the tests show the activity rereads them rather than keeping the
 * values it read at start.
 */
package com.se.fullscreenclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Same preferences file the activity is expected to read, so writes made here are the settings
     * the activity sees.
     */
    private final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ClockSettings", Context.MODE_PRIVATE);

    /**
     * idleFor moves the looper clock forward by the given time and runs every task that falls due
     * within it. For example, tick(4) runs anything posted with a delay of up to four seconds.
     */
    private static void tick(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void clockShowsTheStoredSettingsAndRereadsThemOnEachTick() {
        settings.edit().putInt("textSize", 50).putInt("textColorRed", 10).putInt("textColorGreen", 20)
                .putInt("textColorBlue", 30).putString("timeFormat", "24").apply();
        // The time is formatted before and after setup. If setup straddles a minute change, say
        // 12:59 to 13:00, either text is accepted.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String before = format.format(new Date());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String after = format.format(new Date());
        TextView clock = activity.findViewById(R.id.digitalClock);

        String shown = clock.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // getTextSize reports pixels, so a size stored in sp is expected as 50 times
        // scaledDensity. At a scaledDensity of 1.0 that is 50.0.
        assertEquals(50 * activity.getResources().getDisplayMetrics().scaledDensity, clock.getTextSize(), 0.01);
        assertEquals(Color.rgb(10, 20, 30), clock.getCurrentTextColor());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Masking to the two flags lets other visibility bits be set without failing the check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                activity.getWindow().getDecorView().getSystemUiVisibility()
                        & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // The seconds setting is stored as the string "true", not as a boolean.
        settings.edit().putString("seconds", "true").apply();
        tick(1);
        // One tick later the pattern gains seconds, so the new value was read on that tick.
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void eachTimeFormatAndSecondsPairHasItsPatternAndAnUnknownPairNoText() {
        TextView clock = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.digitalClock);
        // Each row is timeFormat, seconds and the expected regex. "yes" is neither "true" nor
        // "false", so an empty text is expected.
        String[][] cases = {
                {"12", "true", "\\d\\d:\\d\\d:\\d\\d [AP]M"},
                {"24", "true", "\\d\\d:\\d\\d:\\d\\d"},
                {"24", "false", "\\d\\d:\\d\\d"},
                {"12", "false", "\\d\\d:\\d\\d [AP]M"},
                {"12", "yes", ""},
        };
        for (String[] c : cases) {
            settings.edit().putString("timeFormat", c[0]).putString("seconds", c[1]).apply();
            // The tick after each edit lets the clock redraw with the new pair before it is read.
            tick(1);
            String shown = clock.getText().toString();
            assertTrue(c[0] + "/" + c[1] + ": " + shown, shown.matches(c[2]));
        }
    }

    @Test
    public void aBundledFontKeyAndASystemFamilyGiveDifferentTypefaces() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView clock = activity.findViewById(R.id.digitalClock);
        Typeface bundled = clock.getTypeface();
        // With no "font" key stored, the clock is expected to use the bundled crystal font.
        assertEquals(ResourcesCompat.getFont(activity, R.font.crystal), bundled);

        settings.edit().putString("font", "serif").apply();
        tick(1);
        // "serif" is a system family name, so it is compared against Typeface.create rather than a
        // font resource.
        assertEquals(Typeface.create("serif", Typeface.NORMAL), clock.getTypeface());
        assertNotEquals(bundled, clock.getTypeface());
    }

    @Test
    public void aTouchShowsTheSettingsButtonUntilFiveSecondsAfterTheLastTouch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mainLayout = activity.findViewById(R.id.mainLayout);
        View settingsButton = activity.findViewById(R.id.settingsButton);
        View decorView = activity.getWindow().getDecorView();
        assertEquals(View.GONE, settingsButton.getVisibility());

        // The arguments are downTime, eventTime, action, x, y and metaState; only ACTION_DOWN
        // matters here.
        mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        // A visibility of 0 means the system bars are shown while the button is visible.
        assertEquals(0, decorView.getSystemUiVisibility());
        // The second touch at four seconds restarts the five-second wait. At eight seconds the
        // button is still visible, four seconds after the last touch; at nine seconds, five
        // seconds after it, the button is gone.
        tick(4);
        mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tick(4);
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        tick(1);
        assertEquals(View.GONE, settingsButton.getVisibility());
        assertTrue((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void theSettingsButtonOpensTheSettingsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.settingsButton).performClick();
        // getNextStartedActivity returns the intent recorded by the click's startActivity call.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
