/*
 * Settings screen that routes seven text views to one click handler, shows the stored default
 * music folder and a shared interstitial if one is ready, and fills a grid with promoted apps.
 * onClick picks an action by comparing the clicked view with the stored fields. Email opens a
 * mailto link. Storage and info open a folder chooser whose callback saves the path, updates
 * AppState.defaultMusicFolder and the label. Rate, more and privacy open store or web links, and
 * about starts About. AdAdapter takes its item count from one Splashscreen list but reads names
 * and package ids from two others at the same position, so all three must stay the same length and
 * order.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dranolix.videoeditor.mp4tomp3.FileChooserActivity;
import com.dranolix.videoeditor.mp4tomp3.FolderChooserDialog;
import com.dranolix.videoeditor.mp4tomp3.Splashscreen;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class Setting extends Activity implements View.OnClickListener {

	TextView  infoView, storageView, emailView, rateView, moreView,aboutView,privacyView;
	SharedPreferences prefs;
	private AdView adView;

	 /**
	  * Number of columns in the promoted-apps grid.
	  */
	 private int spanCount = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		infoView = (TextView) findViewById(R.id.info);
		storageView = (TextView) findViewById(R.id.storage);
		emailView = (TextView) findViewById(R.id.email);
		rateView = (TextView) findViewById(R.id.rate);
		moreView = (TextView) findViewById(R.id.more);
		aboutView = (TextView) findViewById(R.id.about);
		privacyView = (TextView) findViewById(R.id.privacy);

		infoView.setOnClickListener(this);
		storageView.setOnClickListener(this);
		emailView.setOnClickListener(this);
		rateView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		privacyView.setOnClickListener(this);

		adView = (AdView) findViewById(R.id.adView);
	        prefs = getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", Context.MODE_PRIVATE);
	        // Reads the stored folder from this activity's preference file, falling back to
	        // FileChooserActivity.defaultFolder, and copies it into AppState so other screens see
	        // the saved choice.
	        AppState.defaultMusicFolder = prefs.getString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", FileChooserActivity.defaultFolder);

	        infoView.setText(""+AppState.defaultMusicFolder);
		
		// Shows the ad only when one is loaded; closing it makes AppState's listener request the
		// next one.
		if( AppState.interstitialAd != null &&  AppState.interstitialAd.isLoaded()) {
			 AppState.interstitialAd.show();
		 }
		
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
		RecyclerView recyclerView_ad = (RecyclerView) findViewById(R.id.recyler_grid_ads);

		recyclerView_ad.setHasFixedSize(true);
		recyclerView_ad.setLayoutManager(gridLayoutManager);

		// The adapter keeps this list reference, so its item count follows whatever
		// Splashscreen.adImageUrls holds at layout time.
		AdAdapter adAdapter = new AdAdapter(this, Splashscreen.adImageUrls);



		recyclerView_ad.setAdapter(adAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v == emailView) {
			String versionname = "";
			try {
				
				versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
			}
			// A missing EmailofAuthor resource is only logged, while a device without a mail app
			// gets a toast instead of a crash.
			try {
				Intent actions = new Intent(Intent.ACTION_VIEW);
				String e = "mailto:" + getResources().getString(R.string.EmailofAuthor);
				actions.setData(Uri.parse(e));
				this.startActivity(actions);
				
				
			} catch (Resources.NotFoundException e) {
				try {
					e.printStackTrace();
				} catch (Resources.NotFoundException e1) {
					e1.printStackTrace();
				}
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No email app found", Toast.LENGTH_SHORT).show();
			}
		} else if (v == storageView || v == infoView ) {
				 FolderChooserDialog chooserDialog = new FolderChooserDialog(this);
				 chooserDialog.onFolderSelectedListener = new FolderChooserDialog.OnFolderSelectedListener() {
					 @Override
					 public void onFolderSelected(File folder) {
						 // apply updates the in-memory preferences at once and writes to disk
						 // later, so the getString below already returns the new path.
						 prefs.edit().putString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", folder.getAbsolutePath()).apply();
						 View layoutRoot = findViewById(R.id.settings_activity_layout_root);
						 String defaultMusicPath = prefs.getString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", FileChooserActivity.defaultFolder);
						 infoView.setText(defaultMusicPath);
						 AppState.defaultMusicFolder = defaultMusicPath;
					 }
				 };
				 // The listener is assigned before the dialog is shown so the selection callback
				 // is in place when the user picks a folder.
				 chooserDialog.alertDialog.show();
		} else if (v == rateView) {
			rateUs();
		} else if (v == moreView) {
			// Opens the store's developer page for the name held in the developerName resource.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName) + ""));
			startActivity(browserIntent);
		} else if (v == aboutView) {
			Intent intent = new Intent(this, About.class);
			startActivity(intent);

		} else if (v == privacyView) {
			String link = getResources().getString(R.string.Privacylink);
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);}
		}

	/**
	 * Rating of app from play store
	 */

	private void rateUs() {

		// Tries the store app's market scheme first; if no app handles it, the catch retries with
		// the equivalent web URL.
		String url = "market://details?id=" + getPackageName();
		Uri uri = Uri.parse(url);
		Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, uri);

		// NO_HISTORY keeps the store page off this app's back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it in a separate task.
		rateUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(rateUsIntent);
		} catch (android.content.ActivityNotFoundException e) {
			String url2 = "http://play.google.com/store/apps/details?id="
					+ getPackageName();
			rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
			startActivity(rateUsIntent);
		}
	}


	public final class AdAdapter extends RecyclerView.Adapter {

		ArrayList<String> urls =new ArrayList<>();

		private Context context;

		public AdAdapter(Context context, ArrayList<String> list) {

			this.context = context;
			this.urls =list;
		}

		@Override
		public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View mView = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.gridview_item_ads, null);
			AdViewHolder rcv = new AdViewHolder(mView);
			return rcv;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewhHolder, int i) {
			
			int position=i;
			AdViewHolder viewholeder = (AdViewHolder) viewhHolder;
				viewholeder.titleView.setText(Splashscreen.adNames.get(position));
				// Image is resized to a square one fifth of the screen width, for example 1080
				// pixels gives 216 by 216, then center-cropped to fill it.
				int width = AppState.screenWidth / 5;
				int height = AppState.screenWidth/ 5;

				Picasso.with(context)
						.load(Splashscreen.adImageUrls.get(position))
						.resize(width,height)
						.centerCrop()
						.into(viewholeder.imageView,new Callback() {

							// Both callbacks are empty, so a failed load leaves the image view
							// without a picture and reports nothing.
							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {
							}
						});
		}

		@Override
		public int getItemCount() {

			// The count comes from the image URL list, so adNames and adUrls need at least as many
			// entries or binding and clicks go out of range.
			return urls.size();

		}



		public final  class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			ImageView imageView;
			TextView titleView;
			CardView cardView;

			public AdViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);

				imageView = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
				titleView = (TextView) view.findViewById(R.id.appname_gridview_ads);

				cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
				// The cast assumes the card's parent is a FrameLayout; width is screenWidth/3.5
				// and height screenWidth/3.35, for example 1080 gives 308 by 322 after truncation.
				FrameLayout.LayoutParams cardlayoutparams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
				cardlayoutparams.width = (int) (AppState.screenWidth/3.5);
				cardlayoutparams.height = (int) (AppState.screenWidth/3.35);
			}

			@Override
			public final void onClick(View v) {

				// The adapter position picks the package id from Splashscreen.adUrls, matching the
				// name and image bound at the same index.
				int position = this.getAdapterPosition();
				String appPackage = Splashscreen.adUrls.get(position);

				// Same two-step open as rateUs: market scheme first, web store URL if no app can
				// handle it.
				Uri uri = Uri.parse("market://details?id=" + appPackage);
				Intent gotoPlaystore = new Intent(Intent.ACTION_VIEW, uri);

				gotoPlaystore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(gotoPlaystore);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
				}


			}
		}

	}





}
