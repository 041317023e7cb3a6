/*
 * Abstract base for fragments: onCreateView inflates the subclass layout with a white background,
 * and onViewCreated resolves the argument bundle and then calls initArgs, initView and initOther
 * in that order. It records disposal and login state, passes key events to an optional listener,
 * and drives a shared overlay for loading, no-content and no-network states. The overlay is looked
 * up by id in the root view, and its image comes from server config, a placeholder path or a
 * bundled drawable. onDestroyView drops the root and the cached overlay views, so a rebuilt view
 * resolves them again.
 */
package com.fenralia.app.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.PlaceHolderImageUtilsKt;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment {
    /**
     * Runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getName();
    /**
     * False from onCreate until onDestroy sets it true.
     */
    boolean isDispose = false;
    public boolean isDispose() {
        return isDispose;
    }
    /**
     * Final, so the same tag object lives for the whole fragment; onSaveInstanceState stores it
     * under "FGTag".
     */
    final public FragmentTag FGTag = new FragmentTag();

    public BaseFragment() {
        // Logs every instance, including those the system creates when restoring a fragment.
        Log.d(TAG, this + "newInstance");
    }

    protected Bundle createBundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        isDispose = false;
        super.onCreate(savedInstanceState);
    }

    public Bundle getFragmentArguments() {
        // Before onViewCreated sets createBundle this falls back to the raw arguments; afterwards
        // the saved state or arguments chosen there win.
        Bundle bundle = getArguments();
        return createBundle != null ? createBundle : bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Records whether the user was logged out at attach time; until the first attach the field
        // keeps its initial true.
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }


    boolean isUnLoginBeforeJump = true;

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    //提供给子类实现Onkey的监听
    public interface OnKeyClikListener {
        /**
         * Its return value becomes the result of onKeyDown.
         */
        boolean onKey(int keyCode, KeyEvent event);

    }


    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";
    /**
     * The three values must match the cases in showStateView; anything else is treated as no
     * content.
     */
    protected String currentState = TYPE_LOADING;

    public ViewGroup mRootView = null;
    ///////////////////////////////////////////////////////////////////////////
    // 控件
    ///////////////////////////////////////////////////////////////////////////
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    protected RelativeLayout contentLayout;

    private OnKeyClikListener mKeyListener;

    //获取布局资源ID
    public abstract int getLayoutResID();

    //初始化参数
    protected void initArgs() {
    }

    //初始化其它
    protected void initOther() {
    }

    //初始化view
    public abstract void initView();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached for the fragment manager to add,
        // and the white background set next overrides any background from the layout.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);

        //设置默认背景颜色
        mRootView.setBackgroundColor(Color.WHITE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state replaces the arguments as createBundle; it carries them along, as
        // onSaveInstanceState puts them in.
        if (savedInstanceState != null) {
            this.createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            this.createBundle = getArguments();
        }

        // Simple class name plus the current time, so each created view gets a distinct
        // description.
        mRootView.setContentDescription(getClass().getSimpleName() + Calendar.getInstance().getTime());
        // initArgs runs first so that initView and initOther can rely on the arguments it reads.
        initArgs();
        initView();
        initOther();
    }


    protected <T extends View> T findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (mRootView == null)
            return null;
        return Utility.findViewById(mRootView, id);
    }


    /**
     * 获取到主属性的值（目前只支持颜色类型）
     */
    protected int getThemeColor() {
        // Reads the server config on each call; nothing is cached here.
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        return info.getMainColor();
    }


    public Fragment getRootFragment() {
        // Walks up to the outermost parent: if A hosts B and B hosts C, C gets A; a fragment with
        // no parent gets itself.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return this;
        }
        while (fragment != null && fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Goes through the activity, so the result arrives in the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        // Clears and detaches the root view, then drops it and the state views cached from it, so
        // findViewById returns null after this point and a rebuilt view looks them up again.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        loadingView = null;
        loadingImage = null;
        loadingProgress = null;
        contentLayout = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getArguments() != null) {
            // Arguments are copied into the saved state so they come back through
            // savedInstanceState.
            outState.putAll(getArguments());
        }
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Only when the activity's inflater uses InflateFactory2 is removeDestoryView called on
        // that factory.
        if (getActivity() != null && getActivity().getLayoutInflater() != null && getActivity()
                .getLayoutInflater()
                .getFactory2() instanceof InflateFactory2) {
            ((InflateFactory2) getActivity().getLayoutInflater().getFactory2()).removeDestoryView();
        }
        super.onDestroy();
        // Set after super.onDestroy, so isDispose still reads false while the superclass finishes.
        isDispose = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("APPTAG", TAG + " onResume");
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Hands out the activity's inflater instead of a fragment-specific one.
        return getActivity().getLayoutInflater();
    }

    /**
     * Not a framework callback for fragments; the host must call it, and without a listener it
     * reports the key as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null)
            return mKeyListener.onKey(keyCode, event);
        return false;
    }

    public void setOnKeyCodeListener(OnKeyClikListener listener) {
        mKeyListener = listener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Filled on the first showStateView call and reused afterwards.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    /**
     * 显示加载中、无内容或无网络的状态界面
     */
    protected void showStateView(final String state, boolean directDrawable) {
        //防止外面直接调用抛出异常
        final Context context = getContext();
        // loadingView is checked before initStateView runs below, so it must already have been
        // found, for example by an earlier initStateView call.
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        this.currentState = state;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }

        String netUrl;
        int resId;
        // Each branch picks a bundled drawable, a server image URL and which of image or progress
        // bar shows; unknown states use the no-content setup.
        switch (state) {
            case TYPE_NO_CONTENT: {
                resId = R.drawable.no_content;
                netUrl = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
            break;
            case TYPE_NET_NOT_GIVE_FORCE: {
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);

                netUrl = serverAppConfigInfo.getNetwork();

                resId = R.drawable.net_not_give_force;
                // Shown on every call with the network state.
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
            }
            break;
            case TYPE_LOADING: {
                resId = R.drawable.lib_custom_progress_dialog;
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                netUrl = serverAppConfigInfo.getLoading();
            }
            break;
            default: {
                resId = R.drawable.no_content;
                netUrl = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
            break;
        }

        final Drawable drawable = ContextCompat.getDrawable(context, resId);
        // With directDrawable the bundled drawable is shown at once and no URL is loaded.
        if (directDrawable) {
            loadingImage.setImageDrawable(drawable);
        } else {
            if (TextUtils.isEmpty(netUrl)) {
                // An empty server URL falls back to a placeholder path chosen by state.
                netUrl = PlaceHolderImageUtilsKt.getPlaceholderPath(context, state);
            }
            if (!TextUtils.isEmpty(netUrl)) {
                // A URL always switches to the image, even for the loading state, hiding the
                // progress bar chosen above.
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                GlideUtils.loadUrl(netUrl, context, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success(Drawable resource) {
                        loadingImage.setImageDrawable(resource);
                    }

                    @Override
                    public void success() {
                    }

                    @Override
                    public void failed() {
                        // currentState is read when the load fails, so a state change made
                        // meanwhile decides the fallback: loading shows the progress bar again,
                        // other states show the bundled drawable.
                        if (TYPE_LOADING.equals(currentState)) {
                            loadingProgress.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.GONE);
                        } else {
                            loadingProgress.setVisibility(View.GONE);
                            loadingImage.setVisibility(View.VISIBLE);
                            loadingImage.setImageDrawable(drawable);
                        }
                    }
                });
            } else {
                // With no URL at all the bundled drawable is shown as the image, the loading state
                // included.
                loadingProgress.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * 初始化状态界面的控件
     */

    protected void initStateView() {
        // Lookups happen only once per view; the cached views are kept until onDestroyView.
        if (mRootView != null && loadingView == null) {
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        }
        if (loadingImage == null || loadingProgress == null) {
            if (loadingView != null) {
                loadingImage = loadingView.findViewById(R.id.image_loading);
                loadingProgress = loadingView.findViewById(R.id.progressBar);
            }
        }
        if (contentLayout == null) {
            if (loadingView != null)
                contentLayout = loadingView.findViewById(R.id.loadingLayout);
        }
    }

    /**
     * 关闭状态界面
     */
    protected void closeStateView() {
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        // Runs initStateView first so the image and progress views are resolved even if
        // showStateView never ran.
        loadingView.setVisibility(View.GONE);
    }


}
