/*
 * Connects the Cocos2d-x game to the DHSDKHelper SDK through one shared instance. Activity
 * lifecycle calls and key and motion events pass to the SDK unchanged. Account, payment,
 * role-report, ad, share, analytics and phone-binding requests become SDK calls on the current
 * Cocos2dxActivity. Most results come back through the one DHSDKCallback made in onCreate and are
 * relayed to the game via AppActivity.dhSDKCallBack; the phone and friend-list requests use their
 * own inline callbacks that relay the same way. State persists between calls: pay keeps the JSON
 * it sent so a successful pay result can be tracked, login records the account id, and the
 * friend-list paging cursor survives between requests.
 */
package com.belvenor;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.sharesdk.ShareSDKUtils;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHPluginParam;
import com.dh.framework.utils.DHSPUtils;
import com.dh.plugin.base.gamepad.callback.DHGamePadEventListener;
import com.dh.plugin.base.gamepad.entities.DHAxisEvent;
import com.dh.plugin.base.gamepad.entities.DHButtonEvent;
import com.dh.plugin.base.gamepad.entities.DHStateEvent;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.HelpUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelveNorHelper extends BelveNorBase {

	/**
	 * Created in onCreate and passed to the SDK by the requests that report back through
	 * IDHSDKCallback, so onCreate must run before them or they receive null. It is static, but
	 * only _instance is built here, so in practice one callback serves the whole game.
	 */
	static DHSDKCallback sdkCallback;

	/**
	 * Built eagerly when the class loads. The inner DHSDKCallback also calls getInstance() for
	 * getDHMode and trackEvent, so that path always reaches this same object.
	 */
	private static BelveNorHelper _instance = new BelveNorHelper();

	public static BelveNorHelper getInstance() {
		return _instance;
	}

	/**
	 * Set by login() and cleared only by onCreate; logout leaves it set. initSDK checks it so that
	 * repeated init calls do not start a second login.
	 */
	private boolean isDidLogin = false;
	/**
	 * JSON most recently sent by pay. The pay result handler passes it to trackEvent("pay", ...)
	 * so analytics reads the same price, proName and proId that were submitted.
	 */
	private String payInfo = "";
	/**
	 * Account id taken from the latest successful login reply.
	 */
	private String curUid = "";
	/**
	 * Paging state for the friend list. While hasNextFriend is true, the next request sends
	 * fbFriendListSearchKey as its "after" cursor; both are overwritten from every page that
	 * parses successfully.
	 */
	private boolean hasNextFriend = false;
	private String fbFriendListSearchKey = "";

	@Override
	public void onCreate() {
		// Cleared so that the next initSDK after a create starts a login again.
		isDidLogin = false;
		ShareSDKUtils.prepare();
		final Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity
				.getContext();
		// The callback must exist before init, which receives it. Later calls read the same static
		// field, so replacing it here redirects all later results.
		sdkCallback = new DHSDKCallback();
		// The SDK gets its own onCreate with the activity before init is called with the callback.
		DHSDKHelper.getInstance().onCreate(context);

		DHSDKHelper.getInstance().init(context, sdkCallback);
	}

	@Override
	public void onStart() {
		DHSDKHelper.getInstance().onStart(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void onResume() {
		DHSDKHelper.getInstance().onResume(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
		// The gamepad module gets separate resume and destroy calls in addition to the SDK-wide
		// ones; pause and stop go only to the SDK.
		DHSDKHelper.getInstance()
				.getGamePad()
				.onResume((Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void onPause() {
		DHSDKHelper.getInstance().onPause(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void onStop() {
		DHSDKHelper.getInstance().onStop(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DHSDKHelper.getInstance().onActivityResult(
				(Cocos2dxActivity) Cocos2dxActivity.getContext(), requestCode,
				resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		DHSDKHelper.getInstance().onNewIntent(
				(Cocos2dxActivity) Cocos2dxActivity.getContext(), intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DHSDKHelper.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void dispatchKeyEvent(KeyEvent event) {
		// Key and generic motion events are forwarded only to the gamepad module, not to the SDK
		// as a whole.
		DHSDKHelper.getInstance().getGamePad().dispatchKeyEvent(event);
	}

	@Override
	public void dispatchGenericMotionEvent(MotionEvent event) {
		DHSDKHelper.getInstance().getGamePad().dispatchGenericMotionEvent(event);
	}

	@Override
	public void onBackPressed() {
		DHSDKHelper.getInstance().onBackPressed(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void onDestroy() {
		DHSDKHelper.getInstance().onDestroy(
				(Cocos2dxActivity) Cocos2dxActivity.getContext());
		DHSDKHelper.getInstance()
				.getGamePad()
				.onDestroy((Cocos2dxActivity) Cocos2dxActivity.getContext());
	}

	@Override
	public void initSDK() {
		// The first call logs in. After that login() has set the flag, so later calls do nothing
		// until onCreate clears it.
		if (!isDidLogin) {
			login();
		}
	}

	@Override
	public void login() {
		// The flag is set before the request is sent, so a failed or cancelled login still stops
		// initSDK from trying again; calling login() directly always sends a new request.
		isDidLogin = true;
		DHSDKHelper
				.getInstance()
				.getPlatform()
				.login((Cocos2dxActivity) Cocos2dxActivity.getContext(),
						sdkCallback);
	}

	@Override
	public void logout() {
		DHSDKHelper
				.getInstance()
				.getPlatform()
				.logout((Cocos2dxActivity) Cocos2dxActivity.getContext(),
						sdkCallback);
	}

	@Override
	public void exit() {
		DHSDKHelper
				.getInstance()
				.getPlatform()
				.exit((Cocos2dxActivity) Cocos2dxActivity.getContext(),
						sdkCallback);
	}

	@Override
	public void bind(int type) {
		// Maps the game's account type number to an SDK link target name: 0, 1, 2, 6, 7 and 8 each
		// pick one name. Any other value, such as 3, sends nothing and produces no callback.
		final Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity
				.getContext();
		if (type == 0) {// 绑定QQ
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "qq", sdkCallback);
		} else if (type == 1) {// 绑定微信
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "wechat", sdkCallback);
		} else if (type == 2) {// 绑定官方账号
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "dianhun", sdkCallback);
		} else if (type == 6) {// fb
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "facebook", sdkCallback);
		} else if (type == 7) {// google
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "google", sdkCallback);
		} else if (type == 8) {
			DHSDKHelper.getInstance().getPlatform()
					.link(context, "esoul", sdkCallback);
		}

	}

	@Override
	public void pay(String payJson) {
		// Every field is read with getString, so a numeric JSON value like "price": 6 arrives as
		// "6". A missing key throws; the catch leaves that field and every later one as empty
		// strings while earlier ones keep their values, and the request is still sent.
		String uid = "";
		String roleName = "";
		String proId = "";
		String proName = "";
		String proNum = "";
		String price = "";
		String areaId = "";
		String memo = "";
		try {
			JSONObject data = new JSONObject(payJson);
			uid = data.getString("uid");
			// The input's roleId value is stored in roleName and sent below as uname; the outgoing
			// roleId is the constant "0".
			roleName = data.getString("roleId");
			proId = data.getString("proId");
			proName = data.getString("proName");
			proNum = data.getString("proNum");
			price = data.getString("price");
			// order and dh2param are read but not kept, so a missing one only stops parsing at
			// that point. For example, a missing order leaves areaId and memo empty.
			data.getString("order");
			areaId = data.getString("areaId");
			memo = data.getString("memo");
			data.getString("dh2param");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Nine entries are put in; the capacity of 11 only sizes the table.
		final HashMap<String, String> data = new HashMap<String, String>(11);
		data.put("uid", uid); // 用户id
		data.put("roleId", "0"); // 角色id

		data.put("uname", roleName); // 角色名
		data.put("proId", proId); // 商品id
		data.put("proNum", proNum); // 商品个数
		data.put("price", price); // 商品价格
		data.put("areaId", areaId); // 领地id
		data.put("proName", proName); // 商品名称
		data.put("memo", memo);

		// Stored before the request so that the pay result handler can report this same order to
		// analytics.
		this.payInfo = DHJsonUtils.toJson(data);
		Log.e("pay", this.payInfo);
		DHSDKHelper
				.getInstance()
				.getPlatform()
				.pay((Cocos2dxActivity) Cocos2dxActivity.getContext(),
						this.payInfo, sdkCallback);
	}

	/**
	 * 提交角色信息的接口
	 * 
	 * @param stage
	 *            状态标识:1-创建角色;2-进入游戏;3-等级提升;4-登出(离开服务器)
	 * @param roleName
	 *            角色名称(格式:纯字符串)(不能带有特殊字符)
	 * @param roleId
	 *            角色id
	 * @param roleLevel
	 *            角色等级
	 * @param areaId
	 *            服务器id
	 * @param areaName
	 *            服务器名称
	 * @param vipLevel
	 *            vip等级
	 * @param userGuild
	 *            用户所属帮派
	 * @param roleBalance
	 *            充值余额
	 * @param roleCreateTime
	 *            角色创建时间
	 */
	@Override
	public void submitRoleInfo(int stage, String roleName, String roleId,
			String roleLevel, String areaId, String areaName, String vipLevel,
			String userGuild, String roleBalance, int roleCreateTime) {
		// Built by concatenation: roleId and roleCreateTime are inserted unquoted, as JSON
		// numbers, and every other value is quoted. roleId therefore must be numeric text; for
		// example, roleId "1001" with roleName "Ann" gives {"roleName":"Ann","roleId":1001,...}.
		String json = "{" + "\"roleName\":\"" + roleName + "\"," + "\"roleId\":"
				+ roleId + "," + "\"userGuild\":\"" + userGuild + "\","
				+ "\"areaId\":\"" + areaId + "\"," + "\"roleVipLevel\":\""
				+ vipLevel + "\"," + "\"areaName\":\"" + areaName + "\","
				+ "\"roleLevel\":\"" + roleLevel + "\","
				+ "\"roleBalance\":\"" + roleBalance + "\","
				+ "\"roleCTime\":" + roleCreateTime + "}";
		Log.e("submitRoleInfo", "submitRoleInfo stage = " + stage + "json = "
				+ json);
		final Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();

		// Stages 1 to 4 each map to one SDK event name. Any other stage only logs the JSON and
		// sends nothing.
		if (stage == 1) {// 创建
			DHSDKHelper
					.getInstance()
					.getPlatform()
					.setGameUserInfo(context, "CREATE_ROLE",
							json);
		}
		else if (stage == 2) {// 登录游戏
			DHSDKHelper
					.getInstance()
					.getPlatform()
					.setGameUserInfo(context, "LOGIN_GAME",
							json);
		}
		else if (stage == 3) {// 升级
			DHSDKHelper
					.getInstance()
					.getPlatform()
					.setGameUserInfo(context, "LEVEL_UP",
							json);
		}
		else if (stage == 4) {// 退出登录
			DHSDKHelper
					.getInstance()
					.getPlatform()
					.setGameUserInfo(context, "EXIT_GAME",
							json);
		}
	}

	@Override
	public int getSubChannelID() {
		// Starts from the configured dh_channelId. Unless dh_mode is 1, a channelID stored through
		// DHSPUtils overrides it, with the configured value as the fallback when nothing is
		// stored.
		int channelID = DHFramework
				.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getInt("dh_channelId");

		if (DHFramework.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getInt("dh_mode") != 1) {
			channelID = DHSPUtils.getInstance(Cocos2dxActivity.getContext())
					.getInt("channelID", channelID);
		}

		return channelID;
	}

	@Override
	public int getLoginType() {
		// Returns -2 when no loginType has been stored. getThirdPartyFriendList treats 2 as the
		// case for the "facebook" plugin.
		return DHSPUtils.getInstance(Cocos2dxActivity.getContext())
				.getInt("loginType", -2);
	}

	@Override
	public int getGGChannelID() {
		return DHFramework
				.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getInt("gg_channelId");
	}

	@Override
	public int getDHMode() {
		return DHFramework
				.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getInt("dh_mode");
	}

	@Override
	public String getADName() {
		return DHFramework
				.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getString("dh_adName");
	}

	@Override
	public String getADChannel() {
		return DHFramework
				.getInstance()
				.getConf(Cocos2dxActivity.getContext()).DATA
				.getString("dh_adChannel");
	}

	/*
	 * 激励视频 @param placement 可播放广告位 placement
	 */
	@Override
	public void playAd(int placement) {
		// The int placement is sent as its decimal string, so 3 becomes "3". Both ad calls pass
		// the constant 1 unchanged, and the outcome arrives through sdkCallback.
		DHSDKHelper.getInstance().getAd()
				.playAd((Cocos2dxActivity) Cocos2dxActivity.getContext(), placement + "", 1, sdkCallback);
	}

	/*
	 * 查询广告位是否可播放 @param placement 广告位 placement
	 */
	@Override
	public void couldPlayAd(int placement) {
		DHSDKHelper.getInstance().getAd()
				.couldPlayAd((Cocos2dxActivity) Cocos2dxActivity.getContext(), placement + "", 1, sdkCallback);
	}

	/*
	 * 分享链接 contentURL 跳转地址 contentTitle 标题 imageURL 图片地址
	 * contentDescription 描述信息
	 */
	@Override
	public void shareLinks(String contentURL, String contentTitle,
			String imageURL, String contentDescription, int channelType) {
		// The callback is read on the calling thread and captured by the posted Runnable, together
		// with the effectively final parameters.
		DHSDKCallback linksdkCallback = this.sdkCallback;
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// The share call is posted to the UI thread.
		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				HashMap<String, String> link = new HashMap<String, String>();
				link.put("contentURL", contentURL);
				link.put("contentTitle", contentTitle);
				link.put("imageURL", imageURL);
				link.put("contentDescription",
						contentDescription);
				Log.e("shareLinks", "contentURL : " + contentURL + ", contentTitle : " + contentTitle
						+ ", imageURL : " + imageURL + ", contentDescription : " + contentDescription);

				DHSDKHelper.getInstance().getShare()
						.shareLinks(sCocos2dxActivity, link, linksdkCallback);
			}
		});
	}

	/*
	 * 分享图片 @param filePath 图片的存放位置
	 */
	@Override
	public void sharePhoto(String filePath, int channelType) {
		DHSDKCallback picsdkCallback = this.sdkCallback;
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// The photo is shared from the UI thread, like the link share above.
		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				HashMap<String, Object> photo = new HashMap<String, Object>();
				Uri uri = Uri.fromFile(new File(filePath));
				photo.put("imageURI", uri.toString());
				Log.e("sharePhoto", "uri : " + uri.toString());

				DHSDKHelper
						.getInstance()
						.getShare()
						.sharePhoto(sCocos2dxActivity, photo,
								picsdkCallback);
			}
		});
	}

	/*
	 * 获取SDK版本 @return 版本号
	 */
	@Override
	public String getSDKVersion() {
		// Returns "2.8", the text form of the float literal.
		return String.valueOf(2.8f);
	}

	/**
	 * 数据统计
	 * 
	 * @param eventName
	 *            要统计的事件ID
	 * @param eventValueJsonStr
	 *            事件参数(JSON字符串)
	 */
	@Override
	public void trackEvent(String eventName, String eventValueJsonStr) {
		// Only the "pay" branch fills eventValue. Every other event, including the renamed ones,
		// is sent with an empty map.
		HashMap<String, Object> eventValue = new HashMap<String, Object>();
		int revenue = 0 ;
		String contentType = "" ;
		String contentId = "";
		if (eventName.equals("login")) {
			// 登录事件不带参数
		}
		else if (eventName.equals("pay")) {
			try {
				// All three reads happen before any put, so a JSONException from a missing key
				// sends the event with an empty map.
				JSONObject data = new JSONObject(eventValueJsonStr);
				// The price may carry a decimal part such as "6.00"; revenue keeps its whole units.
				revenue = (int) Double.parseDouble(data.getString("price"));
				contentType = data.getString("proName");
				contentId = data.getString("proId");
				eventValue.put("revenue", revenue);
				eventValue.put("contentType", contentType);
				eventValue.put("contentId", contentId);
				// orderId is the current time in milliseconds, not an id taken from the payment
				// data.
				eventValue.put("orderId", System.currentTimeMillis());
				eventValue.put("channel", "dhunion");
									
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (eventName.equals("Tutorial_completion")) {
			// These three game event names are replaced by fixed SDK event keys before sending;
			// any other name is sent unchanged.
			eventName = "ox6bo0";
		} else if (eventName.equals("Rate")) {
			eventName = "f4e4ys";
		} else if (eventName.equals("Share")) {
			eventName = "g37uem";
		}
		

		
		DHSDKHelper.getInstance().getAnalysis()
				.trackEvent((Cocos2dxActivity) Cocos2dxActivity.getContext(), eventName, eventValue);
	}

	/*
	 * 打开指定的url @param url 要打开的指定url @param type 类型
	 */
	@Override
	public void showWebPageWithURL(String url, int type) {
		// The URL and type go to the share module's like call, which runs on the UI thread with
		// the current callback.
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final DHSDKCallback sdkCallback_ = this.sdkCallback;

		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				DHSDKHelper.getInstance().getShare()
						.like(sCocos2dxActivity, url, type, sdkCallback_);
			}
		});
	}

	/*
	 * 实名认证方式
	 */
	@Override
	public void realNameAuth() {
		// Starts the SDK's real-name flow on the UI thread; its result returns through the shared
		// callback.
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final DHSDKCallback sdkCallback_ = this.sdkCallback;

		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				DHSDKHelper.getInstance().getPlatform()
						.realNameAuth(sCocos2dxActivity, sdkCallback_);
			}
		});
	}

	/*
	 * 是否有认证成功
	 */
	@Override
	public void checkRealNameAuth() {
		// Asks the SDK for the real-name status on the UI thread; the answer comes back through
		// the shared callback.
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		final DHSDKCallback sdkCallback_ = this.sdkCallback;

		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				DHSDKHelper.getInstance().getPlatform()
						.checkRealName(sCocos2dxActivity, sdkCallback_);
			}
		});
	}

	/*
	 * 联系客服
	 */
	@Override
	public void touchService(String userId) {
		// userId is not passed on; the FAQ screen is opened with only the activity, and no result
		// is reported back.
		Log.w("DHUnion", "showFaqs");
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				DHSDKHelper.getInstance().getFaq()
						.showFaqs(sCocos2dxActivity);

			}
		});
	}

	/*
	 * Zendesk 客服聊天，当前为空实现
	 */
	@Override
	public void touchZendeskChat(String token, String playerId, String userId,
			String userName) {
		Log.w("DHUnion", "touchZendeskChat");
		Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	/*
	 * 游戏好友邀请
	 */
	@Override
	public void inviteFriends(String filePath, String contentTitle, String contentDescription,
			int channelType, String memo, int areaid, int filterType) {
		DHSDKCallback sdkCallback_ = this.sdkCallback;
		// The activity is final because the Runnable captures it; the invite is built and sent on
		// the UI thread.
		final Cocos2dxActivity sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		sCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				HashMap<String, String> invite = new HashMap<String, String>();
				invite.put("title", contentTitle);
				invite.put("msg", contentDescription);
				// filterType 1 and 2 each pick a filter value; any other value sends the invite
				// without a "filter" key.
				if (1 == filterType) {
					invite.put("filter", "app_user");// 站内好友
				} else if (2 == filterType) {
					invite.put("filter", "app_non_user");// 站外好友
				}
				// areaid is sent as decimal text, so 12 becomes "12".
				invite.put("areaId", String.valueOf(areaid));
				invite.put("memo", memo);
				DHSDKHelper.getInstance().getShare()
						.gameInvite(sCocos2dxActivity, invite, sdkCallback_);
			}
		});
	}

	/*
	 * 获取绑定手机号的验证码
	 */
	@Override
	public void getBindIdentify(String phoneNumber, int channelType) {
		// Builds the request for the generic exec entry point, naming the plugin, the module and
		// the event.
		String param = DHPluginParam.Builder()
                .put("plugin_type", "dianhun")
                .put("unionsdk_type", "platform")
                .put("event_type", "sendSMS")
                .put("mobile", phoneNumber)
                .toString();
		// Results bypass sdkCallback: this inline callback reports to the game under
		// sdkResultCode_SendSMS, with the raw result on success or the failure's detailCode on
		// failure.
		DHSDKHelper.getInstance().getPlatform()
				.exec((Cocos2dxActivity) Cocos2dxActivity.getContext(), param,
						new IDHUnionSDKCallback<String>() {

							@Override
							public void onSuccess(String result) {
								int requestCode = HelpUtils.sdkResultCode_SendSMS;
								int resultCode = HelpUtils.sdkResultCode_Success;
								String resultData = result;
								Log.e("onDHSDKResult", "DHSDKCallback_getBindIdentify_success :" + requestCode + ", "
										+ resultCode + ", " + resultData);
								AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
							}

							@Override
							public void onFailure(Throwable failure, int code, String detailCode) {
								int requestCode = HelpUtils.sdkResultCode_SendSMS;
								int resultCode = HelpUtils.sdkResultCode_Failed;
								String resultData = detailCode;
								Log.e("onDHSDKResult", "DHSDKCallback_getBindIdentify_failed :" + requestCode + ", "
										+ resultCode + ", " + resultData);
								AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
							}

						});
	}

	/*
	 * 绑定手机号
	 */
	@Override
	public void bindPhoneNumber(String phoneNumber, String identity, int channelType) {
		// Same pattern as getBindIdentify, with the bindPhone event and the SMS code included
		// alongside the number.
		String param = DHPluginParam.Builder()
		                .put("plugin_type", "dianhun")
		                .put("unionsdk_type", "platform")
		                .put("event_type", "bindPhone")
		                .put("mobile", phoneNumber)
		                .put("code", identity)
		                .toString();
		// Reports under sdkResultCode_BindPhone: the raw result on success, or detailCode on
		// failure.
		DHSDKHelper.getInstance().getPlatform()
		.exec((Cocos2dxActivity) Cocos2dxActivity.getContext(), param,
		new IDHUnionSDKCallback<String>() {
		
					@Override
					public void onSuccess(String result) {
						int requestCode = HelpUtils.sdkResultCode_BindPhone;
						int resultCode = HelpUtils.sdkResultCode_Success;
						String resultData = result;
						Log.e("onDHSDKResult", "DHSDKCallback_bindPhoneNumber_success:" + requestCode + ", "
								+ resultCode + ", " + resultData);
						AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
					}

					@Override
					public void onFailure(Throwable failure, int code, String detailCode) {
						int requestCode = HelpUtils.sdkResultCode_BindPhone;
						int resultCode = HelpUtils.sdkResultCode_Failed;
						String resultData = detailCode;
						Log.e("onDHSDKResult", "DHSDKCallback_bindPhoneNumber_failure :" + requestCode + ", "
								+ resultCode + ", " + resultData);
						AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
					}

				});
	}
	
	/*
	 * 获取第三方游戏好友列表
	 */
	@Override
	public void getThirdPartyFriendList(int channelType) {
		Log.e("DarkSquare", "getThirdPartyFriendList getLoginType: " + getLoginType());
		// Only login type 2 sends a request. For any other type nothing is requested and the game
		// gets no callback.
		if (2 == getLoginType()) {// Facebook 登录
			String param;
			// The first request, and any request after a page without a cursor, omits "after";
			// otherwise the stored cursor fetches the next page of up to 25.
			if (!hasNextFriend) {
				param = DHPluginParam.Builder()
					.put("plugin_type", "facebook")
					.put("unionsdk_type", "platform")
					.put("event_type", "firends_ranking")
					.put("limit", 25)
					.toString();
			} else {
				param = DHPluginParam.Builder()
					.put("plugin_type", "facebook")
					.put("unionsdk_type", "platform")
					.put("event_type", "firends_ranking")
					.put("after", fbFriendListSearchKey)
					.put("limit", 25)
					.toString();
			}
			DHSDKHelper.getInstance().getPlatform()
					.exec((Cocos2dxActivity) Cocos2dxActivity.getContext(), param,
							new IDHUnionSDKCallback<String>() {

								@Override
								public void onSuccess(String result) {
									int requestCode = HelpUtils.sdkRequestCode_GetThirdPartyFriendList;
									int resultCode = HelpUtils.sdkResultCode_Success;
									String resultData = result;
									try {
										// Reshapes the reply into
										// {"hasNextFriend":...,"friendList":[...]}. A "result"
										// other than 1 reports failure but still passes the raw
										// reply as its data.
										JSONObject resultJsonObject = new JSONObject(result);
										int resultParam = resultJsonObject.getInt("result");
										if (1 != resultParam) {
											resultCode = HelpUtils.sdkResultCode_Failed;
										} else {
											JSONArray friendList = resultJsonObject.getJSONArray("friendList");
											// A missing "after" key throws here, leaving the
											// paging state unchanged; the raw reply then goes to
											// the game with a success code.
											fbFriendListSearchKey = resultJsonObject.getString("after");
											// A non-empty cursor means another page exists. An
											// empty cursor sets this false, so the next call
											// starts again from the first page.
											hasNextFriend = fbFriendListSearchKey != null && !fbFriendListSearchKey.isEmpty();
											JSONObject returnResultJsonObject = new JSONObject();
											returnResultJsonObject.put("hasNextFriend", hasNextFriend);
											JSONArray returnFriendList = new JSONArray();
											// friendId and score are always empty strings, avatar
											// comes from picture.data.url, and id comes from
											// accountId. A friend missing any of these keys
											// throws, and the raw reply is sent in place of the
											// converted list.
											for (int i = 0; i < friendList.length(); i++) {
												JSONObject friend = friendList.getJSONObject(i);
												JSONObject returnFriend = new JSONObject();
												returnFriend.put("name", friend.getString("name"));
												returnFriend.put("friendId", "");
												returnFriend.put("score", "");
												returnFriend.put("avatar", friend.getJSONObject("picture")
														.getJSONObject("data").getString("url"));
												returnFriend.put("oAuthAccountId", 
														friend.getString("oAuthAccountId"));
												returnFriend.put("id", friend.getString("accountId"));
												returnFriend.put("region", friend.getString("region"));
												
												returnFriendList.put(returnFriend);
											}
											returnResultJsonObject.put("friendList", returnFriendList);
											resultData = returnResultJsonObject.toString();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Log.e("onDHSDKResult", "DHSDKCallback :" + requestCode + ", " + resultCode + ", "
											+ resultData);
									AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
								}

								@Override
								public void onFailure(Throwable failure, int code, String detailCode) {
									int requestCode = HelpUtils.sdkRequestCode_GetThirdPartyFriendList;
									int resultCode = HelpUtils.sdkResultCode_Failed;
									String resultData = detailCode;
									Log.e("onDHSDKResult", "DHSDKCallback :" + requestCode + ", " + resultCode + ", "
											+ resultData);
									AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
								}

							});
		}
	}

	private class DHSDKCallback implements IDHSDKCallback {

		@Override
		public void onDHSDKResult(int requestCode, int resultCode,
				String resultData) {
			Log.e("onDHSDKResult", "DHSDKCallback :" + requestCode + ", "
					+ resultCode + ", " + resultData);
			// Request code 0 is not forwarded to the game. Every other code is forwarded first and
			// then handled locally by the switch.
			if (requestCode != 0) {
				AppActivity.dhSDKCallBack(requestCode, resultCode, resultData);
			}
			switch (requestCode) {
			case 1: // 登录
				// On success (resultCode 0) the reply's accountid becomes curUid and the analytics
				// uid. A reply without it is only logged.
				if (resultCode == 0) {
					try {
						JSONObject jsonObject = new JSONObject(resultData);

						String uid = jsonObject.getString("accountid");

						curUid = uid;
						DHSDKHelper
								.getInstance()
								.getAnalysis()
								.setUid(
										(Cocos2dxActivity) Cocos2dxActivity
												.getContext(), uid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;


			case 2: // 支付
				// A successful pay is tracked only when dh_mode is 0, using the payInfo saved by
				// the most recent pay call.
				if (resultCode == 0
						&& getInstance().getDHMode() == 0) {// dh_mode 为 0 时上报支付事件
					getInstance().trackEvent("pay", payInfo);
				}
				break;

			default:
				break;
			}
		}

	}

	/********************************************************************************
	 * 游戏杆
	 ********************************************************************************/
	
	@Override
	public void GameSirInit() {
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// Registers gamePadListener on the UI thread; button and stick input reaches the game
		// through that listener.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("gamePad", "GameSirInit");
				DHSDKHelper.getInstance().getGamePad().setDHGamePadEventListener(gamePadListener);
			}
		});
	}
	
	@Override
	public void GameSirConnect() {
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("gamePad", "GameSirConnect");
				// Connecting and disconnecting also run on the UI thread, using the captured
				// activity.
				DHSDKHelper.getInstance().getGamePad().connect(context);
				
			}
		});
	}
	
	@Override
	public void GameSirDisconnect() {
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("gamePad", "GameSirDisconnect");
				DHSDKHelper.getInstance().getGamePad().disConnect(context);
			}
		});
	}
	
	/**
	 * Turns gamepad events into game calls. runOnGLThread posts each call to the Cocos2d-x GL
	 * thread, so the game receives them there and not on the SDK's thread.
	 */
	private DHGamePadEventListener gamePadListener = new DHGamePadEventListener() {
		
		@Override
		public void onGamePadTouch(int x, int y) {
			
		}
		
		@Override
		public void onGamePadStateEvent(DHStateEvent stateEvent) {
			Log.d("gamePad", "DHGamePadEventListener:onGamePadStateEvent");
			// States 11 and 12 are only logged, and other states are ignored.
			int state = stateEvent.getState();
			boolean isNeedReconnect = false;
			Log.d("gamePad", "" + state);
			switch (state)
			{
				case 11: // 已连接
					Log.d("gamePad", "GCM 成功连接");
				break;

				case 12: // 已断开
					Log.d("gamePad", "GCM 断开连接");
				break;
			}
			if (isNeedReconnect)
				GameSirInit();
		}
		
		@Override
		public void onGamePadButtonEvent(DHButtonEvent buttonEvent) {
			// Only actions 0 and 1 are forwarded, and isPress is true only for 0; any other action
			// value is dropped. The trailing 1 is passed unchanged.
			if (buttonEvent.getAction() == 1
					|| buttonEvent.getAction() == 0) {
				Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
				final boolean isPress = buttonEvent.getAction() == 0;
				final int keyCode = buttonEvent.getKeyCode();
				context.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AppActivity.GameSirButton(isPress, keyCode, 1);
					}
				});
			}
		}
		
		@Override
		public void onGamePadAxisEvent(DHAxisEvent axisEvent) {
			// Only the left stick is forwarded, with its Y value negated: a reading of 0.5 reaches
			// the game as -0.5.
			final float stickX = axisEvent.getLeft3DX();
			final float stickY = -axisEvent.getLeft3DY();
			Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			context.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					AppActivity.GameSirStick(stickX, stickY);
				}
			});
		}
	};
	
}
