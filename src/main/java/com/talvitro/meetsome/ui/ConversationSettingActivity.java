/*
 * Settings screen for one conversation, keyed by the "uid" extra. On start it loads whether that
 * user is shielded and sets the toggle from the reply. Each later toggle sends a shield request.
 * Tapping the report text opens a context menu of reasons taken from a string array, and the
 * chosen reason is sent as a report. Each request shows the shared loading dialog, dismisses it in
 * both callbacks, and reports the outcome with a toast.
 */
package com.talvitro.meetsome.ui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;

import java.util.HashMap;
import java.util.Map;

public class ConversationSettingActivity extends BaseActivity {
    @BindView(R.id.tb_shield)
    ToggleButton mShield;
    @BindView(R.id.tv_report)
    TextView mReport;

    /**
     * Guards shield(). It stays false until the initial status has loaded, so the setChecked call
     * in getShieldStatus does not itself send a shield request. If that load fails, the flag stays
     * false and toggling sends nothing.
     */
    private boolean isTbListened = false;
    private String rid;
    private String[] reportReason;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_conversation_setting);
        setShownTitle(R.string.conversation_setting);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        rid = getIntent().getStringExtra("uid");
        // Registering lets the showContextMenu call in onReportClick open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(mReport);
        reportReason = getResources().getStringArray(R.array.report_reason);
        getShieldStatus();
    }

    @OnClick(R.id.tv_report)
    public void onReportClick(View view) {
        mReport.showContextMenu();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Items carry only a title, and onContextItemSelected sends that title text itself as the
        // report content.
        for (String item : reportReason)
            menu.add(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        report(item.getTitle().toString());
        return true;
    }

    private void getShieldStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("r_uid", rid);
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get("http://www.social-app.example/service/user/is_shield", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                // Only a body of exactly "1" counts as shielded; any other body leaves the toggle
                // unchecked. The flag is set after setChecked so that this change is not
                // forwarded.
                mShield.setChecked("1".equals(result));
                isTbListened = true;
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.get_data_fail);
            }
        });
    }

    @OnCheckedChanged(R.id.tb_shield)
    public void shield(boolean checked) {
        // The checked value is not sent. The same request goes out on every change, and the
        // server's reply decides which hint appears.
        if (isTbListened) {
            Map<String, String> params = new HashMap<>();
            params.put("r_uid", rid);
            LoadingDialogUtil.getInstance(this).show();
            HttpUtil.getInstance(this).get("http://www.social-app.example/service/user/shield", params, new HttpUtil.ResponseListener() {
                @Override
                public void onSuccess(String result) {
                    LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                    // "1" is read as now shielded; any other body is read as the shield having
                    // been removed.
                    if ("1".equals(result)) {
                        ToastHint.getInstance().showHint(R.string.shield_already);
                    } else {
                        ToastHint.getInstance().showHint(R.string.shield_canceled);
                    }
                }

                @Override
                public void onError(Exception e) {
                    LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                    ToastHint.getInstance().showHint(R.string.operation_fail);
                }
            });
        }
    }

    private void report(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("con", content);
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).get("http://www.social-app.example/service/user/report", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                // Only the exact body "SUCCESS" counts as success. Any other reply, including an
                // empty one, shows the failure hint.
                if ("SUCCESS".equals(result))
                    ToastHint.getInstance().showHint(R.string.report_success);
                else
                    ToastHint.getInstance().showHint(R.string.report_fail);
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(ConversationSettingActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.report_fail);
            }
        });
    }
}
