/*
 * Gives every fragment one creation path: remember the host activity as mContext, inflate the
 * subclass's layout without attaching it, bind its annotated views, then call processLogic.
 * Subclasses can therefore use bound views and mContext inside processLogic.
 */
package com.talvitro.meetsome.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类：加载getContentView()的布局，用ButterKnife绑定后调用processLogic()
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        processLogic();
        return view;
    }

    protected abstract int getContentView();

    protected abstract void processLogic();
}
