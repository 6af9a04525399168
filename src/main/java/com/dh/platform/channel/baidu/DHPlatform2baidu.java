/*
 * Adapts BDGameSDK to the IDHPlatformUnion contract through one shared instance. init, login, pay
 * and exit each store the latest Activity and callback in fields that the SDK's asynchronous
 * listeners read later. Every outcome goes through onDHSDKResult(kind, status, message), with kind
 * 0 init, 1 login, 2 pay, 3 exit and 4 account change, and status 0 success or 1 failure. Login
 * runs in two stages: the SDK login, then checkLogin sends the SDK access token to the framework's
 * server-side check. Pay likewise gets an order from the framework before handing it to the SDK,
 * and it uses the uid and game user info stored by earlier calls, so login and setGameUserInfo are
 * expected to run before pay.
 */
package com.dh.platform.channel.baidu;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.a.b;
import com.dh.platform.a.c;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DHPlatform2baidu extends IDHPlatformUnion {

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static DHPlatform2baidu mDHPlatform2baidu = new DHPlatform2baidu();
    /**
     * Replaced by every entry point and read by listeners that fire later; onDestroy sets it to
     * null.
     */
    private IDHSDKCallback mDhsdkCallback = null;
    private Activity mActivity = null;
    private static String access_token = "";
    private static boolean isLoggedOn = false;
    /**
     * Stored by setGameUserInfo and attached to each pay request; it stays null if pay runs before
     * it is set.
     */
    private DHPlatformGameUserInfo gameUserInfo=null;
    /**
     * Login uid read in checkLogin and sent with every payment as both extInfo and CP uid; it
     * stays empty until a login succeeds.
     */
    private String uid="";

    private DHPlatform2baidu() {
    }

    public static DHPlatform2baidu getInstance() {
        return mDHPlatform2baidu;
    }

    @Override
    public String sdkVersion() {
        return "4.3.1";
    }

    @Override
    public void setGameUserInfo(Activity activity,String json,DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo=gameUserInfo;
    }


    @Override
    public void init(Activity activity,IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        BDGameSDK.getAnnouncementInfo(mActivity);
        setSuspendWindowChangeAccountListener(mActivity);
        mDhsdkCallback.onDHSDKResult(0,
                0,
                "init ok");
    }

    private void setSuspendWindowChangeAccountListener(Activity activity) {
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void v) {
                // -20: switching account from the floating window was cancelled
                if (resultCode == -20)
                    Log.d("悬浮窗切换账号取消");
                else if (mDhsdkCallback != null) {
                    // Every code other than -20 is forwarded as kind 4 with success status, the
                    // same kind the session-invalid listener uses.
                    mDhsdkCallback.onDHSDKResult(4,
                            0,
                            "悬浮窗切换账号");
                    Log.d("悬浮窗切换账号");
                }
            }
        });
    }

    @Override
    public void login(Activity activity,IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;

        BDGameSDK.login(mActivity, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                Log.d("login", "this resultCode is " + resultCode);
                String msg = "";

                // -20 is cancel and 0 is success. Cancel and any other code report kind 1 failure
                // at once, while success defers the report until checkLogin's server check
                // finishes.
                switch (resultCode) {
                    case -20:
                        msg = "取消登录";
                        mDhsdkCallback.onDHSDKResult(1,
                                1,
                                msg);
                        break;
                    case 0:
                        checkLogin();
                        break;
                    default:
                        msg = "登录失败";
                        mDhsdkCallback.onDHSDKResult(1,
                                1,
                                msg);
                        break;
                }
            }
        });
    }

    private void checkLogin() {
        isLoggedOn = true;
        if (isLoggedOn) {
            // Registered after each successful login; SDK result code 0 becomes a kind 4 report
            // telling the game to log in again.
            BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String arg1,
                                       Void arg2) {
                    if (resultCode == 0 && mDhsdkCallback != null) {

                        mDhsdkCallback.onDHSDKResult(4,
                                0,
                                "登录状态失效,重新登录");
                    }
                }
            });
        }
        //显示悬浮画面
        BDGameSDK.showFloatView(mActivity);
        // Token and uid are read only after the SDK login succeeded; the token goes to the server
        // check and the uid is kept for later payments.
        access_token=BDGameSDK.getLoginAccessToken();
        // baidu_appId is read from the same framework config key that SplashActivity uses to
        // initialize the SDK.
        final int appId = DHFramework.getInstance().getConf(mActivity).DATA.getInt("baidu_appId");
        uid=BDGameSDK.getLoginUid();
        Log.e("uid = "+uid);

        JsonObject param = new JsonObject();
        param.addProperty("AccessToken", access_token);
        param.addProperty("AppID", appId);
        param.addProperty("Sign", "");


        // The framework's a(...) with a b listener performs the server-side login check. Its
        // result object is serialized with Gson and sent as the kind 1 success message, so the
        // game receives JSON rather than plain text.
        DHPlatform.getInstance().getSDKCfg().a(
                mActivity, param, new b() {
                    @Override
                    public void onResult(DHPlatformLoginResult dhsdkResult) {
                        Gson gson=new Gson();
                        try {
                            String json = gson.toJson(dhsdkResult);
                            mDhsdkCallback.onDHSDKResult(1,
                                    0,
                                    json);
                        } catch (Exception e) {
                            // A serialization failure becomes kind 1 failure, with the exception
                            // text prefixed by "login exception:".
                            Log.d(e.getLocalizedMessage());
                            mDhsdkCallback.onDHSDKResult(1,
                                    1,
                                    "login exception:"+e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        mDhsdkCallback.onDHSDKResult(1,
                                1,
                                strMsg);
                    }
                });

    }


    @Override
    public void pay(final Activity activity, final DHPlatformPayInfo dhsdkPayInfo, final IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // Attached before the order request so the framework's order call carries the player info.
        dhsdkPayInfo.setGameUserInfo(gameUserInfo);
        // First stage of payment: the framework's a(...) with a c listener creates the order. Only
        // on success does startPay pass it to the SDK; otherwise kind 2 failure carries the
        // framework's message.
        DHPlatform.getInstance().getSDKCfg().a(
                mActivity, dhsdkPayInfo, new c() {
                    @Override
                    public void onResult(DHPlatformOrderResult orderResult) {
                        startPay(dhsdkPayInfo, orderResult, dhsdkCallback);
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        mDhsdkCallback.onDHSDKResult(2,
                                1,
                                strMsg);
                    }
                });
    }

    /**
     * Builds a PayOrderInfo from the order id, product name and price of the framework order, plus
     * the exchange ratio from the pay info. The price is passed to setTotalPriceCent unchanged,
     * with no unit conversion.
     */
    private void startPay(DHPlatformPayInfo goods,DHPlatformOrderResult order, IDHSDKCallback dhsdkCallback) {
        final String cpOrderId = order.getDh_order();
        final String goodsName = order.getProName();
        final long totalAmount = order.getPrice();
        final int ratio = goods.getRate();
        final String extInfo = uid;
        Log.e("uid = "+extInfo);

        PayOrderInfo pay=new PayOrderInfo();
        pay.setCooperatorOrderSerial(cpOrderId);
        pay.setProductName(goodsName);
        pay.setTotalPriceCent(totalAmount);
        pay.setRatio(ratio);
        pay.setExtInfo(extInfo);
        pay.setCpUid(uid);


        BDGameSDK.pay(mActivity, pay, null, new IResponse<PayOrderInfo>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   PayOrderInfo extraData) {
                String msg = "";
                // 0 is the only success. -31 failure, -30 cancel and -32
                // submitted-with-unknown-result all report kind 2 failure, and any other code
                // sends nothing to the callback.
                switch (resultCode) {
                    case 0:
                        msg = "支付成功:" + resultDesc;
                        mDhsdkCallback.onDHSDKResult(2,
                                0,
                                msg);
                        break;
                    case -31:
                        msg = "支付失败：" + resultDesc;
                        mDhsdkCallback.onDHSDKResult(2,
                                1,
                                msg);
                        break;
                    case -30:
                        msg = "取消支付";
                        mDhsdkCallback.onDHSDKResult(2,
                                1,
                                msg);
                        break;
                    case -32:
                        msg = "订单已经提交，支付结果未知";
                        mDhsdkCallback.onDHSDKResult(2,
                                1,
                                msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        // Forwarded so the SDK follows the game's lifecycle; onStop and onActivityResult pass
        // nothing on.
        BDGameSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // After this, a listener that fires finds mDhsdkCallback null.
        mActivity = null;
        mDhsdkCallback = null;
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void exit(Activity activity,IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // Kind 3 is reported from onGameExit, so the game learns of the exit only when the SDK
        // invokes that listener.
        BDGameSDK.gameExit(mActivity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                //直接退出
                mDhsdkCallback.onDHSDKResult(3,
                        0,
                        "exit game");
            }
        });
    }

}
