/*
 * Inflates fragment_publish and binds its TextView to mTextView through Butter Knife; processLogic
 * adds nothing, so the screen stays static.
 */
package com.talvitro.meetsome.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.talvitro.meetsome.R;

public class FragPublish extends BaseFragment {
    @BindView(R.id.tv)
    TextView mTextView ;
    @Override
    protected int getContentView() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void processLogic() {
    }
}
