package com.dh.plugin.base.faq;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the DH union SDK's customer-service plugin: a dialog in place of its FAQ pages. */
public class DHFaq {

    public void showFaqs(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("客服")
                .setMessage("常见问题")
                .setPositiveButton("确定", null)
                .show();
    }
}
