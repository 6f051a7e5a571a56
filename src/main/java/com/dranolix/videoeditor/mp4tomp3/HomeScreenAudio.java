/*
 * Runs the home screen: it sizes its buttons in proportion to the display, sends taps to other
 * screens or to share and store intents, and fills a grid of promoted apps from a JSON feed.
 * onCreate does this in order: it measures the screen, resizes layout params, reads and writes
 * preferences, schedules a daily broadcast, shows an interstitial if one is ready, then sends a
 * Volley request. The response fills three parallel lists (names, image addresses, package ids)
 * and attaches AdAdapter. AdAdapter and AdViewHolder read those lists by the same position.
 * onActivityResult stores a picked URI in a static field that other classes can read.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dranolix.videoeditor.mp4tomp3.AudioCutter.Mycollection;
import com.dranolix.videoeditor.mp4tomp3.AudioCutter.RingdroidSelectActivity;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AlarmReceiver;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Preferencemanager;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.ScreenSize;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Setting;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/**
 * The activity is itself the click listener for the home frames, and onClick tells them apart by
 * comparing view references.
 */
public class HomeScreenAudio extends AppCompatActivity implements View.OnClickListener {

    private String permissionTag="Marshmallow Permission";

    Random random=new Random();
    int count=0;

    FrameLayout cameraFrame,rateUsFrame,shareFrame,moreAppsFrame,settingFrame,goProFrame;
    int screenWidth,screenHeight;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;



    /**
     * onCreate writes the measured pixel size into this shared instance, so other code that reads
     * it sees this display's size once this screen has been created.
     */
    ScreenSize screenSize=ScreenSize.getInstance();



    long openCount=0;

    boolean isRated=false;

    AppState appState=AppState.getInstance();

    private AdView adView;

    /**
     * Being static, this outlives the activity instance and can be read by other classes in the
     * package; onActivityResult overwrites it on each successful return.
     */
    protected static Uri pickedAudioUri;

    /**
     * These request codes are how onActivityResult tells a pick result from a capture result.
     */
    private static int REQUEST_PICK=1;
    private static int REQUEST_CAPTURE=2;
    Uri cameraUri;

    /**
     * getActiveNetworkInfo gives null when there is no default network, so the null check comes
     * first and yields false in that case.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    boolean hasNetwork;



    /**
     * These three lists run in parallel: entry i of each describes the same promoted app, and the
     * feed response always adds to all three together.
     */
    ArrayList<String> imageUrls=new ArrayList<>();
    ArrayList<String> appNames=new ArrayList<>();
    ArrayList<String> appUrls=new ArrayList<>();

    private String categoryUrl="http://apps.example/Adminpanel/CategoryJson.php?category";
    private String productUrlBase="http://apps.example/Adminpanel/CategoryJson.php?product&id=";
    String imageBaseUrl="http://apps.example/Adminpanel/image/";
    private String adUrl="http://apps.example/Adminpanel/CategoryJson.php?adz";
    private String storeUrlPrefix="https://play.google.com/store/apps/details?id=";

    int gridColumns=3;

    /**
     * Holds one promoted-app tile, and the whole item view is its tap target.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        TextView titleView;
        final CircularProgressView progressView;
        CardView cardView;
        public AdViewHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView= (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            titleView= (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            progressView= (CircularProgressView) itemView.findViewById(R.id.progress_view_ads);
            cardView= (CardView) itemView.findViewById(R.id.card_view_ads_item);
            // The spinner starts when the holder is built and is hidden only by Picasso's
            // onSuccess, so a tile whose image fails keeps spinning.
            progressView.startAnimation();

            // The card is sized from AppState.screenWidth, not from screenSize; with a width of
            // 1080 it gets 1080/3.5 = 308 wide and 1080/3.35 = 322 high. The cast requires the
            // card's parent in the item layout to be a FrameLayout.
            FrameLayout.LayoutParams cardp= (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardp.width= (int) (AppState.screenWidth/3.5);
            cardp.height= (int) (AppState.screenWidth/3.35);
        }


        @Override
        public final void onClick(View v) {
            // The value from getAdapterPosition() indexes appUrls, so appUrls must hold an entry for every tile
            // shown.
            int pos=getAdapterPosition();

            String url=appUrls.get(pos);

            // The market: URI opens the store app directly; when no activity handles it,
            // ActivityNotFoundException falls through to the web page for the same package id.
            Uri uri = Uri.parse("market://details?id=" + url);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY drops the store screen from the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in a new task on each tap.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
            }
        }
    }

    /**
     * The list passed in is stored by reference, so this adapter sees the same list object that
     * the activity fills. Titles come from the activity's appNames at the same index.
     */
    public final class AdAdapter extends RecyclerView.Adapter {
        ArrayList<String> imageUrls=new ArrayList<>();
        private Context context;

        public AdAdapter(Context context,ArrayList<String>urls){
            this.context=context;
            this.imageUrls=urls;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null parent the root's XML layout params are not applied, so the holder
            // constructor sets the card size itself.
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
            AdViewHolder viewHolder = new AdViewHolder(rowView);
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AdViewHolder viewHolder= (AdViewHolder) holder;
            viewHolder.titleView.setText(appNames.get(position));



            // Thumbnails are a fifth of the screen width and square; at 1080 that is 216 by 216
            // px, and centerCrop fills the square without distortion.
            int w=(int) (AppState.screenWidth/5);
            int h=(int)(AppState.screenWidth/5);

            System.out.println("JSON..URL....seting "+" ....position = "+position+"::"+"...url... = "+imageUrls.get(position));
            // Any exception thrown while building or starting the load is printed, and that tile
            // keeps its spinner.
            try {
                Picasso.with(context).load(imageUrls.get(position)).resize(w, h).centerCrop()
                        .into(viewHolder.imageView, new Callback() {
                            @Override
                            public final void onSuccess() {
                                viewHolder.progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public final void onError() {
                            }
                        });
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public final int getItemCount() {
            System.out.println("JSON....url lenth = "+imageUrls.size());
            // The count comes from imageUrls alone, so appNames must hold at least as many entries
            // for onBindViewHolder to read.
            return imageUrls.size();
        }
    }

    /**
     * Only feed entries whose "sloatid" equals this number become tiles.
     */
    int slotId=14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_screen_audio);

        // The display is measured in pixels, and those values feed every size computed below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenSize.height=metrics.heightPixels;
        screenSize.width=metrics.widthPixels;

        screenWidth=screenSize.width;
        screenHeight=screenSize.height;

        // The layout is designed against a 720 by 1280 reference, and each size below is a
        // reference pixel value scaled by actual over reference. A height of 1920 gives a top
        // margin of 1920*100/1280 = 150.
        LinearLayout mainLayout= (LinearLayout) findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        params.topMargin=screenHeight*100/1280;


        shareFrame= (FrameLayout) findViewById(R.id.frmShareWithFriends);
        shareFrame.setOnClickListener(this);
        moreAppsFrame= (FrameLayout) findViewById(R.id.frmmoreapp);
        moreAppsFrame.setOnClickListener(this);
        settingFrame= (FrameLayout) findViewById(R.id.frmsetting);
        settingFrame.setOnClickListener(this);
        cameraFrame= (FrameLayout) findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);
        goProFrame= (FrameLayout) findViewById(R.id.frmgopro);
        goProFrame.setOnClickListener(this);
        rateUsFrame= (FrameLayout) findViewById(R.id.frmRateUs);
        rateUsFrame.setOnClickListener(this);


        // Multiplying before dividing keeps integer truncation to one step. At width 1080 this
        // gives 780 by 195, a 4:1 frame.
        int cameraWidth=(int)(screenWidth*520/720);
        int cameraHeight=(int)(cameraWidth*100/400);

        LinearLayout.LayoutParams cameraLayoutParams= (LinearLayout.LayoutParams) cameraFrame.getLayoutParams();
        cameraLayoutParams.width=cameraWidth;
        cameraLayoutParams.height=cameraHeight;


        // Icons are 60/720 of the width with a left margin of half the icon; at 1080 that is 90 px
        // with a 45 px margin.
        int cameraIcon=(int)(screenWidth*60/720);
        FrameLayout.LayoutParams ivCameraParams= (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
        ivCameraParams.height=cameraIcon;
        ivCameraParams.width=cameraIcon;
        ivCameraParams.leftMargin=(int)(cameraIcon*30/60);



         TextView tvCamera= (TextView) findViewById(R.id.tvCamera);
             // scaleToScreen turns a reference pixel size into actual pixels, and COMPLEX_UNIT_PX
             // stops the value from being scaled again by density. Here 50 becomes 75 at width
             // 1080.
             tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleToScreen(50));

        FrameLayout.LayoutParams tvCameraParams= (FrameLayout.LayoutParams) tvCamera.getLayoutParams();
        tvCameraParams.leftMargin=(int)(screenWidth*100/720);


        // The Rate Us frame uses a 5.2:1 ratio, so at 1080 it is 780 by 150.
        int rateUsWidth=(int)(screenWidth*520/720);
        int rateUsHeight=(int)(rateUsWidth*100/520);

        LinearLayout.LayoutParams rateUsFrameParams= (LinearLayout.LayoutParams) rateUsFrame.getLayoutParams();
        rateUsFrameParams.width=rateUsWidth;
        rateUsFrameParams.height=rateUsHeight;
        rateUsFrameParams.topMargin=(int)(screenHeight*20/1280);


        int rateUsIcon=(int)(screenWidth*60/720);
        FrameLayout.LayoutParams ivRateUsParams= (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        ivRateUsParams.height=rateUsIcon;
        ivRateUsParams.width=rateUsIcon;
        ivRateUsParams.leftMargin=(int)(rateUsIcon*30/60);



        TextView tvRateUs= (TextView) findViewById(R.id.tvRateUs);
        tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleToScreen(50));

        FrameLayout.LayoutParams tvRateUsParams= (FrameLayout.LayoutParams) tvRateUs.getLayoutParams();
        tvRateUsParams.leftMargin=(int)(screenWidth*120/720);




        View vSeperator=findViewById(R.id.vSeperator);
        LinearLayout.LayoutParams vSeprParms= (LinearLayout.LayoutParams) vSeperator.getLayoutParams();
        // The separator thickness divides the width by 1280 (1080 gives 3 px); its vertical
        // margins follow height and its side margins follow width.
        vSeprParms.height=(int)(screenWidth*4/1280);
        vSeprParms.bottomMargin=(int)(screenHeight*20/1280);
        vSeprParms.topMargin=(int)(screenHeight*40/1280);
        vSeprParms.rightMargin=(int)(screenWidth*100/720);
        vSeprParms.leftMargin=(int)(screenWidth*100/720);


        // The share and setting frames take 60% of the 520-wide row, so at 1080 each is 468 by
        // 150.
        int shareWidth=(int)(screenWidth*520/720);
        int shareHeight=(int)(shareWidth*100/520);

        LinearLayout.LayoutParams shareFrameParams= (LinearLayout.LayoutParams) shareFrame.getLayoutParams();

        shareFrameParams.width=(int)(shareWidth*0.6);
        shareFrameParams.height=shareHeight;
        shareFrameParams.topMargin=(int)(screenHeight*20/1280);


        int shareIcon=(int)(screenWidth*60/720);
        FrameLayout.LayoutParams ivShareParams= (FrameLayout.LayoutParams) findViewById(R.id.ivShare).getLayoutParams();
        ivShareParams.height=shareIcon;
        ivShareParams.width=shareIcon;
        ivShareParams.leftMargin=(int)(shareIcon*30/60);



        TextView tvShare= (TextView) findViewById(R.id.tvShare);
        tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleToScreen(35));

        FrameLayout.LayoutParams tvShareParams= (FrameLayout.LayoutParams) tvShare.getLayoutParams();
        tvShareParams.leftMargin=(int)(screenWidth*120/720);





        // The more-apps frame starts from a 400/720 width at 4:1, so at 1080 it is 600 by 150.
        int moreAppWidth=(int)(screenWidth*400/720);
        int moreAppHeight=(int)(moreAppWidth*100/400);

        LinearLayout.LayoutParams moreAppFrameParams= (LinearLayout.LayoutParams) moreAppsFrame.getLayoutParams();
        moreAppFrameParams.width=moreAppWidth;
        moreAppFrameParams.height=moreAppHeight;
        moreAppFrameParams.topMargin=(int)(screenHeight*20/1280);


        int moreAppIcon=(int)(screenWidth*60/720);
        FrameLayout.LayoutParams ivMoreAppParams= (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp).getLayoutParams();
        ivMoreAppParams.height=moreAppIcon;
        ivMoreAppParams.width=moreAppIcon;
        ivMoreAppParams.leftMargin=(int)(moreAppIcon*30/60);



        TextView tvMoreApps= (TextView) findViewById(R.id.tvmoreapp);
        tvMoreApps.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleToScreen(35));

        FrameLayout.LayoutParams tvMoreAppsParams= (FrameLayout.LayoutParams) tvMoreApps.getLayoutParams();
        tvMoreAppsParams.leftMargin=(int)(screenWidth*120/720);




        int settingWidth=(int)(screenWidth*520/720);
        int settingHeight=(int)(settingWidth*100/520);

        LinearLayout.LayoutParams settingFrameParams= (LinearLayout.LayoutParams) settingFrame.getLayoutParams();
        settingFrameParams.width=(int)(settingWidth*0.6);
        settingFrameParams.height=settingHeight;
        settingFrameParams.topMargin=(int)(screenHeight*20/1280);


        int settingIcon=(int)(screenWidth*60/720);
        FrameLayout.LayoutParams ivSettingParams= (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
        ivSettingParams.height=settingIcon;
        ivSettingParams.width=settingIcon;
        ivSettingParams.leftMargin=(int)(settingIcon*30/60);



        TextView tvSetting= (TextView) findViewById(R.id.tvsetting);
        tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleToScreen(35));

        FrameLayout.LayoutParams tvSettingParams= (FrameLayout.LayoutParams) tvSetting.getLayoutParams();
        tvSettingParams.leftMargin=(int)(screenWidth*120/720);


        // The height divides by 400 rather than 520, so at 1080 this frame is 780 by 195.
        int goProWidth=(int)(screenWidth*520/720);
        int goProHeight=(int)(goProWidth*100/400);

        LinearLayout.LayoutParams goProFrameParams= (LinearLayout.LayoutParams) goProFrame.getLayoutParams();
        goProFrameParams.width=goProWidth;
        goProFrameParams.height=goProHeight;


        // The saved audio folder is copied into a static AppState field so that other screens can
        // read it without going back to preferences.
        AppState.defaultAudioLocation= Preferencemanager.getLocationAudio();
        System.out.println("DIRECTORY = HomeScreenAudio ="+AppState.defaultAudioLocation);


        // A missing launch count reads as 0 and a missing rated flag as false; commit writes
        // synchronously before onCreate goes on.
        prefs=getSharedPreferences("MyPreferences",MODE_PRIVATE);
        prefsEditor=prefs.edit();
        openCount=prefs.getLong("num_of_times_app_opened",0);
        isRated=prefs.getBoolean("is_rated",false);

        prefsEditor.putLong("num_of_times_app_opened",openCount);

        prefsEditor.commit();

        // This snapshot is used only in the log line below; the grid request checks the network
        // again on its own.
        hasNetwork=isNetworkConnected();


        /*
        * store today's day of month when it has changed
        * */
        Calendar calendar = Calendar.getInstance();
        // Today's day of month is written only when it differs from the saved one, so later opens
        // on the same day make no write.
        int dateofDay=calendar.get(Calendar.DAY_OF_MONTH);

        if(Preferencemanager.getToday()!=dateofDay){
            Preferencemanager.setToday(dateofDay);
            System.out.println(">>>>....get date of saved in shared preferences ="+Preferencemanager.getToday());
        }




       /*
        * daily alarm at 21:00
        * */
        Calendar updateTime = Calendar.getInstance();
        // The trigger is today at 21:00:00. If that time has already passed, AlarmManager delivers
        // the first alarm at once, and after that every INTERVAL_DAY.
        updateTime.set(Calendar.HOUR_OF_DAY,21);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);

        Intent intentAlarm = new Intent(this, AlarmReceiver.class);
        // The same intent with request code 0 and FLAG_UPDATE_CURRENT yields a matching
        // PendingIntent, so each onCreate replaces the earlier alarm instead of adding another
        // one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(this, 0, intentAlarm,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);



        findViewById(R.id.myadframe);

        Button button1=null,button2=null;
        ImageButton button3=null;

        // Each view step sits in its own try, so a missing or wrongly typed view skips only that
        // step and prints a trace.
        try {
            button1=(Button)findViewById(R.id.button1);
            button2=(Button)findViewById(R.id.button2);
            button3=(ImageButton)findViewById(R.id.button3);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Animation animation = null;

        try {
            // The button pulses between 95% and 110% around its centre, 500 ms each way, reversing
            // forever, and fillAfter keeps the last scale applied.
            animation = new ScaleAnimation(0.95f, 1.1f, 0.95f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setFillAfter( true );
            animation.setRepeatMode(ScaleAnimation.REVERSE);
            animation.setRepeatCount(ScaleAnimation.INFINITE);



        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            button2.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {


            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



        System.out.println(">>>numOfTimesAppOpened="+openCount);


        System.out.println(">>>>  hasnetwork ..HomeScreenAudio = "+hasNetwork +" israted = "+isRated+" numof times spp opened = "+openCount);



        // The interstitial is shown on each creation of this screen only if it has already loaded;
        // nothing here waits for it.
        if(AppState.interstitialAd!=null) {
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            }
        }



        /*
        * load the promoted apps grid
        * */

        if(isNetworkConnected()) {
            // Volley delivers the response on the main thread, which is why the listener can look
            // up and change views directly.
            StringRequest adsRequest = new StringRequest(adUrl,
                    new Response.Listener<String>() {
                        @Override
                        public final void onResponse(String response) {
                            JSONArray categories = null;

                            try {
                                categories = new JSONArray(response);

                                for (int i = 0; i < categories.length(); i++) {
                                    JSONObject adObject = categories.getJSONObject(i);

                                    System.out.println("JSON..." + "i = " + i + " jsonobject  = " + adObject.toString());


                                    // Three filters apply in order: skip this app's own package,
                                    // keep only the matching slot, and skip packages already
                                    // installed. An entry with sloatid 14 that is not installed
                                    // becomes a tile, while an entry with sloatid 7 is dropped.
                                    if (!adObject.getString("url").equals(getPackageName())) {
                                        if (adObject.getInt("sloatid") == slotId) {
                                            if (!isPackageInstalled(adObject.getString("url"))) {
                                                // All three lists are appended together so that one
                                                // index describes the same app in each.
                                                appNames.add(adObject.getString("name"));
                                                imageUrls.add(imageBaseUrl + adObject.getString("image"));
                                                appUrls.add(adObject.getString("url"));
                                            }

                                        }
                                    }


                                }


                                // The adapter is attached only after the whole array parses. A
                                // JSONException partway through, such as a missing key or wrong
                                // type, skips this step, so the grid stays empty even though
                                // earlier entries stay in the lists.
                                GridLayoutManager layoutManager = new GridLayoutManager(HomeScreenAudio.this, gridColumns);
                                RecyclerView recyler_grid_ads = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                                recyler_grid_ads.setHasFixedSize(true);
                                recyler_grid_ads.setLayoutManager(layoutManager);

                                recyler_grid_ads.setAdapter(new AdAdapter(HomeScreenAudio.this, imageUrls));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                    , new Response.ErrorListener() {
                // Network and server errors are ignored, which leaves the grid empty.
                @Override
                public final void onErrorResponse(VolleyError error) {
                }
            });

            // A new request queue is created on each call, that is, once per creation of this
            // screen while online.
            Volley.newRequestQueue(this).add(adsRequest);
        }

    }

    /**
     * getPackageInfo succeeds for any installed package; NameNotFoundException means it is absent,
     * and the method then returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Multiplying first limits truncation to the final division; 35 at width 1080 gives 37800/720
     * = 52.5, truncated to 52.
     */
    private int scaleToScreen(int input){
        int output=screenWidth*input/720;
        return output;
    }

    @Override
    protected void onActivityResult(int request,int result,Intent data){
        super.onActivityResult(request, result, data);
        try {
            if(request==REQUEST_PICK){
                if(result==Activity.RESULT_OK){
                    if(data!=null) {
                        pickedAudioUri = data.getData();
                    }
                }
            }
            else if(request==REQUEST_CAPTURE) {
                if (result == Activity.RESULT_OK) {
                    pickedAudioUri = cameraUri;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This uses the same fallback as a tile tap: the store app's market: URI first, then the web
     * page for this app's own package.
     */
    protected void rateUs(){

        String appPackageName =getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +appPackageName)));
        }

    }

    /**
     * This sends an ACTION_SEND plain-text message whose store link is built from this app's
     * package name. createChooser makes the system show the app picker on every share instead of
     * using a saved default.
     */
    private void shareApp(){



        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBody="Make ringtone and Cut any sound file using Ringtone Maker "+ "https://play.google.com/store/apps/details?id="+getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent,"Share via"));

    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and in onResume it is resumed before
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // The shared click counter goes back to 0 every time this screen comes to the foreground.
        AppState.clickCount=0;
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }





    @Override
    public void onClick(View v) {


        if(v==shareFrame){
            shareApp();
        }
        else if(v==cameraFrame){
            Intent intent=new Intent(this, RingdroidSelectActivity.class);
            startActivity(intent);
        }
        else if(v==rateUsFrame){

            Intent intent=new Intent(this,Mycollection.class);
            startActivity(intent);
        }
        else if(v==moreAppsFrame){
            shareApp();
        }
        else if(v==settingFrame){

            Intent intent=new Intent(this,Setting.class);

            startActivity(intent);
        }

    }
}
