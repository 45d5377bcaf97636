/*
 * Edits the clock preferences that MainActivity reads each second: text size, a color picked along
 * a single hue slider, 12- or 24-hour format, seconds display and font. Stored values seed the
 * controls at creation, and the sliders preview their effect on sample text. The Save button
 * writes every setting at once before closing. The font is also written the moment the spinner
 * reports a selection. Color is kept twice: the slider position under "textColor", used to restore
 * the slider, and the derived red, green and blue values that the clock actually uses.
 */
package com.se.fullscreenclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    private SeekBar sizeSeekBar;
    private SeekBar colorSeekBar;
    private TextView sizeTextView;
    private TextView colorTextView;
    private Button saveButton; // Save button
    private SharedPreferences sharedPreferences;
    private RadioGroup timeFormatRadioGroup;
    private Spinner fontSpinner;

    private RadioButton radio12Hour;
    private RadioButton radio24Hour;
    /**
     * Current color components, loaded from preferences and replaced whenever the color slider
     * moves; Save writes them as they stand.
     */
    int red;
    int green;
    int blue;
    /**
     * Assigned only from preferences and on Save; the spinner listener uses its own local
     * variable.
     */
    String selectedFont;
    CheckBox secondCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        colorSeekBar = findViewById(R.id.colorSeekBar);
        sizeTextView = findViewById(R.id.sizeTextView);
        colorTextView = findViewById(R.id.colorTextView);
        saveButton = findViewById(R.id.saveButton);
        timeFormatRadioGroup = findViewById(R.id.timeFormatRadioGroup);
        fontSpinner = findViewById(R.id.fontSpinner);
        radio12Hour = findViewById(R.id.radio12Hour);
        radio24Hour = findViewById(R.id.radio24Hour);
        secondCheckBox = findViewById(R.id.secondCheckBox);


        sharedPreferences = getSharedPreferences("ClockSettings", Context.MODE_PRIVATE);

        sizeSeekBar.setProgress(sharedPreferences.getInt("textSize", 100));
        // Set before any listener is attached, so restoring the slider changes neither the preview
        // nor the red, green and blue fields, which are loaded separately below.
        colorSeekBar.setProgress(sharedPreferences.getInt("textColor", 255));

        red = sharedPreferences.getInt("textColorRed", 255);
        green = sharedPreferences.getInt("textColorGreen", 255);
        blue = sharedPreferences.getInt("textColorBlue", 255);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Previews the chosen size on the sample text in sp, the same unit the clock uses.
                sizeTextView.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });


        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Maps the position onto a hue ramp of six 51-step segments, each changing one
            // component by 5 per step: red to yellow, yellow to green, green to cyan, cyan to
            // blue, blue to magenta, then magenta back to red. For example, 60 lies in the second
            // segment, giving red 255 - (60 - 51) * 5 = 210, green 255 and blue 0. Positions above
            // 306 leave the components unchanged.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Convert progress value to RGB
                if (progress >= 0 && progress <= 51) {
                    // Red phase
                    green = progress * 5;
                    red = 255;
                    blue = 0;
                } else if (progress > 51 && progress < 102) {
                    // Yellow phase
                    green = 255;
                    blue = 0;
                    // At 51 the first segment already gives full red and green, so the ramp is
                    // continuous across the boundary; 52 drops red to 250.
                    red = 255 - (progress - 51) * 5;
                } else if (progress >= 102 && progress <= 153) {
                    // Green phase
                    green = 255;
                    red = 0;
                    blue = (progress - 102) * 5;
                } else if (progress > 153 && progress < 204) {
                    // Cyan phase
                    green = 255 - (progress - 153) * 5;
                    red = 0;
                    blue = 255;
                } else if (progress >= 204 && progress <= 255) {
                    // Blue phase
                    green = 0;
                    red = (progress - 204) * 5;
                    blue = 255;
                } else if (progress > 255 && progress <= 306) {
                    // Magenta phase
                    green = 0;
                    red = 255;
                    // At 306 blue reaches 0, back to pure red as at position 0.
                    blue = 255 - (progress - 255) * 5;
                }

                // Apply the color to the text view
                colorTextView.setTextColor(Color.rgb(red, green, blue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // The first three are system families; the rest are bundled names that FontSpinnerAdapter
        // and MainActivity map to font resources, so a new entry needs matching branches there.
        final String[] fontArray = {"sans-serif", "serif", "monospace", "alpine", "crystal", "digital", "digital_i", "digital_b", "digital_t", "home_video", "astronaut", "astronaut_2"};

        FontSpinnerAdapter adapter = new FontSpinnerAdapter(this, fontArray);
        fontSpinner.setAdapter(adapter);

        selectedFont = sharedPreferences.getString("font", "crystal");
        // Marks the stored font before the spinner draws, so its row gets the clock-color tint.
        adapter.setSelectedFont(selectedFont);

        // getPosition compares by equals, so the stored name selects its index; the default
        // "crystal" lands on 4.
        int fontPosition = adapter.getPosition(selectedFont);
        fontSpinner.setSelection(fontPosition);

        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the same array the adapter shows, so this is the selected
                // row's label.
                String selectedFont = fontArray[position];

                // Save the selected font right away
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("font", selectedFont);
                // Written at once, so the font persists even if the screen is left without Save.
                editor.apply();

                // Notify the adapter to refresh the view
                adapter.setSelectedFont(selectedFont);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });


        String selectSeconds = sharedPreferences.getString("seconds", "false");
        // Seconds and format are stored as the strings "true"/"false" and "12"/"24", matching what
        // MainActivity compares.
        secondCheckBox.setChecked(selectSeconds.equals("true"));

        String timeFormat = sharedPreferences.getString("timeFormat", "24");
        // Set the correct radio button checked
        if (timeFormat.equals("12")) {
            radio12Hour.setChecked(true);
        } else if (timeFormat.equals("24")) {
            radio24Hour.setChecked(true);
        }

        saveButton.setOnClickListener(v -> {
            // Save the settings to SharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("textSize", sizeSeekBar.getProgress());
            editor.putInt("textColor", colorSeekBar.getProgress());
            editor.putInt("textColorRed", red);
            editor.putInt("textColorGreen", green);
            editor.putInt("textColorBlue", blue);

            // Save the time format and seconds preference
            if (timeFormatRadioGroup.getCheckedRadioButtonId() == R.id.radio12Hour) {
                editor.putString("timeFormat", "12");
            } else {
                // Reached whenever the 12-hour button is not the checked one, including when
                // neither is checked.
                editor.putString("timeFormat", "24");
            }
            if (secondCheckBox.isChecked()) {
                editor.putString("seconds", "true");
            } else {
                editor.putString("seconds", "false");
            }
            // Read from the spinner again so Save also records the font, repeating the write from
            // the selection listener.
            selectedFont = fontSpinner.getSelectedItem().toString();
            editor.putString("font", selectedFont);
            // apply writes to disk in the background, but the in-memory preferences update at
            // once, so MainActivity's next tick after finish already sees the new values.
            editor.apply();

            // Close SettingsActivity and go back to MainActivity
            finish();
        });
    }

}
