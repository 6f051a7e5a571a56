/*
 * Runs the app's launch screen. On creation it counts app opens, clears notifications, shows an
 * interstitial ad, stores the screen size in AppState, may show a rating dialog and, when online,
 * fetches a JSON ad list with Volley. Entries from that list fill three parallel static lists that
 * back a three-column grid of promoted apps, plus a second set in AppState that drives one
 * randomly chosen banner. AdAdapter and AdViewHolder read the static lists by position, so the
 * lists must keep the same length and order; tapping a grid cell or the banner opens that
 * package's store listing. Two buttons lead to the video and audio home screens, and Back either
 * opens AdScreen or asks whether to exit.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AdScreen;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.HomeScreen;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Preferencemanager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class Splashscreen extends AppCompatActivity {
    /**
     * Parallel lists indexed together: entry i of adImageUrls, adUrls and adNames describes the
     * same promoted app. They are static, so they outlive this activity, and they are cleared
     * before each refill.
     */
    public static ArrayList<String> adImageUrls = new ArrayList<>();
    public static ArrayList<String> adUrls = new ArrayList<>();

    public static ArrayList<String> adNames = new ArrayList<>();
    /**
     * Created in onCreate; a message whose what equals 111 finishes this activity. It is public
     * and static so any code holding it can close the splash screen. The callback returns false,
     * so the Handler's own handleMessage also runs.
     */
    public static Handler exitHandler;
    public static String appName;
    NativeExpressAdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String categoryUrl = "http://www.adpanel.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.adpanel.example/Adminpanel/CategoryJson.php?product&id=";
    /**
     * Prefix joined to each entry's image field to build the full image address.
     */
    String imageBaseUrl = "http://www.adpanel.example/Adminpanel/image/";
    /**
     * Endpoint whose response is read in onCreate as a JSON array of ad entries with name, image,
     * url and sloatid fields.
     */
    private String adzUrl = "http://www.adpanel.example/Adminpanel/CategoryJson.php?adz";
    private String storeUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Number of columns in the promoted-app grid.
     */
    int gridSpanCount = 3;
    /**
     * Only entries whose sloatid equals this value go into the grid lists.
     */
    int adSlotId = 9;
    long appOpenCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The count is read, incremented and committed synchronously, so it is saved even if the
        // activity ends right away; the first launch stores 1.
        appOpenCount = prefs.getLong("num_of_times_app_opened", 0);
        appOpenCount = appOpenCount + 1;
        prefsEditor.putLong("num_of_times_app_opened", appOpenCount);
        prefsEditor.commit();

        exitHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    finish();
                }
                return false;
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splashscreen.this, HomeScreen.class));
            }
        });


        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splashscreen.this, HomeScreenAudio.class));
            }
        });

        // Removes every notification this app has posted, so old ones are gone once the app is
        // opened.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        // Reuses an interstitial already loaded into AppState. Otherwise it builds a new one that
        // shows itself as soon as it finishes loading, which can happen after the user has already
        // moved on.
        if (AppState.interstitialAd.isLoaded()) {
            if (AppState.interstitialAd != null) {
                AppState.interstitialAd.show();
            }
        } else {
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }

        appName = getResources().getString(R.string.app_name);

        // The screen size has to be stored before the ad response arrives, because the banner and
        // grid sizes below are computed from AppState.screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppState.screenWidth = dm.widthPixels;
        AppState.screenHeight = dm.heightPixels;

        // Preferencemanager keeps its own launch counter, separate from appOpenCount; it is bumped
        // and read back here. While is_rated is false, counts 2 to 4 always show the popup, and
        // counts 6 to 9 show it only when count % 3 == 1, which is 7 alone (6%3=0, 8%3=2, 9%3=0).
        int counter = Preferencemanager.getCounter();
        counter++;
        Preferencemanager.setCounter(counter);
        counter = Preferencemanager.getCounter();
        boolean isRated = prefs.getBoolean("is_rated", false);
        if (!isRated && counter > 1 && counter < 5) {
            showRatePopup().show();
        } else if (!isRated && counter > 5 && counter < 10) {
            int remainder = counter % 3;
            if (remainder == 1) {
                showRatePopup().show();
            }
        }

        // The ad list is fetched only with an active connection. The error listener is empty, so
        // if the request fails the grid and banner stay as the layout defines them.
        if (isNetworkAvailable()) {
            StringRequest jsObjRequest = new StringRequest(adzUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONArray jsonArray;
                    try {
                        // Volley delivers this callback on the main thread, so views can be
                        // changed directly. Every list is cleared first, so a second launch in the
                        // same process does not add duplicates.
                        jsonArray = new JSONArray(response);
                        adNames.clear();
                        adImageUrls.clear();
                        adUrls.clear();
                        AppState.topAdNames.clear();
                        AppState.topAdImageUrls.clear();
                        AppState.topAdUrls.clear();

                        JSONObject jsonobject;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonobject = jsonArray.getJSONObject(i);

                            // Skips entries that point at this app itself and, in the checks
                            // below, any whose package is already installed on the device.
                            if (!jsonobject.getString("url").equals(getPackageName())) {
                                if (jsonobject.getInt("sloatid") == adSlotId && !isPackageInstalled(jsonobject.getString("url"))) {
                                    adNames.add(jsonobject.getString("name"));
                                    adImageUrls.add(imageBaseUrl + jsonobject.getString("image"));
                                    adUrls.add(jsonobject.getString("url"));
                                }
                                // Slot 35 entries feed the top banner ad
                                if (jsonobject.getInt("sloatid") == 35 && !isPackageInstalled(jsonobject.getString("url"))) {
                                    // Each matching entry is added and then the banner is rebuilt,
                                    // so the last pass wins. The random index is drawn from all
                                    // slot-35 entries seen so far, and max is at least 1 because
                                    // an entry was just added.
                                    try {
                                        AppState.topAdNames.add(jsonobject.getString("name"));
                                        AppState.topAdImageUrls.add(imageBaseUrl + jsonobject.getString("image"));
                                        AppState.topAdUrls.add(jsonobject.getString("url"));

                                        ImageView iconImageView;
                                        LinearLayout lineartopAd;
                                        TextView textView, textinstall;
                                        try {
                                            // nextInt is final so the click listener opens the
                                            // same entry whose icon and name were shown.
                                            final int nextInt;
                                            int max;
                                            Random random;


                                            max = AppState.topAdNames.size();
                                            random = new Random();
                                            nextInt = random.nextInt(max);
                                            iconImageView = (ImageView) findViewById(R.id.topadicon);
                                            lineartopAd = (LinearLayout) findViewById(R.id.lineartopAd);
                                            lineartopAd.setVisibility(View.VISIBLE);
                                            textView = (TextView) findViewById(R.id.topadname);
                                            textView.setVisibility(View.VISIBLE);
                                            textinstall = (TextView) findViewById(R.id.topadsinstall);
                                            textinstall.setVisibility(View.VISIBLE);
                                            setAlphaAnimation(textinstall);

                                            LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) iconImageView.getLayoutParams();
                                            // The icon is a square one fifth of the screen width;
                                            // on a 1080-pixel-wide screen that is 216 by 216. The
                                            // install label is width/4 by width/8, here 270 by
                                            // 135.
                                            int icW = (AppState.screenWidth / 5);
                                            Params.width = icW;
                                            Params.height = icW;

                                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textinstall.getLayoutParams();
                                            int icW1 = (((AppState.screenWidth) / 4));
                                            int icH1 = ((AppState.screenWidth) / 8);
                                            params1.width = icW1;
                                            params1.height = icH1;

                                            Picasso.with(Splashscreen.this)
                                                    .load(AppState.topAdImageUrls.get(nextInt))
                                                    .into(iconImageView, null);
                                            textView.setText(AppState.topAdNames.get(nextInt));
                                            lineartopAd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openStoreListing(AppState.topAdUrls.get(nextInt));
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The grid is attached only after the whole array parses. A JSONException
                        // from any entry jumps to the outer catch and leaves the grid without an
                        // adapter.
                        GridLayoutManager mLayoutManagerAds = new GridLayoutManager(Splashscreen.this, gridSpanCount);
                        RecyclerView aRecyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                        aRecyclerView.setHasFixedSize(true);
                        aRecyclerView.setLayoutManager(mLayoutManagerAds);
                        aRecyclerView.setAdapter(new AdAdapter(Splashscreen.this, adImageUrls));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            Volley.newRequestQueue(Splashscreen.this)
                    .add(jsObjRequest);
        }
    }

    /**
     * Pulses the view between 60% and full opacity every 300 ms, reversing direction each cycle
     * and repeating without end.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(ValueAnimator.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Builds a centered, untitled, full-width rating dialog on a transparent background but does
     * not show it; the caller calls show().
     */
    private Dialog showRatePopup() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.popup_rate);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        final Button rateButton = (Button) dialog.findViewById(R.id.button);
        final boolean[] isChange = {false};
        final float[] previoRatingCount = {0};
        // Any change to the stars marks the app as rated at once and reveals the button. The popup
        // is then not offered again, even if the user never reaches the store.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                rateButton.setVisibility(View.VISIBLE);
                prefsEditor.putBoolean("is_rated", true);
                prefsEditor.commit();
                rateButton.setText("Show your love on play store");
            }
        });

        // Opens this app's store page, then closes the dialog.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Click handler that takes a View parameter, the form used by android:onClick in layouts; it
     * opens the store listing for a fixed package.
     */
    public void gotopro(View arg0) {
        openStoreListing("com.example.musiceditor.mp3editorpro.songcutterpro");
    }

    private void openStoreListing(String pkgName) {
        Uri uri = new Uri.Builder()
                .scheme("market")
                .authority("details")
                .appendQueryParameter("id", pkgName)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    new Uri.Builder()
                            .scheme("https")
                            .authority("play.google.com")
                            .path("store/apps/details")
                            .appendQueryParameter("id", pkgName)
                            .build()));
        }
    }

    /**
     * Asks PackageManager for the package. A NameNotFoundException means it is not installed, so
     * the result is true only when the lookup succeeds.
     */
    final boolean isPackageInstalled(String packagename) {

        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * True only when there is an active network and it reports as connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same market-then-web fallback as openStoreListing, but for this app's own package and
     * without extra intent flags.
     */
    protected void rateUs() {
        final String appName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (android.content.ActivityNotFoundException anfe) {

            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }



    @Override
    public void onBackPressed() {
        // When online, Back opens AdScreen instead of leaving. When offline, it asks first, and
        // Yes both finishes this activity and kills the process.
        if (isNetworkAvailable()) {
            startActivity(new Intent(Splashscreen.this, AdScreen.class));
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(true);
            alertDialog.setTitle("Exit...");
            alertDialog
                    .setMessage("Do you want to Exit?");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Splashscreen.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return;
                        }
                    });
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    rateUs();
                    dialog.cancel();
                }
            });
            alertDialog.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the native ad view if one is held.
        if (adView != null) {
            adView = null;
        }
    }

    /**
     * Feeds the ad grid. The item count comes from the list passed in (adImageUrls), but names and
     * images are read from the static lists at the same position, so those lists must be filled in
     * step.
     */
    public final class AdAdapter extends RecyclerView.Adapter {

        ArrayList<String> urls = new ArrayList<String>();
        private Context context;

        public AdAdapter(Context c, ArrayList<String> urls) {
            context = c;
            this.urls = urls;
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.gridview_item_ads, null);
            AdViewHolder viewHolder = new AdViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final AdViewHolder holder = (AdViewHolder) viewHolder;

            holder.nameView.setText(adNames.get(position));

            // The image is decoded as a square one fifth of the screen width, 216 by 216 on a
            // 1080-pixel screen, and center-cropped. The spinner hides only on success, so a
            // failed load leaves it running.
            int icW = (AppState.screenWidth / 5);
            int icH = (int) (AppState.screenWidth / 5);

            Picasso.with(context)
                    .load(adImageUrls.get(position))
                    .resize(icW, icH)
                    .centerCrop()
                    .into(holder.iconView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }

    }

    /**
     * Holds one grid cell and handles a tap by looking up the store package in adUrls at the
     * cell's current adapter position.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        final CircularProgressView progressView;
        ImageView iconView;
        CardView cardView;
        TextView nameView;

        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            iconView = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            nameView = (TextView) view.findViewById(R.id.appname_gridview_ads);
            progressView = (CircularProgressView) view
                    .findViewById(R.id.progress_view_ads);
            cardView = (CardView) view
                    .findViewById(R.id.card_view_ads_item);
            // The spinner starts when the cell is created and runs until the adapter's image
            // callback hides it.
            progressView.startAnimation();

            // The card is about 0.286 by 0.299 of the screen width. On a 1080-pixel screen,
            // 1080/3.5 truncates to 308 wide and 1080/3.35 to 322 high.
            FrameLayout.LayoutParams Params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            int icW = (int) (AppState.screenWidth / 3.5);

            Params.width = icW;
            Params.height = (int) (AppState.screenWidth / 3.35);

        }

        public void onClick(View v) {
            int position = getAdapterPosition();
            openStoreListing(adUrls.get(position));
        }
    }
}
