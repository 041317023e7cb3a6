/*
 * Shows a catalog's articles in a two-column grid, loads them page by page through a
 * NewsListDataInvoker whose callback fills the adapter, and opens TikTokActivity at the tapped
 * item. A boolean argument stored under Intent.EXTRA_DOCK_STATE chooses the layout and the adapter
 * mode, and turns on a search hint and a publish button. Publishing goes from the button through a
 * login check and an action sheet to either the video picker or the camera, then from
 * onActivityResult to PublishSmallVideoActivity with the chosen Uri. pageIndex is shared state:
 * refresh sets it to 1, loadMore raises it and a failed load lowers it again. initArgs must create
 * the callback before the invoker.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baoyz.actionsheet.ActionSheet
import com.chinamcloud.project.shanshipin.activity.TikTokActivity
import com.chinamcloud.project.shanshipin.listadpter.SpaceItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.smallvideo.PublishSmallVideoActivity
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Also serves as the adapter's click listener, so tapping a grid cell arrives in onItemClick.
 */
class SmallVideoNewsListFragment : BaseRecyclerListFragment<SmallVideoListAdapter>(), BaseRecyclerAdapter.ItemClickListener {
    /**
     * Mode takes LOGIN or REFRESH; the loading image's click handler checks it to decide between
     * opening login and retrying.
     */
    val LOGIN = 1
    val REFRESH = 2
    var Mode = REFRESH

    var dataInvoker: NewsListDataInvoker? = null


    /**
     * Reads the flag from the arguments again, so the layout choice does not depend on whether
     * initArgs has already run.
     */
    override fun getLayoutResID(): Int {
        isTxqc = fragmentArguments.getBoolean(Intent.EXTRA_DOCK_STATE, false)
        return if (isTxqc) {
            R.layout._md_smallvideo_fragment
        } else {
            super.getLayoutResID()
        }
    }


    /**
     * False when the argument is missing; getLayoutResID, getRecyclerAdapter and initArgs all set
     * it from the same argument.
     */
    var isTxqc = false

    override fun getRecyclerAdapter(): SmallVideoListAdapter {
        isTxqc = fragmentArguments.getBoolean(Intent.EXTRA_DOCK_STATE, false)
        val adaptor = SmallVideoListAdapter(activity, isTxqc)
        adaptor.setItemClickListener(this)
        return adaptor
    }


    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two cells per row, stacked vertically.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        return gridLayoutManager
    }


    override fun initView() {
        super.initView()

        // SpaceItem spacing and the matching left and right padding both use dimen2, so the outer
        // edges line up with the gaps between cells.
        recyclerView.addItemDecoration(SpaceItem(requireActivity().resources.getDimensionPixelSize(R.dimen.dimen2)))
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemAnimator(null)
        recyclerView.setPadding(resources.getDimension(R.dimen.dimen2).toInt(), 0, resources.getDimension(R.dimen.dimen2).toInt(), 0)
        // When Mode is LOGIN, a tap opens login; otherwise it shows the loading state and reloads
        // from page 1.
        loadingImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Mode === LOGIN) {
                    LoginUtils.invokeLogin(activity)
                } else {
                    showStateView(TYPE_LOADING, false)
                    refresh()
                }
            }
        })
        // Starts the first load as soon as the views exist.
        refresh()
    }


    private var topSearchText: EditText? = null
    private var publishVideo: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search box and the publish button are looked up only in the flagged layout; without
        // the flag both stay null.
        if (isTxqc) {
            topSearchText = view.findViewById(R.id.topSearchText)
            publishVideo = view.findViewById(R.id.publishVideo)
            publishVideo?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Publishing needs a logged-in user; anyone else is sent to login first.
                        if (UserInfo.isLogin(requireActivity())) {
                            showChooseDialog()
                        } else {
                            LoginUtils.invokeLogin(requireActivity())
                        }
                    }
                })
            }
            // The hint begins with two spaces: the ImageSpan over range [0,1) puts the icon in
            // place of the first one, and the second keeps a gap between the icon and the text.
            var spannable: SpannableStringBuilder = SpannableStringBuilder();

            spannable.append("  大家都在搜")
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.appfac_txqc_smallsearch_icon)
            // The icon is drawn as a dimen15-sized square; without bounds an ImageSpan has nothing
            // to draw.
            drawable!!.setBounds(0, 0, requireActivity().resources.getDimensionPixelOffset(R.dimen.dimen15), requireActivity().resources.getDimensionPixelOffset(R.dimen.dimen15))
            val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE) // 用drawable得到span
            spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // 设置span，0-1表示第一个占位符的位置
            topSearchText?.hint = spannable
        }
    }

    /**
     * Offers two choices: index 0 opens the camera and index 1 opens the video picker. Cancel or a
     * tap outside closes the sheet and does nothing.
     */
    private fun showChooseDialog() {
        val titles = arrayOf("拍摄", "相册")
        ActionSheet.createBuilder(requireActivity(), childFragmentManager).setCancelButtonTitle(resources.getString(android.R.string.cancel)).setOtherButtonTitles(
                *titles).setCancelableOnTouchOutside(true).setListener(object : ActionSheet.ActionSheetListener {
            override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                if (index == 1) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.setType("video/*")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // Request code 1 marks a video picked from the gallery.
                    startActivityForResult(intent, 1)
                } else if (index == 0) {
                    // RxPermissions emits true only if both camera and audio recording are
                    // granted; otherwise a toast asks for the permission.
                    RxPermissions(requireActivity()).request(
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(Consumer {
                        if (it) {
                            startCamera()
                        } else {
                            ToastUtil.show(requireActivity(), "请授予相机权限")
                        }
                    })
                }
            }

            override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
            }
        }).show()
    }

    /**
     * Request code 2 marks a recorded video; EXTRA_DURATION_LIMIT caps recording at 60 seconds.
     */
    internal fun startCamera() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
        startActivityForResult(intent, 2)

    }

    override fun initArgs() {
        super.initArgs()
        isTxqc = fragmentArguments.getBoolean(Intent.EXTRA_DOCK_STATE, false)
        // Order matters: NewsListDataInvoker receives dataCallback when it is built, so building
        // it first would hand it null.
        initCallBackInstance()
        initDataInvoker()
    }

    protected fun refresh() {
        // Page 1 makes the success callback clear the list before adding new items.
        pageIndex = 1
        load()
    }

    protected fun loadMore() {
        // Raised before the request; fault lowers it again so a failed page is requested again
        // next time.
        pageIndex++
        load()
    }

    private fun load() {
        // Throws if initArgs has not built the invoker yet.
        Mode = REFRESH
        (dataInvoker ?: throw NullPointerException()).getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback)
    }

    /**
     * Stays null if building the callback throws, since initCallBackInstance only logs the
     * exception.
     */
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null


    private fun initCallBackInstance() {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun getDataInvokeCallBackClass(): Class<out BaseDataInvokeCallBack<out BaseMessageReciver>> {
        return BaseNewsDataInvokeCallBack::class.java
    }

    /**
     * Failure handling shared by the data callbacks: ends both the refresh and the load-more
     * spinners and rolls back the page, so a failure on page 3 leaves pageIndex at 2, while page 1
     * stays 1. An empty list gets the network state view; otherwise the loaded items stay on
     * screen and a toast reports the failure.
     */
    abstract inner class BaseDataInvokeCallBack<T> : DataInvokeCallBack<T> {
        override fun fault(error: Any) {
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            if (pageIndex > 1) pageIndex = pageIndex - 1
            if (recyclerAdapter != null && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (null != recyclerAdapter && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                closeStateView()
            }
            ViewUtils.showToast(activity, "获取数据失败")
        }
    }

    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData>() {
        override fun success(result: ArticleListData?) {
            // Only a page-1 load starts from pull-to-refresh, so only then is the refresh
            // finished.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }
            if (result != null) {
                // A false more flag makes the footer show that there is no more data, so no
                // further loadMore calls are triggered.
                if (!result.more) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                // The raw response's data object decides whether the float button group is shown
                // or hidden.
                var data = result.orginData.optJSONObject("data")
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data)
                } else {
                    hideFloatWin()
                }
                // A null article list leaves both the list and the state view unchanged.
                if (result.articleList != null) {
                    closeStateView()
                    if (pageIndex == 1) {
                        recyclerAdapter.data.clear()
                    }
                    recyclerAdapter.data.addAll(result.articleList)
                    // Read after addAll, so if the count grows from 20 to 30, the inserted range
                    // starts at 20 and has length 10.
                    var dataSize: Int = recyclerAdapter.getItemCount();
                    LogUtil.i("result.componentItems " + result.componentItems.size)
                    if (pageIndex === 1) {
                        recyclerView.notifyDataSetChanged()
                    } else {
                        recyclerView.notifyItemRangeInserted(dataSize - result.articleList.size, result.articleList.size)
                    }
                }
            }
        }


    }

    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // Passes the whole loaded list with the tapped index, so the player can scroll through the
        // other loaded items too.
        TikTokActivity.startActivity(requireActivity(), recyclerAdapter.data as ArrayList<ArticleItem>, index, catalogItem.catid, 0, 0, isTxqc)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the invoker when the fragment is destroyed.
        dataInvoker?.destory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both picker (1) and camera (2) results go the same way; a cancelled result or one
        // without a Uri is ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                // The video Uri is passed to the publish screen under the ACTION_ATTACH_DATA key.
                AnkoInternals.internalStartActivity(requireActivity(), PublishSmallVideoActivity::class.java, arrayOf(Pair<String, Uri>(Intent.ACTION_ATTACH_DATA, it)))
            }
        }

    }
}
