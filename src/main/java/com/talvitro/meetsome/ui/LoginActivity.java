/*
 * Signs a user in with a mobile number and password, or through WeChat or QQ authorization, then
 * routes to the main screen or to a profile-completion screen. On start it either asks for
 * location permission or starts the location service. The first usable fix fills lat and lon and
 * stops the service, and both login paths refuse to post until those are non-zero. A successful
 * login also requests a RongCloud token, and only a response whose info_cmp is "1" is saved as the
 * logged-in user.
 */
package com.talvitro.meetsome.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.talvitro.meetsome.MyApplication;
import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.service.LocationService;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.DeviceUtil;
import com.talvitro.meetsome.util.GsonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.RongIMUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    // 所需的全部权限
    private static final String[] PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * onActivityResult uses this code to tell the permission screen's result apart from results
     * meant for the share SDK.
     */
    private static final int PERMISSION_REQUEST_CODE = 257;

    // PermissionsChecker工具类
    private PermissionsChecker mPermissionsChecker;
    @BindView(R.id.et_username)
    EditText mUsername;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.iv_forget_pass)
    ImageView mForgetPass;
    @BindView(R.id.iv_register_account)
    ImageView mRegister;
    @BindView(R.id.iv_wechat)
    ImageView mWeChat;
    @BindView(R.id.iv_qq)
    ImageView mQQ;
    @BindView(R.id.iv_weibo)
    ImageView mWeibo;
    @BindView(R.id.btn_login)
    Button mLogin;

    // 友盟登录
    private UMShareAPI mShareAPI;
    // 定位相关
    private LocationService mLocationService;
    /**
     * A value of 0.0 means no fix has arrived yet. login and loginThree check both coordinates for
     * it before sending anything.
     */
    private double lat = 0.0;
    private double lon = 0.0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        mPermissionsChecker = new PermissionsChecker(this);
        mShareAPI = UMShareAPI.get(this);
        // 判断用户是否登录过，登录过就直接到主页
        if (CommonUtil.getInstance().isUserLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check sits in onStart rather than running once, so when the user comes back from the
        // permission screen with access granted, location starts.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            initLocation();
        }
    }

    // 启动权限申请
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, PERMISSION_REQUEST_CODE, PERMISSIONS);
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 忽略空结果和定位类型为167的失败结果
            if (bdLocation == null || BDLocation.TypeServerError == bdLocation.getLocType()) {
                return;
            }
            // The fix is kept both in the fields used by the login requests and through
            // CommonUtil. The service is then stopped so the periodic updates end after the first
            // good fix.
            lat = bdLocation.getLatitude();
            lon = bdLocation.getLongitude();
            CommonUtil.getInstance().setPosition(lon, lat);
            mLocationService.stop();
        }
    };

    // 定位
    private void initLocation() {
        // The service instance is shared through the application object, and registering here is
        // what lets onReceiveLocation above receive its results.
        mLocationService = MyApplication.getInstance().locationService;
        // 注册定位监听
        mLocationService.registerListener(mListener);
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        // 设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 设置是否使用gps
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认不需要
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        // 设置定位SDK是否在后台继续工作，默认false
        option.setIgnoreKillProcess(false);
        // 设置是否忽略SDK内部异常
        option.SetIgnoreCacheException(false);
        // 设置是否允许模拟位置
        option.setEnableSimulateGps(false);

        // The option is applied before start() so the request begins with these settings.
        mLocationService.setLocationOption(option);
        mLocationService.start();
    }

    @OnClick({R.id.btn_login, R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo, R.id.iv_forget_pass, R.id.iv_register_account})
    public void click(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                if (isNull()) {
                    ToastHint.getInstance().showHint(R.string.user_or_pass_null);
                } else {
                    login();
                }
                break;
            case R.id.iv_wechat:
                loginByOAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                loginByOAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_weibo:
                ToastHint.getInstance().showHint(R.string.please_wait);
                break;
            case R.id.iv_forget_pass:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.iv_register_account:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode of 1 from the permission screen closes login. Any other result leaves
        // the screen open, and onStart then checks permissions again. Results with other request
        // codes go to UMShareAPI, which needs them to finish the OAuth flow.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 权限被拒绝
            if (resultCode == 1) {
                finish();
            }
        } else {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isNull() {
        // Returns true when either field is empty after trimming, so input made only of spaces
        // also counts as empty.
        return TextUtils.isEmpty(mUsername.getText().toString().trim())
                || TextUtils.isEmpty(mPassword.getText().toString().trim());
    }

    private void login() {
        // A zero in either coordinate blocks the request and shows the location hint instead.
        if (lat == 0.0 || lon == 0.0) {
            ToastHint.getInstance().showHint(R.string.alert_location_permission);
        } else {
            // The trimmed credentials are sent as form fields together with the current
            // coordinates and the device model.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mUsername.getText().toString().trim());
            map.put("password", mPassword.getText().toString().trim());
            map.put("latitude", String.valueOf(lat));
            map.put("longitude", String.valueOf(lon));
            map.put("model", DeviceUtil.getBuildModel());
            LoadingDialogUtil.getInstance(LoginActivity.this).show();
            HttpUtil.getInstance(LoginActivity.this).post("https://www.app.example/service/user/login", map,
                    new HttpUtil.ResponseListener() {

                        @Override
                        public void onSuccess(String result) {
                            // The chat-token request starts before the login response is parsed,
                            // whichever screen the user goes to next.
                            getRongToken();
                            LoadingDialogUtil.getInstance(LoginActivity.this).dismiss();
                            User user = GsonUtil.getInstance().json2Bean(result, User.class);
                            Intent intent;
                            CommonUtil.getInstance().setPosition(lon, lat);
                            // When info_cmp is "1", the user is saved and the logged-in flag is
                            // set, which makes processLogic skip this screen next time. With any
                            // other value the user goes to profile completion and nothing is saved
                            // locally.
                            if ("1".equals(user.getInfo_cmp())) {
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                                CommonUtil.getInstance().saveUserInfo(user);
                                ToastHint.getInstance().showHint(R.string.login_success);
                                CommonUtil.getInstance().setUserLogin(true);
                            } else {
                                intent = new Intent(LoginActivity.this, PerfectInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("is_third", "1");
                                intent.putExtra("info", bundle);
                            }
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(Exception e) {
                            // The loading dialog is dismissed on failure too, so the screen stays
                            // usable for another attempt.
                            LoadingDialogUtil.getInstance(LoginActivity.this).dismiss();
                            ToastHint.getInstance().showHint(R.string.login_fail);
                        }
                    });
        }
    }

    // 授权的listener
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone does not sign the user in. On success the platform profile is
            // requested, and infoUMAuthListener then performs the server login.
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, infoUMAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取平台用户信息的回调，在这里根据平台执行对应的第三方登录
     */
    private UMAuthListener infoUMAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each branch maps the platform's profile keys to the server's id field, endpoint,
            // avatar, nickname and gender code.
            switch (platform) {
                case WEIXIN:
                    String unionid = data.get("unionid");
                    // WeChat sex is passed through as given, and "1" is used when it is missing or
                    // empty.
                    String sex = TextUtils.isEmpty(data.get("sex")) ? "1" : data.get("sex");
                    loginThree("unionid", unionid, "https://www.app.example/service/user/wechatLoginClient",
                            data.get("headimgurl"), data.get("nickname"), sex);
                    break;
                case QQ:
                    String openid = data.get("openid");
                    // QQ gender text becomes "2" for the female label and "1" for anything else,
                    // including a missing value.
                    String gender = "女".equals(data.get("gender")) ? "2" : "1";
                    loginThree("qqid", openid, "https://www.app.example/service/user/qqLoginClient",
                            data.get("profile_image_url"), data.get("screen_name"), gender);
                    break;
                case SINA:
                    ToastHint.getInstance().showHint(R.string.please_wait);
                    break;
            }
        }

        // A failure or cancel while fetching the profile only leaves the user on this screen, with
        // no message.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    // OAuth登录
    private void loginByOAuth(SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    // 第三方登录
    private void loginThree(String key, String threeID, String url, final String portrait, final String nickname, final String gender) {
        if (lat == 0.0 || lon == 0.0) {
            ToastHint.getInstance().showHint(R.string.alert_location_permission);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, threeID);
            // Gender is not posted. It is only forwarded to the profile screen in the bundle
            // below.
            map.put("portrait", portrait);
            map.put("nickname", nickname);
            LoadingDialogUtil.getInstance(LoginActivity.this).show();
            HttpUtil.getInstance(LoginActivity.this).post(url, map, new HttpUtil.ResponseListener() {

                @Override
                public void onSuccess(String result) {
                    getRongToken();
                    LoadingDialogUtil.getInstance(LoginActivity.this).dismiss();
                    User user = GsonUtil.getInstance().json2Bean(result, User.class);
                    Intent intent;
                    // When the profile is complete, the user is saved and logged in, and the
                    // position is stored only in this branch.
                    if ("1".equals(user.getInfo_cmp())) {
                        CommonUtil.getInstance().saveUserInfo(user);
                        ToastHint.getInstance().showHint(R.string.login_success);
                        CommonUtil.getInstance().setUserLogin(true);
                        CommonUtil.getInstance().setPosition(lon, lat);
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                    } else {
                        // The profile-completion branch carries the platform nickname, avatar and
                        // gender in the "info" bundle, so the next screen receives them.
                        intent = new Intent(LoginActivity.this, PerfectInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("is_third", "1");
                        bundle.putString("nickname", nickname);
                        bundle.putString("portrait", portrait);
                        bundle.putString("gender", gender);
                        intent.putExtra("info", bundle);
                    }
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    LoadingDialogUtil.getInstance(LoginActivity.this).dismiss();
                    ToastHint.getInstance().showHint(R.string.login_fail);
                }
            });
        }
    }

    // 获取融云Token
    private void getRongToken() {
        // The token and user id are stored, and used to connect, only when the JSON code is 200. A
        // different code, an unparsable body or a network error each show the same failure hint
        // and do not affect navigation.
        HttpUtil.getInstance(LoginActivity.this).get("https://www.app.example/service/rongyun/getSig", null, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if (200 == jo.optInt("code")) {
                        String rongToken = jo.optString("token");
                        String rongUserId = jo.optString("userId");
                        CommonUtil.getInstance().setRongToken(rongToken);
                        CommonUtil.getInstance().setRongUserId(rongUserId);
                        RongIMUtil.connectRongIM(LoginActivity.this, rongToken);
                    } else {
                        ToastHint.getInstance().showHint(R.string.get_rong_token_failed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHint.getInstance().showHint(R.string.get_rong_token_failed);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.e(e.getMessage(), e);
                ToastHint.getInstance().showHint(R.string.get_rong_token_failed);
            }
        });
    }
}
