package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

/** The screen's size in pixels, as HomeScreenAudio measured it. */
public final class ScreenSize {

    public static ScreenSize instance;

    public int width;
    public int height;

    public static ScreenSize getInstance() {
        if (instance == null) {
            instance = new ScreenSize();
        }

        return instance;
    }
}
