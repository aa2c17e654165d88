/*
 * A fragment base that turns resource names into ids at runtime through ResourceUtils.
 * initArguments runs in onCreate. onCreateView then runs getLayoutName, the inflation, initViews
 * and onViewReady in that order. The lookup helpers depend on the root view and the inflater
 * stored there.
 */
package com.cyvelix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvelix.util.ResourceUtils;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base for fragments that resolve layouts and views by resource name instead of generated ids.
 * Subclasses supply the layout name and wire views in initViews.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept only so that a failed lookup can name the layout in its error.
     */
    private String layoutName;

    /**
     * Stays null until onCreateView, so findViewByName must not run before initViews.
     */
    private View rootView;

    private LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so subclasses can rely on them while
        // building views.
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        layoutName = getLayoutName();
        // Inflated without a parent; the returned view is attached by the fragment machinery, not
        // here.
        rootView = inflater.inflate(ResourceUtils.getLayoutId(layoutName), null, false);
        initViews(rootView);
        // Runs after initViews, so every field set there is available in onViewReady.
        onViewReady();
        return rootView;
    }

    /**
     * An empty hook; subclasses override it to act once every view is bound.
     */
    protected void onViewReady() {

    }

    /**
     * An empty hook called from onCreate, before any view exists.
     */
    protected void initArguments() {

    }

    /**
     * Inflating with no parent means the layout root's own layout params are dropped.
     */
    protected View inflateLayout(String layoutName) {
        // Only valid after onCreateView has stored the inflater; calling it earlier throws a
        // NullPointerException.
        return inflater.inflate(ResourceUtils.getLayoutId(layoutName), null, false);
    }

    protected <T extends View> T findViewByName(String idName) {
        return findViewWithin(null, idName);
    }

    // Looks the view up inside parentView, or inside the root view when parentView is null
    protected <T extends View> T findViewWithin(View parentView, String idName) {
        int viewId = getViewId(idName);
        // A zero id means the name was not found, so the lookup fails loudly with an
        // IllegalArgumentException instead of returning null.
        if (viewId == 0) {
            throw new IllegalArgumentException("布局" + layoutName + "中，Id名称为：" + idName + "的组件不存在！\n请检查您的代码");
        }
        // A nonzero id only shows that the name exists among the app's resources; if that view is
        // not inside the searched layout, the result is null. The cast is unchecked, so a wrong
        // target type fails with ClassCastException where the result is assigned.
        return parentView != null ? (T) parentView.findViewById(viewId) : (T) rootView.findViewById(viewId);
    }

    protected int getDrawableId(String drawableIdName) {
        return ResourceUtils.getDrawableId(drawableIdName);
    }

    protected int getStringId(String strIdName) {
        return ResourceUtils.getStringId(strIdName);
    }

    protected abstract void initViews(View rootView);

    protected abstract String getLayoutName();

    /**
     * Resolves the id by name through ResourceUtils without checking it; findViewWithin treats a
     * result of 0 as missing.
     */
    protected int getViewId(String viewIdName) {
        return ResourceUtils.getIdId(viewIdName);
    }

    protected void showToast(String str) {
        try {
            // Skips the toast when the fragment is not added or the text is null or empty; any
            // exception is printed, never rethrown.
            if (isAdded() && !TextUtils.isEmpty(str)) {
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
