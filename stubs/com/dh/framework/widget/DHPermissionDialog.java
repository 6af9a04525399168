package com.dh.framework.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stand-in for the DH union SDK's permission dialog: it lists the missing permissions; OK asks the
 * system for them. The listener is told which button the user chose.
 */
public class DHPermissionDialog extends DialogFragment {
    public static final int REQUEST_PERMISSIONS = 112;

    public interface IPermissionListener {
        void onPermissionChoice(boolean confirmed);
    }

    private ArrayList<String> permissions;
    private IPermissionListener permissionListener;

    public static DHPermissionDialog newInstance(ArrayList<String> permissions) {
        DHPermissionDialog dialog = new DHPermissionDialog();
        dialog.permissions = permissions;
        return dialog;
    }

    public void setPermissionListener(IPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("需要以下权限")
                .setMessage(TextUtils.join("\n", permissions))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().requestPermissions(permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
                        tell(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tell(false);
                    }
                })
                .create();
    }

    private void tell(boolean confirmed) {
        if (permissionListener != null) {
            permissionListener.onPermissionChoice(confirmed);
        }
    }
}
