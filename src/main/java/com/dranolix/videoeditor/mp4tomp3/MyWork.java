package com.dranolix.videoeditor.mp4tomp3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class MyWork extends Activity {


private static final Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	
	protected Context context; 
	
	int counter=0;

	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.activity_video_list);

		// load the last used folder
				String currentFolder;

				// This is the same preferences file and folder key that SettingsActivity writes.
				// FileChooserActivity.defaultFolder is used when no folder has been saved yet.
				prefs = getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", MODE_PRIVATE);
				if (prefs != null) {
					String file = prefs.getString(
							"com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER",
							FileChooserActivity.defaultFolder);
					currentFolder = file;
				} else {
					currentFolder = FileChooserActivity.defaultFolder;
				}

		// loadAudioFiles and the click handler read the folder from AppState, so it must be set
		// before they run.
		AppState.defaultMusicFolder = currentFolder;
		
		/**get list of files from the directory*/
		loadAudioFiles();
		

		// show the ad if it is loaded

		if (AppState.interstitialAd !=  null && AppState.interstitialAd.isLoaded()) {
			AppState.interstitialAd.show();
		}

		TextView info = (TextView) findViewById(R.id.info);
		info.setText("(Audio Saved at: " + AppState.defaultMusicFolder+")");
		
	}

	/**
	 * This returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
	 * name comes back: "song.mp3" gives "mp3", "readme" gives "readme".
	 */
	private static String getFileExtension(String f) {
		return f.substring(f.lastIndexOf(".") + 1, f.length());
	}
	
	private void loadAudioFiles(){
		// load all audio files from the folder
						String[] fileList = {};
				        File dir = new File(AppState.defaultMusicFolder);
				        // If the path is missing, is not a directory or can't be read, the list
				        // stays empty and the list view shows no rows.
				        if (dir.isDirectory()) {
				        	fileList = dir.list();
				        }
				        if (fileList == null) {
				        	fileList = new String[0];
				        }
				        List<String> mylist = new ArrayList<String>();
				     // add the mp3 and 3gp files to the match list
				        for (int i = 0; i < fileList.length; i++) {
				        	// Matching is exact and case-sensitive, so "clip.MP3" is not listed.
				        	if((getFileExtension(fileList[i]).equals("mp3")) || (getFileExtension(fileList[i]).equals("3gp")))
				        	{
				        		mylist.add(fileList[i]);
				        	}
				        }
				        final List<String> mp3files = mylist;
				        
				        // The array keeps the order of mp3files, so a clicked row's position also
				        // indexes mp3files.
				        String[] stockArr = new String[mp3files.size()];
				        stockArr = mp3files.toArray(stockArr);
				     	
				        // Binding the audio files to the listview
				     	ArrayAdapter<String> connectedArrayAdapter = 
				     		new ArrayAdapter<String>(this, 
				     								 R.layout.video_listview,
				     								 stockArr);
				     	
				     	final ListView videolistview = (ListView) findViewById(R.id.videolistview);
				     	videolistview.setAdapter(connectedArrayAdapter);
				     	videolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				     		@Override
				     		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				     			// found a file that is previously converted... will need to play that file..
				     			String file = AppState.defaultMusicFolder+"/"+mp3files.get(position);
				     			
				     			// The path is rebuilt from AppState.defaultMusicFolder plus the
				     			// listed name, so it uses the folder as it is when the row is
				     			// clicked.
				     			File newFile = new File(file);
				     			Intent intent = new Intent();  
				                intent.setAction(Intent.ACTION_VIEW);  
				                intent.setDataAndType(Uri.fromFile(newFile), "audio/*"); 
				                startActivityForResult(intent, 10);
				     		  }
				     	  });
	}
	
}
