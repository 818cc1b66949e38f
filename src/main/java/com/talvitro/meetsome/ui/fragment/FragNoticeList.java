/*
 * Inflates the same list layout as FragMsgList but wires no views and loads nothing, since
 * processLogic is empty.
 */
package com.talvitro.meetsome.ui.fragment;

import com.talvitro.meetsome.R;

public class FragNoticeList extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void processLogic() {
    }
}
