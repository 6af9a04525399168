/*
 * Launcher screen that prepares BDGameSDK before the game starts. onCreate makes the window
 * full-screen and transparent, resolves the game Activity class named in the framework config,
 * then checks READ_PHONE_STATE. If the permission is already held, the SDK is initialized at once;
 * otherwise a non-cancelable dialog asks for it, and initialization waits for the grant result. A
 * successful init starts the game Activity and finishes this screen, while a failed init shows a
 * toast and finishes without starting the game.
 */
package com.dh.platform.channel.baidu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHPermissionUtils;
import com.dh.logsdk.log.Log;

import java.util.ArrayList;

public class SplashActivity extends Activity{
	/**
	 * Static reference to the current splash, used as the context for SDK init and for the failure
	 * toast.
	 */
	private static Activity mActivity = null;               //上下文
	private Class<?> mainClass = null;

	/**
	 * Request code that onRequestPermissionsResult matches to recognise this screen's permission
	 * request.
	 */
	public static int REQUEST_PHONE_STATE_PERMISSION = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		overridePendingTransition(0, 0);
		mActivity = this;
		initBDGameSDK();
	}

	private void initBDGameSDK(){
		DHFramework.DHConfig config=DHFramework.getInstance().getConf(this);
		// The key is read exactly as spelled, "gameAcitivityName", so the config must use that
		// spelling.
		String gameActivityName = config.DATA.getString("gameAcitivityName");
		try {
			// gameActivityName must be a fully qualified class name. A lookup failure is only
			// logged and leaves mainClass null.
			mainClass = Class.forName(gameActivityName);
		} catch (Exception e) {
			new DHException(e).log();
		}
		// Runs after the class lookup, so mainClass is set before a successful SDK init uses it in
		// the Intent.
		checkReadPermission();                     //检查权限
	}

	//初始化百度SDK
	private void initBaiDuSDK(){
		DHFramework.DHConfig config=DHFramework.getInstance().getConf(this);
		BDGameSDKSetting setting=new BDGameSDKSetting();
		int appId = config.DATA.getInt("baidu_appId");
		String appKey = config.DATA.getString("baidu_appKey");
		// Both flags default to true when the key is absent, giving the DEBUG domain and landscape
		// orientation.
		final boolean isDebug=  config.DATA.getBoolean("dh_eng",true);
		final boolean isLandscape= config.DATA.getBoolean("isLandScape",true);
		Log.d("appId:"+appId);
		// Logs only whether an app key is present, never its value.
		Log.d("appKey set:"+(appKey != null && appKey.length() > 0));
		setting.setAppID(appId);
		setting.setAppKey(appKey);
		if (isDebug) {
			setting.setDomain(BDGameSDKSetting.Domain.DEBUG);
		}else{
			setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		}
		BDGameSDKSetting.Orientation orientation;
		if (isLandscape) {
			orientation = BDGameSDKSetting.Orientation.LANDSCAPE;
		}else{
			orientation=BDGameSDKSetting.Orientation.PORTRAIT;
		}
		setting.setOrientation(orientation);
		BDGameSDK.init(mActivity, setting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:// 返回码成功
					Log.d("成功");
					Intent intent = new Intent(SplashActivity.this,
							mainClass);
					SplashActivity.this.startActivity(intent);
					SplashActivity.this.finish();
					break;
				default:
					Log.d("失败");
					Toast.makeText(mActivity, "启动失败", Toast.LENGTH_LONG).show();
					SplashActivity.this.finish();
					break;
				}
			}


		});
	}
	/**
	 * 检查权限
	 */
	private void checkReadPermission() {
		ArrayList<String> basicPermission = new ArrayList<>();
		if (!DHPermissionUtils.hasSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
			basicPermission.add(Manifest.permission.READ_PHONE_STATE);
		}
		// An empty list means the permission is already held, for example on a launch after it was
		// granted, so SDK init runs immediately.
		if (basicPermission.size() == 0) {
			initBaiDuSDK();
		} else {
			showDialog(basicPermission);
		}
	}

	private void showDialog(final ArrayList<String> basicPermission) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		builder.setTitle("百度SDK需要获取设备识别码");
		// Not cancelable, so the player must choose a button; Cancel finishes the splash without
		// initializing the SDK.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				DHPermissionUtils.requestPermissions(SplashActivity.this, basicPermission.toArray(new String[basicPermission.size()]), REQUEST_PHONE_STATE_PERMISSION);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PHONE_STATE_PERMISSION) {
			// If the first result is a denial, it is only logged, and the splash stays open
			// without SDK init. An empty permissions array skips the check and goes on to init.
			if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Log.d("cannel");
			} else {
				initBaiDuSDK();
			}
		}
	}

}
