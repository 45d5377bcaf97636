package com.se.fullscreenclock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, not a test (surefire skips this name): Robolectric stands in for the device, takes
 * MainActivity through its lifecycle and runs its main looper for five seconds, printing the clock.
 * README: mvn -q test -Dtest=RunClock
 */
@RunWith(RobolectricTestRunner.class)
public class RunClock {
    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView clock = activity.findViewById(R.id.digitalClock);
        for (int second = 0; second < 5; second++) {
            System.out.println("Clock shows: " + clock.getText());
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
