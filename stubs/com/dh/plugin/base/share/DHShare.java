package com.dh.plugin.base.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dh.callback.IDHSDKCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DH union SDK's share plugin: shares and invites open Android's share sheet,
 * like opens the URL. Each reports request code 6.
 */
public class DHShare {

    public void shareLinks(Activity activity, HashMap<String, String> link, IDHSDKCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, link.get("contentTitle"))
                .putExtra(Intent.EXTRA_TEXT, link.get("contentDescription") + "\n" + link.get("contentURL")
                        + "\n" + link.get("imageURL"));
        share(activity, send, callback);
    }

    public void sharePhoto(Activity activity, HashMap<String, Object> photo, IDHSDKCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse((String) photo.get("imageURI")));
        share(activity, send, callback);
    }

    public void gameInvite(Activity activity, HashMap<String, String> invite, IDHSDKCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, invite.get("title"))
                .putExtra(Intent.EXTRA_TEXT, invite.get("msg"));
        for (Map.Entry<String, String> entry : invite.entrySet()) {
            send.putExtra(entry.getKey(), entry.getValue());
        }
        share(activity, send, callback);
    }

    public void like(Activity activity, String url, int type, IDHSDKCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        callback.onDHSDKResult(6, 0, url);
    }

    private void share(Activity activity, Intent send, IDHSDKCallback callback) {
        activity.startActivity(Intent.createChooser(send, "分享"));
        callback.onDHSDKResult(6, 0, send.getType());
    }
}
