/*
 * Lets the user pick a university from a server list filtered by typed text, then enter a grade
 * and a major, and saves the result. The incoming info bundle carries profile values and an
 * isUpdate flag. The item dialog writes major and grade into that bundle, and isUpdate then
 * chooses the save path. post4UpdateInfo sends only university, grade and major and returns the
 * chosen name to the caller. submit2Server sends every bundle value plus university and then moves
 * on to login or the main screen. Each edit of the search box refetches the school list into
 * schools, which the adapter displays.
 */
package com.talvitro.meetsome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.School;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.ui.adapter.SelectSchoolAdapter;
import com.talvitro.meetsome.util.ActivityStack;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DisplayUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.talvitro.meetsome.widget.DividerItemDecoration;
import com.talvitro.meetsome.widget.WheelView;
import com.orhanobut.logger.Logger;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectSchoolActivity extends BaseActivity {

    /**
     * Set when a school is tapped; both save paths send it as the university parameter.
     */
    private int universityID;
    private String university;
    /**
     * Taken from the intent in processLogic and must be present, since isUpdate is read from it
     * straight away; it later gains major and grade.
     */
    private Bundle info;
    private boolean isUpdate;

    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.rv_school)
    RecyclerView mSchools;
    /**
     * Created with the activity and released in onDestroy; its listener only logs detail and
     * indoor results.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private SelectSchoolAdapter mAdapter;
    private List<School> schools = new ArrayList<>();
    /**
     * Fixed choices for the grade wheel; the first entry is the default shown when the wheel
     * opens.
     */
    private static final String[] YEAR = new String[]{"2016", "2015", "2014", "2013"};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_school);
        setShownTitle(R.string.select_school);
        setRightTextVisibility(false);
    }

    @Override
    protected void processLogic() {

        info = getIntent().getBundleExtra("info");

        isUpdate = info.getBoolean("isUpdate");

        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSchools.setLayoutManager(layoutManager);
        mSchools.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation(), 1));

        mAdapter = new SelectSchoolAdapter(R.layout.simple_list_view_item, schools);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped school's id and name are stored before the dialog opens, so both save
                // paths read the selection made here.
                universityID = schools.get(position).getSh_id();
                university = schools.get(position).getSh_shool();
                CommonUtil.getInstance().setUniversityName(university);
                View dialogView = View.inflate(SelectSchoolActivity.this, R.layout.dialog_year_major, null);
                LinearLayout mYearLine = (LinearLayout) dialogView.findViewById(R.id.ll_year);
                final TextView mYearText = (TextView) dialogView.findViewById(R.id.tv_year);
                final EditText mMajor = (EditText) dialogView.findViewById(R.id.et_major);
                DisplayUtil.showIOSAlertDialog(SelectSchoolActivity.this, dialogView, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the year and the major must be non-blank; otherwise only a hint is
                        // shown and nothing is saved.
                        if (TextUtils.isEmpty(mYearText.getText().toString().trim())
                                || TextUtils.isEmpty(mMajor.getText().toString().trim())) {
                            ToastHint.getInstance().showHint(R.string.major_and_year_not_null);
                        } else {
                            info.putString("major", mMajor.getText().toString().trim());
                            info.putString("grade", mYearText.getText().toString().trim());
                            if (isUpdate) {
                                post4UpdateInfo();
                            } else {
                                submit2Server();
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Tapping the year row opens a second dialog with a wheel; each wheel selection is
                // written straight into the year text, and that dialog's buttons do nothing
                // further.
                mYearLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = View.inflate(SelectSchoolActivity.this, R.layout.dialog_year, null);

                        WheelView wheelView = (WheelView) view.findViewById(R.id.wv_year);
                        wheelView.setItems(Arrays.asList(YEAR));
                        wheelView.setSeletion(0);
                        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item) {
                                super.onSelected(selectedIndex, item);
                                mYearText.setText(item);
                            }
                        });
                        // Fills in the first year up front, matching setSeletion(0), so a year is
                        // set even if the wheel is never moved.
                        mYearText.setText(YEAR[0]);

                        DisplayUtil.showIOSAlertDialog(SelectSchoolActivity.this, view, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
            }
        });

        mSchools.setAdapter(mAdapter);
    }

    private void submit2Server() {
        // Every non-null bundle entry is sent as text through String.valueOf, so a non-string
        // value such as a boolean becomes a string like false.
        Set<String> keySet = info.keySet();
        Map<String, String> params = new HashMap<>();
        for (String key : keySet) {
            if (key != null && info.get(key) != null) {
                params.put(key, String.valueOf(info.get(key)));
            }
        }
        // Put after the loop, so it overrides any university value the bundle carried.
        params.put("university", String.valueOf(universityID));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.app-service.example/service/user/complete_info", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(SelectSchoolActivity.this).dismiss();

                ActivityStack.getInstance().removeAll();

                // When is_third is the string 1, the user is marked logged in and taken to
                // MainActivity; any other value, including none, goes to LoginActivity.
                if ("1".equals(info.getString("is_third"))) {
                    CommonUtil.getInstance().setUserLogin(true);
                    startActivity(new Intent(SelectSchoolActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SelectSchoolActivity.this, LoginActivity.class));
                }

                finish();
            }

            @Override
            public void onError(Exception e) {
                LoadingDialogUtil.getInstance(SelectSchoolActivity.this).dismiss();
                Logger.e(e.getMessage(), e);
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChangedListener(Editable s) {
        // Empty text sends no request, so clearing the box leaves the last results on screen.
        if (s.length() > 0) {
            getSchoolList(s.toString());
        }
    }

    private void getSchoolList(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", s);
        HttpUtil.getInstance(this).get("http://www.app-service.example/service/user/getCollege", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Logger.json(result);
                // Each response replaces the whole list rather than merging with earlier results.
                schools.clear();
                schools.addAll(GsonUtil.getInstance().json2List(result, School[].class));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                Logger.e(e.getMessage(), e);

            }
        });
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            Logger.i(result.toString());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
            Logger.json(result.toString());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPoiSearch.destroy();
    }

    /**
     * Reads grade and major back from info, where the dialog stored them just before this call.
     */
    private void post4UpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("university", String.valueOf(universityID));
        params.put("grade", info.getString("grade"));
        params.put("major", info.getString("major"));
        LoadingDialogUtil.getInstance(this).show();
        HttpUtil.getInstance(this).post("http://www.app-service.example/service/user/updateInfo", params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialogUtil.getInstance(SelectSchoolActivity.this).dismiss();
                Logger.json(result);

                Intent intent = new Intent();
                intent.putExtra("university", university);
                // Returns result code 151 with the chosen university name, and posts a new User
                // event for subscribers before closing.
                setResult(151, intent);
                EventBus.getDefault().post(new User());
                finish();
            }

            @Override
            public void onError(Exception e) {
                // On failure only a hint is shown; the activity stays open so the user can try
                // again.
                LoadingDialogUtil.getInstance(SelectSchoolActivity.this).dismiss();
                ToastHint.getInstance().showHint(R.string.save_fail);
            }
        });
    }
}
