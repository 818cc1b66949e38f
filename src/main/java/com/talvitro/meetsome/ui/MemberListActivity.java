/*
 * Lists the members of the team whose id arrives as the "id" intent extra. processLogic validates
 * that id, attaches an adapter to userList and requests the member list. The server response
 * refills userList and decides whether the end button is shown. Tapping a row opens
 * PersonalHomepageActivity for that user. Pressing the end button posts an end request for the
 * same id and closes the screen on success.
 */
package com.talvitro.meetsome.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.adapter.MemberListAdapter;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberListActivity extends BaseActivity {

    @BindView(R.id.rv_member_list)
    RecyclerView mMemberList;
    @BindView(R.id.btn_over)
    Button mOver;

    /**
     * The list handed to the adapter; each response replaces its contents in place and then
     * notifies the adapter.
     */
    private List<User> userList = new ArrayList<>();
    private MemberListAdapter adapter;
    /**
     * Team id taken from the intent; -1 means the extra was missing.
     */
    private int id;
    /**
     * Taken from the intent; when true the end button stays disabled even if it is shown.
     */
    private boolean isEnd;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_member_list);
        setShownTitle("参团人员详情");
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {
        Intent intent = this.getIntent();
        id = intent.getIntExtra("id", -1);
        // A missing extra gives the default of -1, so the activity shows a hint and finishes. The
        // return keeps the adapter setup and the request from running.
        if (id == -1) {
            ToastHint.getInstance().showHint(R.string.wrong_id);
            this.finish();
            return;
        }
        isEnd = intent.getBooleanExtra("isEnd", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mMemberList.setLayoutManager(linearLayoutManager);

        adapter = new MemberListAdapter(userList);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes userList directly, so the rows and userList must stay in step;
                // the notify after each refill keeps them in step.
                startActivity(new Intent(MemberListActivity.this, PersonalHomepageActivity.class)
                        .putExtra("userID", userList.get(position).getId()));
            }
        });
        mMemberList.setAdapter(adapter);
        // The button starts hidden and appears only once the server reports is_self.
        mOver.setVisibility(View.GONE);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The team id is the only query parameter; the whole response body is expected to be a
        // JSON object.
        HttpUtil.getInstance(this).get("http://www.appserver.example/service/team/get_members", params, new HttpUtil
                .ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Logger.json(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // The "list" member holds the JSON array of members, which is parsed into User
                    // objects.
                    List<User> temp = GsonUtil.getInstance().json2List(jo.optString("list"), User[].class);
                    // Clearing before addAll makes each response replace the rows rather than
                    // append to them.
                    userList.clear();
                    userList.addAll(temp);
                    adapter.notifyDataSetChanged();
                    // optBoolean returns false when is_self is absent, which hides the button.
                    boolean is_self = jo.optBoolean("is_self");
                    if (is_self) {
                        mOver.setVisibility(View.VISIBLE);
                    } else {
                        mOver.setVisibility(View.GONE);
                    }
                    // Visibility and enabled state are set independently: with is_self true and
                    // isEnd true, the button is visible but cannot be pressed.
                    mOver.setEnabled(!isEnd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged; the list keeps whatever it last showed.
                Logger.e(e, "error");
            }
        });
    }

    @OnClick(R.id.btn_over)
    public void onClick() {
        post4Over();
    }

    /**
     * Sends the same team id as the member query. Only success closes the screen; on an error the
     * user stays here and can press the button again.
     */
    private void post4Over() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HttpUtil.getInstance(this).post("http://www.appserver.example/service/team/end", params, new HttpUtil
                .ResponseListener() {
            @Override
            public void onSuccess(String result) {
                ToastHint.getInstance().showHint(R.string.finish_success);
                finish();
            }

            @Override
            public void onError(Exception e) {
                Logger.e(e, "error");
            }
        });
    }
}
