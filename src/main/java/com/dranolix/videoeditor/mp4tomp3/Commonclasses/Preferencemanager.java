/*
 * Application subclass that opens the private "songcutter" preferences in onCreate and keeps the
 * preferences and one shared editor in static fields. Static setters write the counter, today and
 * check1 keys with commit, and the getters read them or stored location paths with defaults. The
 * static fields stay null until the application's onCreate has run, so every call must come after
 * that.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class Preferencemanager extends Application {

	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;

	final String prefsName = "songcutter";

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * commit writes to disk synchronously before returning, on the calling thread.
	 */
	public static void setCounter(int count) {
		editor.putInt("counter", count).commit();
	}

	public static int getCounter() {
		return prefs.getInt("counter", 0);
	}

	public static void setToday(int day) {
		editor.putInt("today", day).commit();
	}

	public static int getToday() {
		return prefs.getInt("today", 0);
	}

	public static void setCheck1(boolean check) {
		editor.putBoolean("check1", check).commit();
	}

	public static boolean isCheck1() {
		return prefs.getBoolean("check1", false);
	}

	/**
	 * When no location is stored, returns the external storage root with a trailing slash, for
	 * example "/storage/emulated/0/".
	 */
	public static String getLocation() {
		return prefs.getString(
				"location",
				Environment.getExternalStorageDirectory().getPath()
						+ "/");
	}
	
	public static String getLocationAudio() {
		return prefs.getString(
				"locationAudio",
				"/sdcard/media/audio");
	}
}
