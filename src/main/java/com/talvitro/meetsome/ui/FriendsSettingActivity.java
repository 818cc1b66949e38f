/*
 * Shows a friend's profile, passed in as a serialized Contact extra, and lets the user view recent
 * posts, open an encounter-alarm screen, start a chat or delete the friend. processLogic reads the
 * contact first, then fills the header and fetches the latest posts, so every later handler
 * depends on the contact field being set. Posts come from a GET that returns a JSON array shown in
 * a grid, and tapping a post opens MarketDetailActivity. Deletion asks for confirmation and then
 * POSTs; on "SUCCESS" it returns RESULT_OK and finishes.
 */
package com.talvitro.meetsome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.Contact;
import com.talvitro.meetsome.entity.Dynamatic;
import com.talvitro.meetsome.ui.adapter.DynamaticAdapter;
import com.talvitro.meetsome.ui.gallery.GalleryActivity;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.CustomGridView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsSettingActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mPortrait;
    @BindView(R.id.iv_gender)
    ImageView mGender;
    @BindView(R.id.tv_name)
    TextView mNickname;
    @BindView(R.id.tv_school)
    TextView mSchool;
    @BindView(R.id.tv_encounter_alarm)
    TextView mEncounterAlarm;
    @BindView(R.id.cgv_dynamics)
    CustomGridView mDynamatics;
    @BindView(R.id.btn_send_msg)
    Button mSendMsg;
    @BindView(R.id.btn_send_anony_msg)
    Button mSendAnoMsg;
    @BindView(R.id.btn_delete)
    Button mDelete;

    /**
     * Read once from the "contact" extra. setUserInfo, getDynamaic, delete and the click handlers
     * all use it, and only the portrait branch checks it for null.
     */
    private Contact contact;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_friends_setting);
        setShownTitle(R.string.friends_setting);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        // Must be assigned before the two calls below, because both dereference contact.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        setUserInfo();
        getDynamaic();
    }

    private void setUserInfo() {
        mNickname.setText(contact.getNickname());
        mSchool.setText(contact.getSh_shool());
        // A sex value of 2 selects the female icon; any other value shows the male icon.
        if (contact.getSex() == 2) {
            ImageLoader.getInstance().loadImage(FriendsSettingActivity.this, R.mipmap.ic_gender_female, mGender);
        } else {
            ImageLoader.getInstance().loadImage(FriendsSettingActivity.this, R.mipmap.ic_gender_male, mGender);
        }
        ImageLoader.getInstance().loadImage(FriendsSettingActivity.this, contact.getPortrait(), mPortrait, ImageLoader.TYPE.PORTRAIT);
    }

    private void getDynamaic() {
        Map<String, String> params = new HashMap<>();
        // The friend's id is sent as the string parameter "uid"; for example, id 42 becomes "42".
        params.put("uid", String.valueOf(contact.getId()));
        LoadingDialogUtil.getInstance(FriendsSettingActivity.this).show();
        HttpUtil.getInstance(FriendsSettingActivity.this).get("http://www.app-service.example/service/user/latest_publish", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtil.getInstance(FriendsSettingActivity.this).dismiss();
                // The adapter and the click listener share this one parsed list, so a clicked
                // position indexes the same post that the grid shows.
                final List<Dynamatic> dynamatics = GsonUtil.getInstance().json2List(response, Dynamatic[].class);
                mDynamatics.setAdapter(new DynamaticAdapter(FriendsSettingActivity.this, dynamatics));
                mDynamatics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(FriendsSettingActivity.this, MarketDetailActivity.class);
                        // The post's id and its getFrom value are passed to MarketDetailActivity
                        // as "id" and "type".
                        intent.putExtra("id", dynamatics.get(position).getId());
                        intent.putExtra("type", dynamatics.get(position).getFrom());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // On failure the dialog closes without a hint and the grid stays without an
                // adapter.
                LoadingDialogUtil.getInstance(FriendsSettingActivity.this).dismiss();
            }
        });
    }

    @OnClick(R.id.tv_encounter_alarm)
    public void enterEncouterAlarmActivity(View v) {
        // The friend's id is passed under "id".
        startActivity(new Intent(FriendsSettingActivity.this, EncounterAlarmActivity.class).putExtra("id", contact.getId()));
    }

    @OnClick({R.id.btn_send_msg, R.id.btn_send_anony_msg})
    public void sendMsg(View v) {
        switch (v.getId()) {
            case R.id.btn_send_msg:
                // The chat opens only when RongIM returns an instance; otherwise the tap does
                // nothing.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(FriendsSettingActivity.this, String.valueOf(contact.getId()), contact.getNickname());
                }
                break;
            case R.id.btn_send_anony_msg:
                // The anonymous-message button only shows a fixed notice dialog, and its confirm
                // listener does nothing.
                DisplayUtil.showIOSAlertDialog(FriendsSettingActivity.this, null, "研发小哥正在开启洪荒之力努力研发中，敬请期待~", "确定", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
                break;
        }
    }

    @OnClick({R.id.iv_head, R.id.btn_delete})
    public void deleteFriend(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // The gallery opens only when a portrait URL is present. The URL is sent as a
                // one-element ArrayList under "picUrls".
                if (contact != null && !TextUtils.isEmpty(contact.getPortrait())) {
                    Intent intent = new Intent(FriendsSettingActivity.this, GalleryActivity.class);
                    ArrayList<String> picUrl = new ArrayList<>();
                    picUrl.add(contact.getPortrait());
                    intent.putExtra("picUrls", picUrl);
                    startActivity(intent);
                }
                break;
            case R.id.btn_delete:
                // delete runs only from the confirm button; the cancel listener does nothing, so
                // dismissing keeps the friend.
                DisplayUtil.showIOSAlertDialog(FriendsSettingActivity.this, null, "您确定要删除该好友吗?"
                        , "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                break;
        }
    }

    private void delete() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(contact.getId()));
        LoadingDialogUtil.getInstance(FriendsSettingActivity.this).show();
        HttpUtil.getInstance(FriendsSettingActivity.this).post("http://www.app-service.example/service/user/delete_friend", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtil.getInstance(FriendsSettingActivity.this).dismiss();
                // Only the exact body "SUCCESS" counts as deleted. Any other body shows the
                // failure hint and keeps the screen open.
                if ("SUCCESS".equals(response)) {
                    ToastHint.getInstance().showHint(R.string.delete_success);
                    // Setting RESULT_OK before finish lets a caller that started this screen for a
                    // result know the friend was removed.
                    setResult(RESULT_OK);
                    FriendsSettingActivity.this.finish();
                } else {
                    ToastHint.getInstance().showHint(R.string.delete_fail);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(FriendsSettingActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.delete_fail);
            }
        });
    }
}
