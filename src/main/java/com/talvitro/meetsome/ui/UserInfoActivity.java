/*
 * Shows the signed-in user's profile, and each row opens an editor screen whose result is written
 * back into the views. processLogic reads the stored user from CommonUtil into myself and fills
 * the views. onClick starts a screen for result under a request code, and onActivityResult
 * dispatches on that code. Changing the portrait is a chain: a permission check, the image picker,
 * an upload through QiNiuUtil, then a post of the returned value to the server. After that the
 * portrait is saved in CommonUtil and an event is posted on the EventBus.
 */
package com.talvitro.meetsome.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.User;
import com.talvitro.meetsome.util.CommonUtil;
import com.talvitro.meetsome.util.HttpUtil;
import com.talvitro.meetsome.util.ImageLoader;
import com.talvitro.meetsome.util.LoadingDialogUtil;
import com.talvitro.meetsome.util.PermissionsChecker;
import com.talvitro.meetsome.util.QiNiuUtil;
import com.talvitro.meetsome.util.ToastHint;
import com.orhanobut.logger.Logger;
import com.yongchun.library.view.ImageSelectorActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity{

	@BindView(R.id.iv_head)
	ImageView mHead;
	@BindView(R.id.tv_sex)
	TextView mSex;
	@BindView(R.id.tv_nick_name)
	TextView mNickName;
	@BindView(R.id.tv_school)
	TextView mSchool;
	@BindView(R.id.tv_motto)
	TextView mMotto;
	@BindView(R.id.tv_phone)
	TextView mPhone;
	
	/**
	 * Copy of the stored profile read in processLogic. onClick reads the sex from it, and only the
	 * sex result updates it; the other editors update only their TextView.
	 */
	private User myself;
	
	/**
	 * onActivityResult switches on these request codes, so they must stay distinct from each
	 * other, from PERMISSION_REQUEST_CODE and from ImageSelectorActivity.REQUEST_IMAGE.
	 */
	private static final int EDIT_SEX = 9393;
	private static final int EDIT_NICK_NAME = 9292;
	private static final int EDIT_SCHOOL = 9595;
	private static final int EDIT_MOTTO =9191;
	private static final int EDIT_PHONE = 9494;
	private static final int PERMISSION_REQUEST_CODE = 256;
	private PermissionsChecker mChecker;
	/**
	 * Both permissions must be granted before the image picker opens; if either is missing,
	 * PermissionsActivity is started to request them.
	 */
	private String[] PERMISSIONS = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_user_info);
		
		setShownTitle(getString(R.string.user_info));
		setRightTextVisibility(false);
	}

	@Override
	protected void processLogic() {
		mChecker = new PermissionsChecker(this);
		// onClick and onActivityResult dereference myself, so this must run before any row can be
		// clicked.
		myself = CommonUtil.getInstance().getUserInfo();
		showUserInfo(myself);
	}

	private void showUserInfo(User myself) {
		ImageLoader.getInstance().loadImage(this, myself.getPortrait(), mHead, ImageLoader.TYPE.PORTRAIT);
		// Sex code 0 shows an empty label, and 1 and 2 show the two labels; any other value leaves
		// the text as it was.
		if (myself.getSex() == 0) {
			mSex.setText("");
		}else if (1 == myself.getSex()) {
			mSex.setText("男");
		}else if (2 == myself.getSex()) {
			mSex.setText("女");
		}
		mNickName.setText(myself.getNickname());
		mSchool.setText(myself.getUniversity_name());
		mMotto.setText(myself.getSignatrue());
		mPhone.setText(myself.getMobile());
	}

	@OnClick({R.id.rl_head, R.id.rl_sex, R.id.rl_nick_name, R.id.rl_school, R.id.rl_motto, R.id.rl_phone})
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// One Intent serves every branch, and each branch sets its own target class and extras.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.rl_head://上传头像
			//检测权限
			if (mChecker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(this, PERMISSION_REQUEST_CODE, PERMISSIONS);
			} else {
				//打开图片选择器
		        ImageSelectorActivity.start(this, 1, 2, true, true, true);
			}
			break;
		case R.id.rl_sex://修改性别
			intent.setClass(UserInfoActivity.this, EditSexActivity.class);
			// The sex editor is seeded from myself, but the text editors are seeded from the
			// current TextView text, so a value already changed on this screen is what they start
			// from.
			intent.putExtra("sex", myself.getSex());
			startActivityForResult(intent, EDIT_SEX);
			break;
		case R.id.rl_nick_name://修改昵称
			intent.setClass(UserInfoActivity.this, EditNickNameActivity.class);
			intent.putExtra("nickName", mNickName.getText().toString());
			startActivityForResult(intent, EDIT_NICK_NAME);
			break;
		case R.id.rl_school://修改学校信息
			intent.setClass(UserInfoActivity.this, SelectSchoolActivity.class);
			// The school screen gets a nested Bundle under "info" with isUpdate set, instead of
			// the current value.
			Bundle info = new Bundle();
			info.putBoolean("isUpdate", true);
			intent.putExtra("info", info);
			startActivityForResult(intent, EDIT_SCHOOL);
			break;
		case R.id.rl_motto://修改个性签名
			intent.setClass(UserInfoActivity.this, EditMottoActivity.class);
			intent.putExtra("motto", mMotto.getText().toString());
			startActivityForResult(intent, EDIT_MOTTO);
			break;
		case R.id.rl_phone://修改手机号码
			intent.setClass(UserInfoActivity.this, EditPhoneActivity.class);
			intent.putExtra("phone", mPhone.getText().toString());
			startActivityForResult(intent, EDIT_PHONE);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data Intent skips every branch, including the permission one, so nothing is
		// updated; the base class still receives the result.
		if (data != null) {
			switch (requestCode) {
			case EDIT_SEX:
				// Defaults to 0 when the extra is missing, which shows an empty sex label.
				int sex = data.getIntExtra("sex", 0);
				myself.setSex(sex);
				if (sex == 0) {
					mSex.setText("");
				}else if (1 == sex) {
					mSex.setText("男");
				}else if (2 == sex) {
					mSex.setText("女");
				}
				break;
			case EDIT_NICK_NAME:
				String nickName = data.getStringExtra("nickName");
				mNickName.setText(nickName);
				break;
			case EDIT_SCHOOL:
				String university = data.getStringExtra("university");
				mSchool.setText(university);
				break;
			case EDIT_MOTTO:
				String motto = data.getStringExtra("motto");
				mMotto.setText(motto);
				break;
			case EDIT_PHONE:
				String phone = data.getStringExtra("phone");
				mPhone.setText(phone);
				break;
			case ImageSelectorActivity.REQUEST_IMAGE://图片选择结果
				// The picker returns the chosen paths as a serialized ArrayList under outputList;
				// a missing list skips the upload.
				ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
				if (images != null) {
					postImage2QiNiu(images);//传图给七牛
				}
				break;
			case PERMISSION_REQUEST_CODE:
				// Only this result code opens the image picker after the permission screen
				// returns.
				if (resultCode == 0) {
			        ImageSelectorActivity.start(this, 1, 2, true, true, true);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 传图的七牛
	 */
	private void postImage2QiNiu(ArrayList<String> images) {
		// The dialog is shown before the upload starts; post4UpdateInfo shows it again and
		// dismisses it in both of its callbacks.
		LoadingDialogUtil.getInstance(this).show();
		QiNiuUtil.getInstantce(this, new QiNiuUtil.OnUploadSuccessListener() {
			
			@Override
			public void onUploadSuccess(String result) {
				// The string QiNiuUtil reports on success is sent to the server as the new
				// portrait value.
				post4UpdateInfo(result);
			}
		}).uploads(images);
	}
	
	/**
	 * 上传头像到自己服务器的接口
	 */
	private void post4UpdateInfo(final String portrait){
		String url = "http://www.server.example/service/user/updateInfo";
		Map<String, String> params = new HashMap<String, String>();
		params.put("portrait", portrait);
		LoadingDialogUtil.getInstance(this).show();
		HttpUtil.getInstance(this).post(url, params, new HttpUtil.ResponseListener() {
			
			@Override
			public void onSuccess(String result) {
				LoadingDialogUtil.getInstance(UserInfoActivity.this).dismiss();
				Logger.json(result);
				// The new portrait is saved and shown only after the server accepts it; on error
				// the old portrait stays in place.
				CommonUtil.getInstance().setPortrait(portrait);//保存新头像
				ImageLoader.getInstance().loadImage(UserInfoActivity.this, portrait, mHead, ImageLoader.TYPE.PORTRAIT);
				// Posts a newly constructed User rather than myself, so subscribers to User events
				// are notified and must read the saved data themselves.
				EventBus.getDefault().post(new User());
			}
			
			@Override
			public void onError(Exception e) {
				LoadingDialogUtil.getInstance(UserInfoActivity.this).dismiss();
				ToastHint.getInstance().showHint(R.string.save_fail);//保存失败
			}
		});
	}

}
