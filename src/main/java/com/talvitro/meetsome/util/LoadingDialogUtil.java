/*
 * Shows a progress dialog for each Context, keeping one helper per Context in a static map so that
 * repeated show calls from the same screen reuse a single dialog. dismiss hides the dialog and
 * drops the map entry, so the next getInstance for that Context builds a fresh helper and a fresh
 * dialog.
 */
package com.talvitro.meetsome.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载对话框：每个界面(Context)一个
 */
public class LoadingDialogUtil {

    private static final Map<Context, LoadingDialogUtil> INSTANCES = new HashMap<>();

    private Context mContext;
    private ProgressDialog mDialog;

    private LoadingDialogUtil(Context context) {
        mContext = context;
    }

    /**
     * Synchronized on the class, the same lock dismiss takes for its removal, so lookups,
     * insertions and removals on the shared map never interleave.
     */
    public static synchronized LoadingDialogUtil getInstance(Context context) {
        LoadingDialogUtil util = INSTANCES.get(context);
        if (util == null) {
            util = new LoadingDialogUtil(context);
            INSTANCES.put(context, util);
        }
        return util;
    }

    public void show() {
        show(false);
    }

    public void show(boolean cancelable) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
        }
        // Cancelability is set again on every call, so a dialog first shown cancelable becomes
        // non-cancelable when the next call passes false.
        mDialog.setCancelable(cancelable);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        synchronized (LoadingDialogUtil.class) {
            INSTANCES.remove(mContext);
        }
    }
}
