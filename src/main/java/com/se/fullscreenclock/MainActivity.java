/*
 * Shows the current time full screen with the screen kept on, restyling and re-rendering it every
 * second from the "ClockSettings" preferences that the settings screen writes. A repeating
 * runnable on the main-thread handler drives updateClock. updateClock rereads size, color, format,
 * seconds and font each time, so saved changes appear within a second of returning. A touch
 * reveals the settings button and system bars, and a second, replaceable runnable hides them again
 * after five seconds; both runnables are removed in onDestroy. updateClock also stores the color
 * in static fields that the font spinner reads for its highlight.
 */
package com.se.fullscreenclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared with FontSpinnerAdapter; refreshed from preferences on every tick and 0 until the
     * first tick runs.
     */
    static int textColorRed;
    static int textColorGreen;
    static int textColorBlue;
    private TextView digitalClock;
    private ImageButton settingsButton;
    /**
     * Created on the main thread, so posted runnables run there and may touch views directly.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private Runnable hideSystemUiRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();

        digitalClock = findViewById(R.id.digitalClock);
        settingsButton = findViewById(R.id.settingsButton);

        // Reschedules itself one second after each update, so the loop runs until its callbacks
        // are removed; the first post runs it as soon as the main thread is free.
        runnable = new Runnable() {
            @Override
            public void run() {
                updateClock();
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(runnable);
        settingsButton.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.mainLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press acts, so one tap schedules one hide; returning true
                // consumes the rest of the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Show the overlay buttons and system UI
                    settingsButton.setVisibility(View.VISIBLE);
                    showSystemUI();
                    resetHideSystemUI();
                }
                return true;
            }
        });


    }

    private void hideSystemUI() {
        // Immersive sticky mode lets a swipe reveal the bars briefly without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    private void showSystemUI() {
        // Clearing all flags brings back the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Cancels any pending hide before posting a new one, so each tap restarts the full five
     * seconds instead of an earlier tap hiding the UI early.
     */
    private void resetHideSystemUI() {
        if (hideSystemUiRunnable != null) {
            handler.removeCallbacks(hideSystemUiRunnable);
        }
        hideSystemUiRunnable = new Runnable() {
            @Override
            public void run() {
                hideSystemUI();
                settingsButton.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(hideSystemUiRunnable, 5000);  // Hide after 5 seconds
    }



    private void updateClock() {

        // Preferences are reread on every call rather than cached, which is how edits saved in
        // SettingsActivity take effect without a restart; the defaults give white 24-hour text
        // without seconds in the crystal font.
        SharedPreferences sharedPreferences = getSharedPreferences("ClockSettings", Context.MODE_PRIVATE);
        // Passed to setTextSize, which reads the int as sp.
        int textSize = sharedPreferences.getInt("textSize", 100);
        textColorRed = sharedPreferences.getInt("textColorRed", 255);
        textColorGreen = sharedPreferences.getInt("textColorGreen", 255);
        textColorBlue = sharedPreferences.getInt("textColorBlue", 255);
        String timeFormat = sharedPreferences.getString("timeFormat", "24");
        String seconds = sharedPreferences.getString("seconds", "false");
        String selectedFont = sharedPreferences.getString("font", "crystal");

        // Apply text size and color
        digitalClock.setTextSize(textSize);
        digitalClock.setTextColor(Color.rgb(textColorRed, textColorGreen, textColorBlue));

        // Apply selected font
        Typeface typeface = null;
        // These names must match those in FontSpinnerAdapter and the settings font list; any other
        // name falls to the system-family branch.
        if (selectedFont.equals("alpine")) {
            typeface = ResourcesCompat.getFont(this, R.font.alpnscnd);
        } else if (selectedFont.equals("digital_i")) {
            typeface = ResourcesCompat.getFont(this, R.font.ds_digii);
        } else if (selectedFont.equals("digital")) {
            typeface = ResourcesCompat.getFont(this, R.font.ds_digi);
        } else if (selectedFont.equals("digital_b")) {
            typeface = ResourcesCompat.getFont(this, R.font.ds_digib);
        } else if (selectedFont.equals("digital_t")) {
            typeface = ResourcesCompat.getFont(this, R.font.ds_digit);
        } else if (selectedFont.equals("crystal")) {
            typeface = ResourcesCompat.getFont(this, R.font.crystal);
        } else if (selectedFont.equals("astronaut")) {
            typeface = ResourcesCompat.getFont(this, R.font.astronaut);
        } else if (selectedFont.equals("astronaut_2")) {
            typeface = ResourcesCompat.getFont(this, R.font.astronaut_2);
        } else if (selectedFont.equals("home_video")) {
            typeface = ResourcesCompat.getFont(this, R.font.home_video);
        } else {
            // Other options are system font families, created by name
            typeface = Typeface.create(selectedFont, Typeface.NORMAL);
        }
        digitalClock.setTypeface(typeface);

        // Update the time in TextView based on the time format and seconds preference
        String timeStr = null;
        // At 13:05:09, 12-hour with seconds gives "01:05:09 PM" in an English locale, and 24-hour
        // without seconds gives "13:05".
        Date date = new Date();

        if ("12".equals(timeFormat) && "true".equals(seconds)) {
            timeStr = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(date);
        } else if ("24".equals(timeFormat) && "true".equals(seconds)) {
            timeStr = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
        } else if ("24".equals(timeFormat) && "false".equals(seconds)) {
            timeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if ("12".equals(timeFormat) && "false".equals(seconds)) {
            timeStr = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        }

        // If the stored strings match none of the four pairs, timeStr stays null and the clock
        // shows empty text.
        digitalClock.setText(timeStr);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-rescheduling tick and any pending hide so neither runs after the activity
        // is destroyed.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(hideSystemUiRunnable);
    }

}
