package torsavan.work.com.admodel.hwad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.ChannelTool;
import torsavan.work.com.admodel.MResource;

/*
    华为开屏加载页面类
 */

public class HWSplashActivity extends Activity {

    private static final String TAG = "HWSplashActivity";
    private int deviceType = DeviceType.PHONE;
    // Timeout after which the app's home screen is opened.
    private static final int AD_TIMEOUT = 10000;
    // Set the ad display timeout message.
    private static final int MSG_AD_TIMEOUT = 1001;
    // Set the ad ID.
    public static final String SPLASH_ADID = "YOUR_SPLASH_AD_ID";
    private SplashView splashView;
    // Create a Handler instance and process messages.
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        // Runs AD_TIMEOUT (10 s) after loadAd. It jumps only while the window has focus. Returning
        // false lets the Handler's own handleMessage run as well.
        @Override
        public boolean handleMessage(Message message) {
            // Determine whether there is focus.
            if (HWSplashActivity._activity.hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });
    private int orientation = 1;
    private int defaultSlogan = 0;
    /**
     * These fields are static, so they outlive the activity and keep their last values when the
     * activity is created again.
     */
    private static String id = "103";  // id： 游戏id
    private static int location = 0;  // location： 位置码、广告位置
    private static String adid = "";  //  adid: 广告id，adid和id、location唯一综合确定一个广告
    private static Activity _activity;
    private boolean hasPaused = false;

    // Define a function for processing the ad status.
    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        // Called when an ad is displayed.
        public void onAdShowed() {
            // Display the ad.
            Log.i(TAG, "SplashAdDisplayListener onAdShowed.");
            AdModel.upLogAD(adid,id, "0","0");
        }

        // Called when a user taps an ad.
        public void onAdClick() {
            // Tap the ad.
            Log.i(TAG, "SplashAdDisplayListener onAdClick.");
            AdModel.upLogAD(adid,id, "0","1");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;

        Intent intent = this.getIntent();
        // This local hides the static location field of the same name.
        int location = intent.getIntExtra("LOCATION", 0);
        String mid = intent.getStringExtra("ID");
        // A missing or empty ID extra keeps the previous id, which starts as "103".
        if (!TextUtils.isEmpty(mid))
            id = mid;
        // this.location names the static field, not the local above.
        this.location = location;
        // Must run before loadAd, because load() reads adid.
        getAdId();

        // LOCKED keeps whatever orientation the screen is in at this moment.
        _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        _activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        defaultSlogan = MResource.getIdByName(_activity, "drawable", "default_slogan");
        loadAd();
    }



    public void getAdId() {
        adid = ChannelTool.getADID(id, location);
        Log.d(TAG, "获取到的广告id" + adid);
    }

    private void loadAd() {
        Log.d(TAG, "loadAd");
        setContentView(MResource.getIdByName(_activity, "layout", "activity_splash"));
        // Obtain the ad slot parameter.
        AdParam adParam = new AdParam.Builder().build();

        // Find the splash view.
        splashView = findViewById(MResource.getIdByName(_activity, "id", "splash_ad_view"));
        // Set the listener for the ad display status.
        splashView.setAdDisplayListener(adDisplayListener);
        // Set the default icon.
        splashView.setSloganResId(MResource.getIdByName(_activity, "drawable", "default_slogan"));
        splashView.setLogoResId(MResource.getIdByName(_activity, "drawable", "app_icon"));
        splashView.setMediaNameResId(MResource.getIdByName(_activity, "string", "app_name"));
        splashView.setAudioFocusType(1);
        // Load an ad.
        splashView.load(adid, orientation, adParam, new SplashView.SplashAdLoadListener() {
            // Call this method when an ad is successfully loaded.
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "SplashAdLoadListener onAdLoaded.");
                AdModel.upLogAD(adid, id, "0","4");
            }

            // Call this method when an ad fails to be loaded.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdModel.upLogProgressGame("ADSDK",errorCode + "|" + id);
                Log.i(TAG, "SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
                AdModel.upLogAD(adid, id, "0","3");
                jump();
            }

            // Call this method when an ad is closed.
            @Override
            public void onAdDismissed() {
                Log.i(TAG, "SplashAdLoadListener onAdDismissed.");
                AdModel.upLogAD(adid, id, "0","2");
                jump();
            }
        });
        Log.i(TAG, "End to load ad");
        // Removing first means a repeated loadAd still leaves only one pending timeout.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Skip to the app's home screen.
     */
    private void jump() {
        // Timeout, load failure, dismissal and multi-window changes can all call this. The flag
        // lets only the first call start the game activity and finish this one.
        if (!hasPaused) {
            hasPaused = true;
            Log.d(TAG,"jump into application");
            Intent intent = new Intent(AdModel.GameActivityName);// 跳转 广告界面结束后 主页界面（启动主界面）
            // Setting the package limits the action intent to this app's own components.
            intent.setPackage(_activity.getPackageName());
            _activity.startActivity(intent);
            _activity.finish();
        }
    }

    /**
     * When the configuration changes while in multi-window mode, jump to the app's home screen.
     * 切换多屏事触发
     *
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.isMultiWin()) {
            this.jump();
        }
    }

    /**
     * When the activity is stopped, cancel the timer and prevent the jump to the app's home screen.
     */
    @Override
    protected void onStop() {
        // Cancels the timer and sets hasPaused, so callbacks that arrive while stopped do not
        // jump.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    /**
     * Skip to the home screen when the activity returns from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Must be cleared before jump(), or the guard set in onStop would block it.
        hasPaused = false;
        this.jump();
    }

    /**
     * Check the screen mode.
     *
     * @return Whether the screen mode is multi-window mode.
     */
    private boolean isMultiWin() {
        // isInMultiWindowMode is API 24+, so older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.isInMultiWindowMode();
        }

        return false;
    }

    /**
     * Do not respond when the back button is pressed to prevent users from closing the ad.
     *
     * @param keyCode
     * @param event
     * @return true when the back key was pressed, consuming it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. Other keys return false without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
