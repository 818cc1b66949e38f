/*
 * Settings screen that builds its option list from the setting_item string array and dispatches
 * each tap by row position. The four rows open the user-info screen, a cache-clearing
 * confirmation, a customer-service chat through RongIM, or the share popup prepared by
 * initSharePopup. The logout button asks for confirmation, then ends the RongIM session, clears
 * the stored login state and user info, and restarts at the login screen in a fresh task.
 */
package com.talvitro.meetsome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.ShareData;
import com.talvitro.meetsome.ui.adapter.SettingAdapter;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.SpanUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.talvitro.meetsome.widget.ShareWayPopupWindow;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity {

    /**
     * Row labels in display order; the index in this list is the position the click listener
     * switches on.
     */
    private List<String> functionList = new ArrayList<>();
    private SettingAdapter adapter;

    /**
     * Built by initSharePopup at the end of processLogic and null before that, which is why the
     * share row checks it before showing.
     */
    private ShareWayPopupWindow mSharePopupWindow;

    @BindView(R.id.rv_setting)
    RecyclerView mSetting;
    @BindView(R.id.bt_logout)
    Button mLogout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
        setShownTitle(R.string.settings);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        // The order of the resource array fixes which row gets positions 0 to 3, and the listener
        // hard-codes those positions, so reordering the array without changing the switch sends
        // taps to the wrong action.
        functionList.addAll(Arrays.asList(getResources().getStringArray(R.array.setting_item)));

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSetting.setLayoutManager(layoutManager);
        mSetting.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation(), 1));

        // 设置Adapter
        adapter = new SettingAdapter(functionList);
        // Any position beyond 3 matches no case, so such a row does nothing when tapped.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                        break;
                    case 1:
                        showClearCacheDialog();
                        break;
                    case 2:
                        // The chat opens with the app nickname as the shown name and the feedback
                        // string as its title.
                        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                        CSCustomServiceInfo csInfo = csBuilder.nickName(getString(R.string.app_nickname)).build();
                        RongIM.getInstance().startCustomerServiceChat(SettingActivity.this, "KEFU_ID_PLACEHOLDER", getString(R.string.feedback), csInfo);
                        break;
                    case 3:
                        if (mSharePopupWindow != null) {
                            // Anchored to the root layout, so the popup is placed at the bottom of
                            // the whole screen rather than under the tapped row.
                            mSharePopupWindow.showAtBottom(findViewById(R.id.rl_root_setting));
                        }
                        break;
                }
            }
        });
        mSetting.setAdapter(adapter);

        // The share popup is created only after the adapter is attached, so the null check on row
        // 3 covers any tap made before it exists.
        initSharePopup();
    }

    private void initSharePopup() {
        mSharePopupWindow = new ShareWayPopupWindow(this);
        ShareData shareData = new ShareData("http://a.app.qq.com/o/simple.jsp?pkgname=com.talvitro.meetsome",
                "寻寻觅觅，原来你在这里~", "寻寻觅觅，原来你在这里~", "http://static.example/system/applogo.jpg", "寻寻觅觅，原来你在这里~");
        mSharePopupWindow.setShareData(shareData);
        // This popup hides the trade-friends option that other screens may show.
        mSharePopupWindow.setTradeFriendsVisibility(View.GONE);
    }

    /**
     * The positive button runs the clearing flow; the negative button's listener is empty, so
     * tapping it only closes the dialog.
     */
    private void showClearCacheDialog() {
        DisplayUtil.showIOSAlertDialog(SettingActivity.this, null, "确定删除缓存吗？", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Shown on the UI thread before the worker thread starts, so the dismiss
                        // that follows always has a dialog to close.
                        LoadingDialogUtil.getInstance(SettingActivity.this).show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The worker thread waits 2.5 seconds, keeping the wait off
                                    // the UI thread so the loading dialog stays responsive.
                                    Thread.sleep(2500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Placed in finally so the dialog is dismissed and the toast
                                    // shown even if the sleep is interrupted; runOnUiThread is
                                    // needed because views may only be touched from the main
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialogUtil.getInstance(SettingActivity.this).dismiss();
                                            ToastHint.getInstance().showHint(R.string.clear_cache_finished);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @OnClick(R.id.bt_logout)
    public void onClick() {
        // The message is a spannable: a leading blank line, the logout logo as an image span, then
        // the question text.
        DisplayUtil.showIOSAlertDialog(SettingActivity.this, null, new SpannableStringBuilder("\n")
                        .append(SpanUtil.getImageSpanBuilder(this, R.mipmap.ic_logo_logout)).append("\n\n您确定要离开小觅吗？\n"),
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 断开融云连接
                        RongIM.getInstance().logout();
                        // The login flag and the stored user info are both cleared, so the next
                        // launch does not treat the user as signed in.
                        CommonUtil.getInstance().setUserLogin(false);
                        CommonUtil.getInstance().clearUserInfo();
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back from the login screen cannot return here; finish() also ends this
                        // activity.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
