/*
 * Runs the fragment lifecycle in a fixed order: onAttach keeps the host and context, onCreateView
 * inflates the subclass layout, and onViewCreated binds the views and then runs initView, so
 * subclasses touch views only after binding. The loading and tip helpers forward to the host,
 * which must therefore be a BaseActivity.
 */
package com.quamedex.yjhtub.kbdwry.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's tab fragments: inflates the layout, binds the views, then calls
 * {@link #initView()}.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected Context context;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // The host first exists in onAttach, so activity is set before any view callback runs.
        activity = requireActivity();
        context = mContext = ctx;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    public void showLoading(String text) {
        ((BaseActivity) activity).showLoading(text);
    }

    public void hideLoading() {
        ((BaseActivity) activity).hideLoading();
    }

    public void showTip(View view, String text) {
        ((BaseActivity) activity).showTip(view, text);
    }
}
