/*
 * Shows a popup of share targets. When one is tapped, it sends the stored share content to the
 * matching social platform through the Umeng ShareAction and reports the outcome with toast hints.
 * The constructor looks up the four tiles in mView and sends all their clicks to onClick.
 * setShareData must be called before a share tile is tapped, because onClick reads the title,
 * description, URL and image from it. The trade-friends tile only shows a please-wait hint, and
 * callers can hide it.
 */
package com.talvitro.meetsome.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.entity.ShareData;
import com.talvitro.meetsome.ui.custom.CommonPopupWindow;
import com.talvitro.meetsome.util.ToastHint;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Share way Popup window
 */
public class ShareWayPopupWindow extends CommonPopupWindow implements View.OnClickListener {

    /**
     * Typed as Activity because ShareAction and UMImage are built from it. The constructor casts
     * the given Context, so the caller must pass an Activity.
     */
    private Activity mContext;

    private TextView tv_wechat;

    private TextView tv_friend_circle;

    private TextView tv_qq;

    private TextView tv_trade_friends;

    private ShareData shareData;

    public ShareWayPopupWindow(Context context) {
        super(context, R.layout.popup_share_way);
        this.mContext = (Activity) context;
        tv_wechat = (TextView) mView.findViewById(R.id.tv_wechat);
        tv_friend_circle = (TextView) mView.findViewById(R.id.tv_friend_circle);
        tv_qq = (TextView) mView.findViewById(R.id.tv_qq);
        tv_trade_friends = (TextView) mView.findViewById(R.id.tv_trade_friends);

        tv_wechat.setOnClickListener(this);
        tv_friend_circle.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_trade_friends.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Maps the tapped tile's id to a platform, for example tv_qq to SHARE_MEDIA.QQ and
        // tv_friend_circle to SHARE_MEDIA.WEIXIN_CIRCLE.
        SHARE_MEDIA share_media = null;
        switch (view.getId()) {
            case R.id.tv_wechat:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.tv_friend_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.tv_qq:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.tv_trade_friends:
                ToastHint.getInstance().showHint(R.string.please_wait);
                // Returns early so that no ShareAction is built for this tile.
                return;
            default:
                break;
        }
        // Each share outcome (success, error or cancel) shows its own toast string.
        new ShareAction(mContext).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastHint.getInstance().showHint(R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastHint.getInstance().showHint(R.string.share_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastHint.getInstance().showHint(R.string.share_cancelled);
            }
        }).withText(shareData.getShareDesc())
                .withTitle(shareData.getShareTitle())
                .withTargetUrl(shareData.getShareURL())
                .withMedia(new UMImage(mContext, shareData.getImageUrl()))
                .share();
    }

    public void setShareData(final ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Expects a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void setTradeFriendsVisibility(int visibility) {
        tv_trade_friends.setVisibility(visibility);
    }
}
