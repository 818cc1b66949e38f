/*
 * Hosts four fragments in one container and switches them with a RadioGroup. processLogic adds all
 * four hidden and shows the one at current; each check then hides the current fragment, shows the
 * one matching the checked button's position and records it. The fragments are built once with the
 * activity, so switching keeps their state.
 */
package com.talvitro.meetsome.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.fragment.FragHome;
import com.talvitro.meetsome.ui.fragment.FragMe;
import com.talvitro.meetsome.ui.fragment.FragMsg;
import com.talvitro.meetsome.ui.fragment.FragPublish;

/**
 * 主界面：首页、消息、发布、我的四个标签，底部单选按钮切换
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment[] fragments = {new FragHome(), new FragMsg(), new FragPublish(), new FragMe()};
    private int current;

    @Override
    protected void loadViewLayout() {
        // 内容铺满整个屏幕，底部标签栏才能在最下面
        View view = getLayoutInflater().inflate(R.layout.activity_main, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(view);
        // 各个标签页有自己的标题栏
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_main, fragment).hide(fragment);
        }
        // current starts at 0, so the first shown fragment is FragHome.
        transaction.show(fragments[current]).commit();
        ((RadioGroup) findViewById(R.id.rg_main)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button's child position doubles as the array index: checking the third button gives
        // 2 and shows FragPublish. The buttons must therefore be direct children of the RadioGroup
        // in the same order as fragments, or the index is -1 or points at the wrong tab.
        int index = group.indexOfChild(group.findViewById(checkedId));
        getSupportFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[index]).commit();
        current = index;
    }
}
