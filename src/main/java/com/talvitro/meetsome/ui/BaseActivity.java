/*
 * Gives its subclasses a shared frame: a title bar with a back icon, a title, right text and a
 * right image, above a content area that holds the subclass layout. onCreate sets up the frame and
 * finds the bar views. It then calls loadViewLayout, binds Butter Knife fields and calls
 * processLogic, and it keeps the activity registered in ActivityStack until onDestroy.
 * setContentView and findViewById are overridden so that subclass layouts go into the content area
 * and lookups search only that layout.
 */
package com.talvitro.meetsome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.util.ActivityStack;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Container in the frame layout that setContentView fills with the subclass layout.
     */
    private LinearLayout base_content;
    protected RelativeLayout rl_back_icon;
    protected RelativeLayout rl_title;
    protected LinearLayout ll_root_base;
    protected TextView tv_right;
    protected ImageView iv_right;
    protected ImageView img_back;
    protected TextView tv_title;
    /**
     * The subclass's root view; it stays null until a subclass calls setContentView, so
     * findViewById only works from loadViewLayout onward.
     */
    private View inflate;
    /**
     * Read in onCreate, and only a false value there asks for a window without a title.
     */
    private boolean isVisible = true;

    protected void setActionBarVisibility(boolean visible) {
        this.isVisible = visible;
        if (visible) {
            rl_title.setVisibility(View.VISIBLE);
        } else {
            rl_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, which is why it comes
        // ahead of super.setContentView.
        if (!isVisible){
            requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题栏
        }
        // super is required here because the overridden versions depend on base_content and
        // inflate, which are not set yet.
        super.setContentView(R.layout.activity_base);
        base_content = (LinearLayout) super.findViewById(R.id.base_content);
        rl_back_icon = (RelativeLayout) super.findViewById(R.id.rl_back_icon);
        tv_right = (TextView) super.findViewById(R.id.tv_right);
        rl_title = (RelativeLayout) super.findViewById(R.id.rl_title);
        iv_right = (ImageView) super.findViewById(R.id.iv_right);
        ll_root_base = (LinearLayout) super.findViewById(R.id.ll_root_base);
        img_back = (ImageView) super.findViewById(R.id.img_back);
        rl_back_icon.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        initViews();
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * The subclass must set its layout in loadViewLayout before ButterKnife.bind looks up fields,
     * and processLogic runs last so that it can use the bound views.
     */
    private void initViews() {
        loadViewLayout();
        ButterKnife.bind(this);
        processLogic();
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    @Override
    public void onClick(View v) {
        // Only the back icon has a default action; clicks on the right text and right image also
        // arrive here and do nothing unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.rl_back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        inflate = getLayoutInflater().inflate(layoutResID, null);
        // Hands off to the View overload, which replaces whatever the content area held before.
        setContentView(inflate);
    }

    @Override
    public void setContentView(View view) {
        inflate = view;
        base_content.removeAllViews();
        base_content.addView(inflate);
    }

    @Override
    public View findViewById(int id) {
        return inflate.findViewById(id);
    }

    /**
     * 返回按钮的显示与隐藏
     *
     * @param isShown true 表示显示 false 表示隐藏
     */
    public void setBackIconVisibility(boolean isShown) {
        if (isShown) {
            rl_back_icon.setVisibility(View.VISIBLE);
        } else {
            rl_back_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 右文字按钮的显示与隐藏
     *
     * @param isShown true 表示显示 false 表示隐藏
     */
    public void setRightTextVisibility(boolean isShown) {
        if (isShown) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }


    /**
     * 设置标题
     *
     * @param text 标题
     */
    public void setShownTitle(String text) {
        // Looked up through super because this class's findViewById would search the content
        // layout instead of the frame.
        tv_title = (TextView) super.findViewById(R.id.tv_title);
        tv_title.setText(text);
    }

    /**
     * 设置标题
     *
     * @param resId 标题id
     */
    public void setShownTitle(int resId) {
        tv_title = (TextView) super.findViewById(R.id.tv_title);
        tv_title.setText(resId);
    }

    /**
     * 获取标题
     */
    public String getShownTitle() {
        tv_title = (TextView) super.findViewById(R.id.tv_title);
        return tv_title.getText().toString();
    }

    /**
     * 设置右文字的内容
     *
     * @param text 文字
     */
    public void setRightText(String text) {
        tv_right.setText(text);
    }

    /**
     * 设置右文字的内容,并隐藏右图片
     *
     * @param resId 文字id
     */
    public void setRightText(int resId) {
        // Unlike the String overload, this one also hides the right image.
        iv_right.setVisibility(View.GONE);
        tv_right.setText(resId);
    }

    public void setRightTextColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * 设置右图片的资源
     *
     * @param resId 图片的资源id
     */
    public void setRightImage(int resId) {
        iv_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        iv_right.setImageResource(resId);
    }

    /**
     * 设置左图片的资源
     *
     * @param resId 图片的资源id
     */
    public void setLeftImage(int resId) {
        img_back.setImageResource(resId);
    }

    /**
     * 右图片的显示与隐藏
     *
     * @param visibility true 为显示 false 为隐藏
     */
    public void setRightImageVisibility(boolean visibility) {
        if (visibility) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 为内容布局设置背景色
     */
    public void setBaseBackgroundColor(int resId) {
        // The value goes to setBackgroundColor, so it is a color value, not a resource id.
        base_content.setBackgroundColor(resId);
    }
}
