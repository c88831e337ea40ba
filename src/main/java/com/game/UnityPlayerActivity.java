/*
 * Hosts the Unity player as the game's only screen and ties it to Huawei account sign-in, in-app
 * purchase results, player begin/end events, update checks and a first-run consent dialog.
 * onCreate builds the UnityPlayer and calls ejectDialog. Depending on ChannelTool flags and stored
 * consent, ejectDialog either shows a consent dialog or goes straight to getPerms and init.
 * getPerms leads through getPerm and onRequestPermissionsResult to initsdk, which calls
 * isLogin(null) and so login. Login tries a silent sign-in first and falls back to a sign-in
 * intent whose result arrives in onActivityResult; on success, currentPlayerInfo starts a
 * ten-minute timer that polls player extra info. The static fields app, isLogin and isLoging are
 * shared with static callers, and the lifecycle overrides forward to UnityPlayer and Ib6lnE9aG.
 */
package com.game;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.oS1LwS28.na0jqy5i.v32i32jE.BnPEhuMnT;
import com.oS1LwS28.na0jqy5i.v32i32jE.Ib6lnE9aG;
import com.xiaomonvlixianji.huawei.R;
import com.unity3d.player.UnityPlayer;
import com.util.sp.MLog;
import com.util.sp.SPUtil;
import com.xstargame.sdk.AgeAppropriateView;
import com.xstargame.sdk.ChannelTool;
import com.xstargame.sdk.OkHttpUtils;
import com.xstargame.sdk.Pay;
import com.xstargame.sdk.PayInterface;
import com.xstargame.sdk.ProtectChildren;
import com.xstargame.sdk.StringBean;
import com.xstargame.sdk.U3dPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import torsavan.work.com.admodel.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements BnPEhuMnT.NetEvent {
    /**
     * 10 * 60 * 1000 = 600000 ms, so ten minutes; this is the period timer.schedule uses in
     * currentPlayerInfo between gamePlayExtra polls.
     */
    private static final int HEARTBEAT_TIME = 10 * 60 * 1000;
    /**
     * Values compared against the argument of onNetChange; only NETWORK_NONE triggers anything in
     * this class.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    /**
     * Assigned in onCreate to the latest instance. Static helpers such as isLogin and
     * consumePurchase reach the activity only through this field, so it stays null until the first
     * onCreate.
     */
    public static UnityPlayerActivity app;
    /**
     * Set by the delayed ad runnable in onStart. onResume clears it and sends "103" to Unity, so
     * the message goes out once per shown ad.
     */
    public static boolean isDoKP = false;
    /**
     * isLogin becomes true in currentPlayerInfo. isLoging is set in login and cleared by
     * onActivityResult or currentPlayerInfo. While it is set, isLogin(...) only shows a toast and
     * returns.
     */
    public static boolean isLogin = false;
    public static boolean isLoging = false;
    /**
     * Event names for submitPlayerInfo. GAMEBEGIN selects the branch that fetches the player and
     * reports a new event; any other value reports an end against transactionId.
     */
    private static String GAMEBEGIN = "GAMEBEGIN";
    private static String GAMEEND = "GAMEEND";
    /**
     * Filled from the JSON answer to a GAMEBEGIN report, then read by the GAMEEND report and by
     * gamePlayExtra. While no begin report has succeeded it stays null, and GAMEEND reports are
     * skipped.
     */
    private static String transactionId;
    protected UnityPlayer mUnityPlayer;
    /**
     * Guards getPerm so a second call while a permission request is pending returns early;
     * onRequestPermissionsResult clears it.
     */
    private boolean isGetPerm = false;
    /**
     * Permissions found not granted by getPerm; copied into the array passed to
     * requestPermissions.
     */
    private List<String> mPermList = new ArrayList<>();
    private static boolean isLoginVivo = false;
    /**
     * Request code passed to ActivityCompat.requestPermissions in getPerm.
     */
    private static final int permCode = 100;
    /**
     * Account returned by silent sign-in or by the sign-in intent, stored through setHuaweiIdInfo.
     */
    private AuthHuaweiId huaweiIdInfo;
    /**
     * Orientation captured when a consent dialog is built; the agreement and policy sub-dialogs
     * reuse ori to pick the landscape or portrait layout.
     */
    Configuration mConfiguration;
    int ori;
    private boolean mIshavePermission;
    /**
     * Both point to the "Notification_Permission" preferences; the key mIshavePermission records
     * that consent was given, so later launches skip the dialog.
     */
    private SharedPreferences mTable;
    private SharedPreferences.Editor mEdit;
    /**
     * Set to Build.VERSION.SDK_INT in onCreate; compared with M (API 23) to choose between runtime
     * permission requests and direct initsdk.
     */
    int currentapiVersion = 0;
    private AccountAuthService mAuthManager = null;
    /**
     * Each client is created once by initApiClient while still null; later calls reuse the same
     * instance.
     */
    HuaweiApiClient apiClient = null;
    BuoyClient buoyClient = null;
    JosAppsClient appsClient = null;
    AuthHuaweiId myAuthHuaweiId = null;
    /**
     * dialog is the consent dialog; yd mirrors its checkbox, and confirm only proceeds while yd is
     * true; dialog_yhxy holds the most recent agreement or policy sub-dialog.
     */
    Dialog dialog = null;
    boolean yd = true;
    Dialog dialog_yhxy = null;
    /**
     * Listener of the most recent login call; currentPlayerInfo calls success on it, and a failed
     * sign-in intent calls fail.
     */
    private LoginListener mLoginListener;
    public String vivoOpenid = "";

    /**
     * Returns the static app field, so it is null before the first onCreate.
     */
    public static UnityPlayerActivity getActivity() {
        return app;
    }

    /**
     * Reads the app_name string resource through app, so it needs onCreate to have run.
     */
    public String appName() {
        return app.getResources().getString(com.umeng.umzid.R.string.app_name);
    }

    public String companyName() {
        return ChannelTool.companyName;
    }

    /**
     * Callback for isLogin/login; success comes from currentPlayerInfo, fail from the sign-in
     * intent failure paths in onActivityResult.
     */
    public interface LoginListener {
        void success();

        void fail();
    }

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs first, even
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Hands this activity, as a BnPEhuMnT.NetEvent, to Ib6lnE9aG; onNetChange below is that
        // interface's method.
        Ib6lnE9aG.setNetEvent(this);

        // Must run before ejectDialog, because the dialog, init and login paths read the activity
        // through app/getActivity().
        app = this;
        AgeAppropriateView.getInstance().setAge(this);
        // 获取当前的api版本
        currentapiVersion = Build.VERSION.SDK_INT;
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The UnityPlayer is the whole content view; ejectDialog is called last, so any consent
        // dialog appears over the game view.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        ejectDialog();
    }

    /**
     * Three outcomes: already logged in calls success at once; a login in progress only shows a
     * toast, and this caller's listener is never called; otherwise login starts. Example: a second
     * call made during silent sign-in gets only the toast.
     */
    public static void isLogin(LoginListener loginListener) {
        if (getActivity() == null) {
            Toast.makeText(getActivity(), "页面错误,请稍后重试!", Toast.LENGTH_SHORT).show();
            loginListener.fail();
            return;
        }
        if (isLogin) {
            if (loginListener != null) {
                loginListener.success();
            }
        } else {
            if (isLoging) {
                Toast.makeText(getActivity(), "正在登录您的华为账号,请稍候！", Toast.LENGTH_SHORT).show();
                return;
            }
            getActivity().login(loginListener);
        }
    }

    /**
     * The order matters: store the listener, make sure the clients exist, install the trial
     * listener, mark isLoging, then try a silent sign-in. Success stores the account and runs
     * currentPlayerInfo. An ApiException falls back to signInNewWay, whose result comes back to
     * onActivityResult under request code 100.
     */
    public void login(LoginListener loginListener) {
        mLoginListener = loginListener;
        initApiClient(true);
        initTryPlayListener();
        isLoging = true;
        Pay.i("准备登录");
        HuaweiIdAuthParams authParams = getHuaweiIdParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(this, authParams);
        Task<AuthHuaweiId> task = authService.silentSignIn();
        task = task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Pay.i("signIn success");
                Pay.i("display:" + authHuaweiId.getDisplayName());
                setHuaweiIdInfo(authHuaweiId);
                currentPlayerInfo();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Pay.i("signIn failed:" + apiException.getStatusCode());
                    Pay.i("start getSignInIntent");
                    signInNewWay();
                }
            }
        });
    }

    /**
     * Opens the interactive sign-in screen; request code 100 must match the login branch of
     * onActivityResult.
     */
    public void signInNewWay() {
        HuaweiIdAuthParams authParams = getHuaweiIdParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(this, authParams);
        startActivityForResult(authService.getSignInIntent(), 100);
    }

    /**
     * Builds the auth parameters from the game default request; silent and interactive sign-in
     * both use this, so they ask for the same scope.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    public AuthHuaweiId getHuaweiIdInfo() {
        return huaweiIdInfo;
    }

    public void setHuaweiIdInfo(AuthHuaweiId huaweiIdInfo) {
        this.huaweiIdInfo = huaweiIdInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isLoging = false;
        // 200 is the code getBilling uses when it starts the IAP resolution; its result is only
        // logged here.
        if (requestCode == 200) {
            if (data != null) {
                int returnCode = data.getIntExtra("returnCode", -1);
                MLog.e("xybUnityPlayerActivityhw", "200 returnCode = " + returnCode);
            }
        }

        // 300 carries a purchase result, parsed by the IAP client from the returned intent.
        if (requestCode == 300) {
            if (data != null) {
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this)
                        .parsePurchaseResultInfoFromIntent(data);
                int returnCode = purchaseResultInfo.getReturnCode();
                Pay.i("returnCode = " + returnCode);
                PayInterface mPayListener = Pay.getPayInterface();
                // Three return codes are handled. 60000 shows a cancel toast and reports fail.
                // 60051 reports fail, sends "101" to Unity to query again and shows an
                // already-owned toast. 0 consumes and reports success. Any other code calls
                // neither listener method.
                if (returnCode == 60000) {
                    Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                    mPayListener.fail();
                } else if (returnCode == 60051) {
                    mPayListener.fail();
                    U3dPlugin.U3dCallIOS("101", null, null);
                    Pay.e("检查是否存在掉单,自调101,重查");
                    Toast.makeText(getActivity(), "已拥有该商品", Toast.LENGTH_SHORT).show();

                } else if (returnCode == 0) {
                    // The purchase token is read from the "purchaseToken" field of the purchase
                    // JSON; on a parse error it stays "" and consumePurchase is still called with
                    // that empty token.
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String purchaseToken = "";
                    try {
                        JSONObject jsonObject = new JSONObject(inAppPurchaseData);
                        purchaseToken = jsonObject.getString("purchaseToken");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    consumePurchase(purchaseToken);
                    // Success is reported as soon as the consume request is sent, not when it
                    // completes; consume failures are only logged.
                    mPayListener.success();
                }
            }
        }
        
        // 华为游戏相关
        // 登录
        if (requestCode == 100) {
            // 100 is the interactive sign-in started by signInNewWay; a missing intent or an empty
            // result returns without calling the listener.
            if (data == null) {
                Pay.i("signIn inetnt is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Pay.i("SignIn result is empty");
                return;
            }
            try {
                HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
                // A status code of 0 counts as success; every other code, like a JSON parse
                // failure, resets both login flags, calls fail and shows the login dialog from
                // ProtectChildren.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Pay.i("Sign in success.");
                    Pay.i("Sign in result: " + signInResult.toJson());
                    setHuaweiIdInfo(signInResult.getHuaweiId());
                    currentPlayerInfo();
                } else {
                    Pay.i("Sign in failed: " + signInResult.getStatus().getStatusCode());
                    isLogin = false;
                    isLoging = false;
                    if (mLoginListener != null) {
                        mLoginListener.fail();
                    }
                    ProtectChildren.getSingleton().showLoginDialog(app);
                }
            } catch (JSONException json) {
                Pay.i("Failed to convert json from signInResult.");
                isLogin = false;
                isLoging = false;
                if (mLoginListener != null) {
                    mLoginListener.fail();
                }
                ProtectChildren.getSingleton().showLoginDialog(app);
            }
        }

    }

    /**
     * Marks the user as logged in and calls the listener before the player fetch completes, so
     * listeners see success even if getCurrentPlayer later fails. checkUpdate and getBilling run
     * right away, without waiting for the player task.
     */
    private void currentPlayerInfo() {
        isLogin = true;
        isLoging = false;
        // 上传日志
        U3dPlugin.upLogProgressGame("SDK", "LOGIN_SUCCESS");

        if (mLoginListener != null) {
            mLoginListener.success();
        }

        // 华为游戏成功获取用户信息标识。
        Task<Player> playerTask = Games.getPlayersClient(this).getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                MLog.e("xybUnityPlayerActivityhw", "获取玩家信息 Success, player info: " + player.getDisplayName());
                // On a successful fetch the GAMEBEGIN event is reported, then a timer starts the
                // periodic extra-info checks.
                submitPlayerInfo(GAMEBEGIN);
                // 接口调用方式是通过handler控制每10分钟调用一次
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        gamePlayExtra();
                    }
                };
                // The TimerTask runs on the timer's own thread, so it only posts a message; the
                // handler then calls gamePlayExtra. Timing: first tick after 1000 ms, then every
                // 600000 ms (ten minutes).
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(task, 1000, HEARTBEAT_TIME);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    MLog.e("xybUnityPlayerActivityhw",
                            "获取玩家信息 failed, status: " + apiException.getStatusCode());
                }
            }
        });
        checkUpdate();
        getBilling();
    }

    // 华为游戏成功上报角色登入参数
    private void submitPlayerInfo(final String infor) {
        if (infor.equals(GAMEBEGIN)) {
            final PlayersClient playersClient = Games.getPlayersClient(this);
            playersClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    // Each begin report gets a fresh random UUID as its event id.
                    String eventId = UUID.randomUUID().toString();
                    playersClient.submitPlayerEvent(player.getPlayerId(), eventId, infor)
                            .addOnSuccessListener(new OnSuccessListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    MLog.e("xybUnityPlayerActivityhw", "上报了" + infor);
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // Saves the id that the end report and gamePlayExtra use
                                        // later; on a parse error the previous value is kept.
                                        transactionId = jsonObject.getString("transactionId");
                                    } catch (JSONException e) {
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof ApiException) {
                                MLog.e("xybUnityPlayerActivityhw", "上报了，失败" + infor);
                                ApiException apiException = (ApiException) e;
                                apiException.getStatusCode();
                            }
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    MLog.e("xybUnityPlayerActivityhw", "上报失败。。。。");
                }
            });
        } else {
            // Without a successful earlier begin report there is no transactionId, so no end event
            // is sent.
            if (transactionId != null) {
                Games.getPlayersClient(this).submitPlayerEvent(transactionId, GAMEEND)
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            apiException.getStatusCode();
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the game API client, the apps client and the buoy client only while each is null, so
     * repeated calls from login, onPause and onResume build them once. It must run before the
     * lifecycle methods call buoyClient.
     */
    private void initApiClient(boolean ish) {
        MLog.e("xybUnityPlayerActivityhw", "开始apiClient");
        if (apiClient == null) {
            HuaweiApiClient.ConnectionCallbacks connectionCallbacks = new HuaweiApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected() {
                    MLog.e("xybUnityPlayerActivityhw", "onConnected");
                }

                @Override
                public void onConnectionSuspended(int cause) {
                    MLog.e("xybUnityPlayerActivityhw", "onConnectionSuspended cause = " + cause);
                }
            };
            HuaweiApiClient.OnConnectionFailedListener onConnectionFailedListener = new HuaweiApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    MLog.e("xybUnityPlayerActivityhw", "ConnectionFailed connectionResult = " + connectionResult.getErrorCode() + connectionResult.getErrorMessage());
                }
            };
            apiClient = new HuaweiApiClient.Builder(getActivity()).addApi(HuaweiGame.GAME_API)  // 添加游戏服务API
                    .addConnectionCallbacks(connectionCallbacks) // 添加连接回调对象
                    .addOnConnectionFailedListener(onConnectionFailedListener) // 添加连接失败回调对象
                    .build();
            // connect starts an asynchronous connection; the callbacks above only log the result.
            apiClient.connect(this);
        }

        if (appsClient == null) {
            appsClient = JosApps.getJosAppsClient(getActivity());
            appsClient.init();
        }

        if (buoyClient == null) {
            buoyClient = Games.getBuoyClient(this);
        }
    }

    /**
     * 检查游戏更新
     */
    public void checkUpdate() {
        MLog.e("xybUnityPlayerActivityhw", "检查游戏更新");
        final AppUpdateClient client = JosApps.getAppUpdateClient(this);
        CheckUpdateCallBack checkUpdateCallBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("status", 0);
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        MLog.e("xybUnityPlayerActivityhw","拉起游戏更新");
                        client.showUpdateDialog(getActivity(), (ApkUpgradeInfo) info, true);
                    }
                    MLog.e("xybUnityPlayerActivityhw", "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        };
        client.checkAppUpdate(this, checkUpdateCallBack);
    }

    /**
     * 查询Iap环境是否就绪
     */
    public void getBilling() {
        Task<IsEnvReadyResult> envReadyResult = Iap.getIapClient(getActivity()).isEnvReady();
        envReadyResult.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                MLog.e("xybUnityPlayerActivityhw", "IsBillingSupportedResult = " + result.getReturnCode());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    if (returnCode == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(getActivity(), 200);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }
            }
        });
    }

    // 解决掉单情况
    public static void consumePurchase(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(getActivity()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    Log.e("xybU3dPluginhw", "consumeOwnedPurchase fail, IapApiException returnCode: " + returnCode);
                } else {
                    Log.e("xybU3dPluginhw", e.getMessage());
                }
            }
        });
    }

    // 监听用户的游戏时长变化
    public void gamePlayExtra() {
        Task<PlayerExtraInfo> task = Games.getPlayersClient(this).getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    Log.i("ddyfcm", "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    //判断是否为未成年人
                    if (!playerExtraInfo.getIsAdult()) {
                        Log.i("ddyfcm", "The player is underage");
                        ProtectChildren.getSingleton().checkIsCanPlay(app);
                    } else {
                        // 上报成年玩家
                        U3dPlugin.upLogProgressGame("SDK", "COMEIN_GAME_ADULT");
                    }
                } else {
                    Log.i("ddyfcm", "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    int statusCode = exception.getStatusCode();
                    String rtnCode = "rtnCode:" + statusCode;
                    Log.i("ddyfcm", "获取玩家信息失败，原因是：" + rtnCode);
                    if (statusCode == 7022) {
                        // 当玩家登录为成年人或者游戏登录帐号未实名认证时，调用接口getPlayerExtraInfo会返回error code：7022
                        Log.i("ddyfcm", "The player is an adult or has not been authenticated by real name");
                    } else if ((statusCode == 7002 && NetworkUtil.isNetworkAvailable(UnityPlayerActivity.this))
                            || statusCode == 7006) {
                        // 返回错误码为errorcode:7002+APP端可以正常访问网络 或者 返回错误码7006时
                        // 不去检查玩家的剩余时长是否达到上限
                        Log.i("ddyfcm", "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });
    }

    /**
     * Installs a trial-process listener on the players client. If the real-name check fails, it
     * shows a toast and finishes the activity on the UI thread, because the callback thread is not
     * guaranteed to be the main one. Trial timeout does nothing.
     */
    private void initTryPlayListener() {
        mClient = Games.getPlayersClient(app);
        // 设置监听接口
        mClient.setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onCheckRealNameResult(boolean isRealNameUser) {
                // 根据实名认证情况，提示游戏玩家实名认证失败，试玩状态退出游戏
                if (!isRealNameUser) {
                    UnityPlayerActivity.app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UnityPlayerActivity.app, "实名认证失败，试玩结束", Toast.LENGTH_SHORT).show();
                            UnityPlayerActivity.app.finish();
                        }
                    });

                }
            }

            @Override
            public void onTrialTimeout() {
            }
        });
    }

    /**
     * mClient holds the client from initTryPlayListener; handler and timer are made by each
     * successful player fetch in currentPlayerInfo, and onDestroy cancels the timer stored here.
     */
    private PlayersClient mClient;
    private Handler handler;
    private Timer timer;

    @Override
    public void onNetChange(int netMobile) {
        if (netMobile == NETWORK_NONE) {
            Toast.makeText(this, "没有连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出提示框
     */
    public void ejectDialog() {
        if (ChannelTool.isApackage) return;
        if (ChannelTool.isUseNewStyle || ChannelTool.AppId.equals("9487") || ChannelTool.AppId.equals("9488") ||
                ChannelTool.AppId.equals("9489")) {
            ejectDialogNew();
        } else if (ChannelTool.showYS && !ChannelTool.isOverseas) {
            mTable = getSharedPreferences("Notification_Permission", MODE_PRIVATE);
            mEdit = getSharedPreferences("Notification_Permission", MODE_PRIVATE).edit();
            // Stored consent skips the dialog and continues the startup chain directly.
            mIshavePermission = mTable.getBoolean("mIshavePermission", false);
            if (mIshavePermission) {
                getPerms();
                init();
                return;
            }


            // Agreement texts are requested before the dialog appears; the sub-dialogs later show
            // whatever StringBean holds when they are opened.
            getYSYH();


            mConfiguration = this.getResources().getConfiguration();

            dialog = new Dialog(this, R.style.qc_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.setContentView(R.layout.sns_qc_dialog);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                dialog.setContentView(R.layout.sns_qc_dialog_shu);
            }
            // Not cancelable, so the only way forward is the confirm button with yd set.
            dialog.setCancelable(false);
            dialog.show();

            CheckBox box = dialog.findViewById(R.id.qc_checkBox_yd);
            // yd starts from the checkbox's state in the layout; the change listener below keeps
            // it in sync.
            yd = box.isChecked();

            Button button = dialog.findViewById(R.id.qc_confirm);
            Button button1 = dialog.findViewById(R.id.qc_button_yhxy);
            Button button2 = dialog.findViewById(R.id.qc_button_yszc);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is committed synchronously before dismissing, so a crash during init
                    // still leaves it recorded; then getPerms and init continue startup.
                    if (yd) {
                        mEdit.putBoolean("mIshavePermission", true);
                        mEdit.commit();
                        dialog.dismiss();
                        getPerms();
                        init();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, "请阅读和同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            button1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a non-cancelable sub-dialog titled as the user agreement, with a
                    // layout chosen by the orientation captured earlier.
                    dialog_yhxy = new Dialog(UnityPlayerActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);

                    TextView textView_title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView_title.setText("用户协议");

                    // The raw resource is opened and closed at once; the text shown comes from
                    // StringBean.getYhxy().
                    InputStream r = getResources().openRawResource(R.raw.yhxy);
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String yhxy = StringBean.getSingleton().getYhxy();

                    TextView textView_content = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView_content.setText(yhxy);

                    dialog_yhxy.show();
                    Button button = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });

            button2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sub-dialog as the agreement button, titled as the privacy policy and
                    // filled from StringBean.getYszc().
                    dialog_yhxy = new Dialog(UnityPlayerActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    //无标题
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);

                    TextView textView_title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView_title.setText("隐私政策");

                    InputStream r = getResources().openRawResource(R.raw.yszc);
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String yszc = StringBean.getSingleton().getYszc();

                    TextView textView_content = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView_content.setText(yszc);

                    dialog_yhxy.show();
                    Button button = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });

            // Keeps yd equal to the checkbox state; confirm reads yd rather than the checkbox
            // itself.
            box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yd = true;
                    } else {
                        yd = false;
                    }
                }
            });
        } else {
            MLog.e("xybUnityPlayerActivity", "隐私开关未打开");
            getPerms();
            init();
        }
    }

    /**
     * Variant of ejectDialog with a decline button and new layouts. Startup continues in the
     * dismiss listener rather than in the confirm handler, and doXmInit runs before getPerms and
     * init on both paths.
     */
    public void ejectDialogNew() {
        if (ChannelTool.showYS && !ChannelTool.isOverseas) {
            mTable = getSharedPreferences("Notification_Permission", MODE_PRIVATE);
            mEdit = getSharedPreferences("Notification_Permission", MODE_PRIVATE).edit();
            mIshavePermission = mTable.getBoolean("mIshavePermission", false);

            // Stored consent skips the dialog and runs the same steps the dismiss listener would
            // run.
            if (mIshavePermission) {
                doXmInit();
                getPerms();
                init();
                return;
            }

            getYSYH();

            mConfiguration = this.getResources().getConfiguration();

            dialog = new Dialog(this, R.style.qc_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.setContentView(R.layout.sns_qc_dialog_new);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                dialog.setContentView(R.layout.sns_qc_dialog_shu_new);
            }

            Button button = dialog.findViewById(R.id.qc_confirm);
            // Cancelability depends on AppId: "9600" can be cancelled, "9487" cannot and relabels
            // the confirm button, and every other id follows ChannelTool.isCancelable.
            if (ChannelTool.AppId.equals("9600")) {
                dialog.setCancelable(true);

            } else if (ChannelTool.AppId.equals("9487")) {
                dialog.setCancelable(false);
                button.setText("同意");
            } else {
                dialog.setCancelable(ChannelTool.isCancelable);
            }
            dialog.show();

            // Runs on any dismissal, including a cancel when the dialog is cancelable. In that
            // case startup continues without storing consent, and the dialog appears again on the
            // next launch.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    doXmInit();
                    getPerms();
                    init();
                }
            });

            CheckBox box = dialog.findViewById(R.id.qc_checkBox_yd);

            // Only AppId "9487" shows the checkbox and requires it to be ticked; every other id
            // forces yd to true, so confirm always succeeds.
            if (ChannelTool.AppId.equals("9487")) {
                box.setVisibility(View.VISIBLE);
                yd = box.isChecked();
            } else {
                yd = true;
            }

            TextView button_btn_no = dialog.findViewById(R.id.qc_confirm_no);
            TextView button1 = dialog.findViewById(R.id.qc_button_yhxy);
            TextView button2 = dialog.findViewById(R.id.qc_button_yszc);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm stores consent and dismisses; init itself is left to the dismiss
                    // listener above, so it runs exactly once per dismissal.
                    if (yd) {
                        mEdit.putBoolean("mIshavePermission", true);
                        mEdit.commit();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, "请阅读和同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Declining finishes the activity without storing consent.
            button_btn_no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnityPlayerActivity.app.finish();
                }
            });

            button1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreement sub-dialog, built the same way as in ejectDialog:
                    // orientation-based layout, text from StringBean.
                    dialog_yhxy = new Dialog(UnityPlayerActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);

                    TextView textView_title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView_title.setText("用户协议");

                    InputStream r = getResources().openRawResource(R.raw.yhxy);
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String yhxy = StringBean.getSingleton().getYhxy();

                    TextView textView_content = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView_content.setText(yhxy);

                    dialog_yhxy.show();
                    Button button = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });

            button2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Policy sub-dialog, built the same way as in ejectDialog, with text from
                    // StringBean.getYszc().
                    dialog_yhxy = new Dialog(UnityPlayerActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    //无标题
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false);

                    TextView textView_title = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView_title.setText("隐私政策");

                    InputStream r = getResources().openRawResource(R.raw.yszc);
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String yszc = StringBean.getSingleton().getYszc();

                    TextView textView_content = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView_content.setText(yszc);

                    dialog_yhxy.show();
                    Button button = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });

            // Only has an effect for "9487", where the box is shown; yd follows the box state.
            box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yd = true;
                    } else {
                        yd = false;
                    }
                }
            });
        } else {
            MLog.e("xybUnityPlayerActivity", "隐私开关未打开");

            getPerms();
            init();
        }
    }


    /**
     * Reads the stream as UTF-8 text, line by line.
     *
     * @param inputStream
     */
    public static String getString(InputStream inputStream) {

        // Each line read is appended with a "\n", so "a\r\nb" becomes "a\nb\n" and the final line
        // always ends in a newline. An IOException part way through returns the text read so far.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Constructs the ad model and initialises SPUtil; called once the consent flow has finished or
     * when no dialog is shown.
     */
    public void init() {
        new AdModel(app);
        SPUtil.init(true, this);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // initApiClient runs first so buoyClient exists before hideFloatWindow. The end event is
        // reported, and Unity is paused last.
        super.onPause();
        MLog.e("xybUnityPlayerActivityhw", "onPause");
        initApiClient(false);
        buoyClient.hideFloatWindow();
        submitPlayerInfo(GAMEEND);
        Ib6lnE9aG.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: ensure the clients exist, show the float window, report a begin event,
        // resume Unity, then send "103" once if an ad was shown.
        super.onResume();
        MLog.e("xybUnityPlayerActivityhw", "onResume");
        initApiClient(true);
        buoyClient.showFloatWindow();
        submitPlayerInfo(GAMEBEGIN);
        Ib6lnE9aG.onResume(this);
        mUnityPlayer.resume();

        if (isDoKP) {
            isDoKP = false;
            U3dPlugin.SendMessage("103");
        }
    }

    /**
     * Called by exit(false); it has no body here.
     */
    public void exitSdk() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; the rest use normal dispatch, which ends in
        // onKeyDown/onKeyUp and reaches Unity from there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) opens the exit dialog; every key event, back
        // included, is still passed to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit(true);
        }
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * With ishave true it shows a confirm dialog, in English for overseas builds and Chinese
     * otherwise; the positive button calls doFinish and the negative one does nothing. With false
     * it calls exitSdk.
     */
    public void exit(boolean ishave) {
        if (ishave) {
            if (ChannelTool.isOverseas) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Confirmed exit?");
                builder.setTitle("Attention");
                builder.setPositiveButton("                      YES                     ", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();

                    }
                });
                builder.setNegativeButton("                      NO                      ", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出游戏?");
                builder.setTitle("提示");
                builder.setPositiveButton("                      确定                     ", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();

                    }
                });
                builder.setNegativeButton("                      取消                      ", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }

        } else {
            exitSdk();
        }
    }

    /**
     * Reports the end event and stops Ib6lnE9aG before finish. System.exit(0) then ends the
     * process at once, so onDestroy and its timer cancel may never run.
     */
    public void doFinish() {
        submitPlayerInfo(GAMEEND);
        Ib6lnE9aG.onStop();
        Ib6lnE9aG.SDKExit(this);
        finish();
        System.exit(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /* API12 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * 判断程序是否前后台切换的标识
     */
    private boolean isCurrentRunningForeground = true;

    @Override
    protected void onStart() {
        // On a return from the background it sends "151" to Unity at once. If kpSwitch is on, a
        // runnable 500 ms later may show ad "132" and set isDoKP. That runnable fires after this
        // start's onResume, so the flag is read on a later onResume.
        super.onStart();
        Ib6lnE9aG.onStart();
        if (!isCurrentRunningForeground) {
            // 切回前台
            isCurrentRunningForeground = true;
            if (ChannelTool.kpSwitch) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (ChannelTool.isSuccessKP) {
                            if (Ib6lnE9aG.isAdSp("132")) {
                                Log.e("xybUnityPlayerActivity", "走到OPPO 开屏");
                                AdModel.doKaipingAD("132", getActivity());
                                isDoKP = true;
                            }
                        }
                    }
                }, 500);
            }

            Log.e("xybUnityPlayerActivity", "返回151");
            U3dPlugin.SendMessage("151");
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切回前台 activity process");
        }
    }

    @Override
    protected void onStop() {
        // Records whether the app process is still in the foreground, for example when another
        // activity of the same process covers this one.
        super.onStop();
        Ib6lnE9aG.onStop();
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 判断程序是否在前台运行
     *
     * @return 前台运行返回true，否则返回false
     */
    public boolean isRunningForeground() {
        // Scans the running processes for one with IMPORTANCE_FOREGROUND whose name equals this
        // app's process name; a process at any other importance counts as background.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        String packageName = getApplicationInfo().processName;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(packageName)) {
                    Log.e("xybUnityPlayerActivity", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.e("xybUnityPlayerActivity", "EntryActivity isRunningBackGround");
        return false;
    }

    public void getPerms() {
        // AppId "9489" is left to getMiPerms. Without orInit or isUseNewStyle nothing happens, so
        // initsdk and login are not reached from here.
        if (ChannelTool.AppId.equals("9489")) return;

        if (ChannelTool.orInit || ChannelTool.isUseNewStyle) {
            Log.e("xybinitsdk", "Version = " + currentapiVersion);
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                Log.e("xybinitsdk", "手动获取权限");
                getPerm();
            } else {
                Log.e("xybinitsdk", "直接进");
                initsdk();
            }
        }
    }

    private void getPerm() {
        // Builds the list of missing permissions. Write storage is skipped for AppIds "9488",
        // "9600" and "9483", and phone state is always checked. With nothing missing it calls
        // initsdk directly; otherwise initsdk waits for onRequestPermissionsResult.
        if (isGetPerm) {
            MLog.e("ddyinitsdk", "权限获取中");
            return;
        }

        isGetPerm = true;
        if (!ChannelTool.AppId.equals("9488") && !ChannelTool.AppId.equals("9600") && !ChannelTool.AppId.equals("9483")) {
            int readExternalStorage = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
                mPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }


        int readPhoneState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (mPermList.size() == 0) {
            initsdk();
        } else {
            String[] strings = new String[mPermList.size()];
            mPermList.toArray(strings);
            //申请权限
            ActivityCompat.requestPermissions(this, strings, permCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // initsdk runs whatever the user chose, so login proceeds even if the permissions were
        // denied; isGetPerm is cleared afterwards so a later getPerm can ask again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (currentapiVersion < Build.VERSION_CODES.M) {
            isGetPerm = false;
            return;
        }

        int readPhoneState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        int readExternalStorage = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        initsdk();

        isGetPerm = false;
    }

    /**
     * Starts login with no listener, so the outcome only shows through the static isLogin flag.
     */
    public void initsdk() {
        isLogin(null);
    }

    private void doXmInit() {
    }

    public void jlsdkInt() {
    }

    /**
     * Initialises the HTTP client and requests both agreement texts for StringBean, which the
     * sub-dialogs read later.
     */
    private void getYSYH() {
        OkHttpUtils.getInstance();
        OkHttpUtils.initOkHttpClient();
        OkHttpUtils.getInstance().getYHXY();
        OkHttpUtils.getInstance().getYSZC();
    }

    /**
     * Counterpart of getPerms for AppId "9489" only: the same orInit/isUseNewStyle check and the
     * same API-23 split between getPerm and initsdk.
     */
    public void getMiPerms() {
        if(!ChannelTool.AppId.equals("9489")) return;

        if (ChannelTool.orInit || ChannelTool.isUseNewStyle) {
            Log.e("xybinitsdk", "Version = " + currentapiVersion);
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                Log.e("xybinitsdk", "手动获取权限");
                getPerm();
            } else {
                Log.e("xybinitsdk", "直接进");
                initsdk();
            }
        }

    }

}
