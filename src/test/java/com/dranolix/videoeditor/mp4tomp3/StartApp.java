package com.dranolix.videoeditor.mp4tomp3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/**
 * Starts the app under Robolectric as its launcher would, with the promoted-apps panel stand-in:
 * Launcheractivity runs, its 2 s pass, and the screen that comes up is printed with what it shows.
 * Not part of the tests; run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppFlow {

    @Test
    public void start() throws Exception {
        Splashscreen screen = launch();
        RecyclerView grid = screen.findViewById(R.id.recyler_grid_ads);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
