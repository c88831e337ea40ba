/*
 * Preloads one Huawei HMS rewarded video ad through a shared instance and shows it on request.
 * setActivity must be called first, because both loading and showing use the stored Activity.
 * loadAd does nothing unless ChannelTool.hasAd("98") returns "1". Loading and showing each report
 * outcomes to AdModel. After a reward or a close the ad reloads itself, and isLoadAd keeps those
 * two callbacks from both starting a load.
 */
package torsavan.work.com.admodel.preload;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.ChannelTool;
import torsavan.work.com.admodel.MLog;

public class PreloadVad {
    private static String TAG2 = "yswwwwww";
    private Activity mActivity;
    /**
     * volatile so the double-checked locking in getInstance is correct across threads.
     */
    private static volatile PreloadVad instance;
    private RewardAd rewardedAd;
    private boolean isReadyAd = false;
    private String adid;
    /**
     * True once onRewarded has started a reload, which tells onRewardAdClosed to skip its own;
     * loadAd and showAd reset it to false.
     */
    public boolean isLoadAd = false;
    private PreloadVad() {

    }

    public static PreloadVad getInstance() {
        if (instance == null) {
            synchronized (PreloadVad.class) {
                if (instance == null) {
                    instance = new PreloadVad();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each enabled call builds a new RewardAd and drops the reference to the previous one, so
     * isReady stays false until onRewardedLoaded fires for the new instance.
     */
    public void loadAd(String adid) {
        this.adid = adid;
        MLog.i(TAG2,"VideoHW onPreRewardAd 预加载激励视频广告位为："+adid);
        if(!ChannelTool.hasAd("98").equals("1")){
            MLog.i(TAG2,"VideoHW 预加载广告位关闭");
            return;
        }

        isReadyAd = false;
        isLoadAd = false;

        rewardedAd = new RewardAd(mActivity, adid);

        rewardedAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                MLog.i(TAG2, "VideoHW onPreRewardedLoaded");
                AdModel.upLogAD(adid,AdModel.vadId,"0","23");
                isReadyAd = true;
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                MLog.i(TAG2, "VideoHW onPreRewardAdFailedToLoad:"+errorCode);
                AdModel.upLogAD(adid,AdModel.vadId,"0","22");

                // A failed load sends the same game message as a failed show, "205" with "4", but
                // it does not retry.
                AdModel.SendCocosMessage(AdModel.vadId,"205","4");
            }
        });
    }

    /**
     * Combines this class's flag with the SDK's own isLoaded check on the current instance.
     */
    public boolean isReady() {
        return isReadyAd && rewardedAd != null && rewardedAd.isLoaded();
    }

    public void showAd() {

        // If no ad is loaded, the call returns without any callback or message.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            // Reset so that, unless a reward arrives first, closing the ad triggers a reload.
            isLoadAd = false;
            rewardedAd.show(mActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.i(TAG2, "VideoHW onPreAdShow");
                    AdModel.upLogAD(adid,AdModel.vadId,"0","19");
                    AdModel.SendMessage("152");
                    AdModel.SendCocosMessage(AdModel.vadId,"205","1");
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.i(TAG2, "VideoHW onPreRewardedPre");
                    AdModel.upLogAD(adid,AdModel.vadId,"0","9");
                    AdModel.doSuccess(AdModel.vadId);
                    AdModel.ADSendMessage(AdModel.vadId, AdModel.vadId);
                    // While the shown ad is still open, this reload replaces rewardedAd with a new
                    // instance. loadAd resets isLoadAd to false, so the flag is set to true after
                    // the call, not before.
                    loadAd(adid);
                    isLoadAd = true;
                    AdModel.lastClickTime = 0;
                    AdModel.SendCocosMessage(AdModel.vadId,"205","6");
                    AdModel.SendCocosMessage(AdModel.vadId,"205","5");
                }

                @Override
                public void onRewardAdClosed() {
                    Log.i(TAG2, "VideoHW onPreRewardAdClosed");
                    AdModel.upLogAD(adid,AdModel.vadId,"0","21");
                    AdModel.ADSendMessage(AdModel.vadId, "116");
                    AdModel.doAdFail(AdModel.vadId);

                    AdModel.SendMessage("153");
                    // Example: reward then close gives one reload from onRewarded; a close without
                    // a reward gives one reload here.
                    if(!isLoadAd){
                        loadAd(adid);
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.i(TAG2, "VideoHW onPreRewardAdFailedToShow" + errorCode);
                    AdModel.upLogAD(adid,AdModel.vadId,"0","22");
                    AdModel.upLogProgressGame("ADSDK",errorCode+"|"+AdModel.vadId);
                    // runOnUiThread posts the Toast to the main thread, because the SDK callback
                    // is not guaranteed to run there. A failed show does not start a new load.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "暂无广告,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AdModel.doAdFail(AdModel.vadId);
                    AdModel.ADSendMessage(AdModel.vadId, "117");

                    AdModel.SendMessage("153");
                    AdModel.SendCocosMessage(AdModel.vadId,"205","4");
                }
            });
        }
    }
}
