/*
 * Checks SettingsActivity under Robolectric against the "ClockSettings" preferences. It loads
 * stored values into its controls and previews size and colour live on its labels. It stores a
 * font as soon as the spinner selection changes, and writes every value on save before finishing.
 * Tests seed preferences before open() so the activity reads them when it is created. The select
 * helper idles the main looper so the spinner's item-selected callback runs before anything is
 * asserted.
 */
package com.se.fullscreenclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Same preferences file the activity reads and writes, so tests can seed it and inspect it
     * afterwards.
     */
    private final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ClockSettings", Context.MODE_PRIVATE);

    /**
     * setup() takes the activity through create, start and resume, so its controls are already
     * filled from preferences.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void select(Spinner spinner, String font) {
        // The adapter's getPosition turns a font key such as "alpine" into the index that
        // setSelection needs.
        spinner.setSelection(((FontSpinnerAdapter) spinner.getAdapter()).getPosition(font));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStoredValues() {
        // "textColor" holds the colour bar position, which is stored apart from the red, green and
        // blue keys.
        settings.edit().putInt("textSize", 80).putInt("textColor", 120).putString("timeFormat", "12")
                .putString("seconds", "true").putString("font", "digital").apply();
        SettingsActivity activity = open();

        assertEquals(80, ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).getProgress());
        assertEquals(120, ((SeekBar) activity.findViewById(R.id.colorSeekBar)).getProgress());
        assertTrue(((RadioButton) activity.findViewById(R.id.radio12Hour)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.secondCheckBox)).isChecked());
        // The selected item is the font key string itself, not a display label.
        assertEquals("digital", ((Spinner) activity.findViewById(R.id.fontSpinner)).getSelectedItem());
    }

    @Test
    public void theSizeBarPreviewsItsSizeAndTheColourBarWalksTheWheelOnTheirLabels() {
        SettingsActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(60);
        TextView sizeLabel = activity.findViewById(R.id.sizeTextView);
        // The size label previews in sp, so its pixel size is 60 times scaledDensity.
        assertEquals(60 * activity.getResources().getDisplayMetrics().scaledDensity, sizeLabel.getTextSize(), 0.01);

        SeekBar colorBar = activity.findViewById(R.id.colorSeekBar);
        TextView colorLabel = activity.findViewById(R.id.colorTextView);
        // Each row holds a bar position and the expected red, green and blue. For example,
        // position 120 gives (0, 255, 90). Position 76 is repeated last to show the colour depends
        // only on the position, not on where the bar was before.
        int[][] wheel = {
                {10, 255, 50, 0}, {76, 130, 255, 0}, {120, 0, 255, 90},
                {180, 0, 120, 255}, {230, 130, 0, 255}, {280, 255, 0, 130}, {76, 130, 255, 0},
        };
        for (int[] step : wheel) {
            colorBar.setProgress(step[0]);
            assertEquals("progress " + step[0], Color.rgb(step[1], step[2], step[3]), colorLabel.getCurrentTextColor());
        }
    }

    @Test
    public void pickingAFontStoresItAtOnceAndMovesTheClockColourToIt() {
        // The stored RGB is pure green, which is the colour the picked font's entry is expected to
        // take.
        settings.edit().putInt("textColorRed", 0).putInt("textColorGreen", 255).putInt("textColorBlue", 0).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity activity = open();
        Spinner spinner = activity.findViewById(R.id.fontSpinner);
        FontSpinnerAdapter adapter = (FontSpinnerAdapter) spinner.getAdapter();

        select(spinner, "alpine");
        // The font is in preferences before any save click, because picking alone stores it.
        assertEquals("alpine", settings.getString("font", null));
        TextView picked = (TextView) adapter.getDropDownView(adapter.getPosition("alpine"), null, spinner);
        assertEquals("alpine", picked.getText().toString());
        assertEquals(ResourcesCompat.getFont(activity, R.font.alpnscnd), picked.getTypeface());
        // Only the picked entry takes the clock colour; crystal, which is not picked, stays black.
        assertEquals(Color.GREEN, picked.getCurrentTextColor());
        TextView crystal = (TextView) adapter.getDropDownView(adapter.getPosition("crystal"), null, spinner);
        assertEquals(Color.BLACK, crystal.getCurrentTextColor());
    }

    @Test
    public void saveStoresEverythingAndCloses() {
        SettingsActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(70);
        ((SeekBar) activity.findViewById(R.id.colorSeekBar)).setProgress(120);
        ((RadioButton) activity.findViewById(R.id.radio12Hour)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.secondCheckBox)).setChecked(true);
        // select idles the looper, so the spinner's selection is handled before save is clicked.
        select(activity.findViewById(R.id.fontSpinner), "monospace");
        activity.findViewById(R.id.saveButton).performClick();

        assertEquals(70, settings.getInt("textSize", 0));
        assertEquals(120, settings.getInt("textColor", 0));
        // Bar position 120 must be saved as (0, 255, 90), the same colour the wheel walk shows for
        // 120. Packing the three channels with Color.rgb compares them all at once.
        assertEquals(Color.rgb(0, 255, 90), Color.rgb(settings.getInt("textColorRed", -1),
                settings.getInt("textColorGreen", -1), settings.getInt("textColorBlue", -1)));
        assertEquals("12", settings.getString("timeFormat", null));
        assertEquals("true", settings.getString("seconds", null));
        assertEquals("monospace", settings.getString("font", null));
        // isFinishing is true once the save click has called finish().
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveStores24AndFalseWhenNeither12NorSecondsIsChosen() {
        // Seeding the opposite values shows that save overwrites them rather than leaving them in
        // place.
        settings.edit().putString("timeFormat", "12").putString("seconds", "true").apply();
        SettingsActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.radio24Hour)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.secondCheckBox)).setChecked(false);
        activity.findViewById(R.id.saveButton).performClick();

        // Leaving 12-hour unchosen gives the string "24", and an unticked box gives the string
        // "false".
        assertEquals("24", settings.getString("timeFormat", null));
        assertEquals("false", settings.getString("seconds", null));
    }
}
