/*
 * Shows short videos from a CMS endpoint in a two-column staggered grid, one page at a time, with
 * a search box and a button for publishing a new video. initView configures the list and calls
 * refresh(). refresh() and loadMore() set pageIndex and call load(), which sends the search text,
 * page and catalog ids through Retrofit. The callback turns the reply into ArticleListData and
 * passes it to success(), which replaces or appends items, or calls fault(), which steps pageIndex
 * back. The shared state is pageIndex, the isLoad guard and Mode. Publishing runs login check,
 * action sheet, picker or camera, then onActivityResult, which opens the publish screen with the
 * chosen video Uri.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.baoyz.actionsheet.ActionSheet
import com.chinamcloud.project.shanshipin.activity.QCTikTokActivity
import com.chinamcloud.project.shanshipin.listadpter.SpaceItem
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.parse2ArticleListData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.smallvideo.PublishSmallVideoActivity
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout

import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Acts as the adapter's item click listener and as the DataInvokeCallBack handed to
 * NewsListDataInvoker; success and fault are also called directly from load's Retrofit callback.
 */
class QCSmallVideoNewsListFragment : BaseRecyclerListFragment<SmallVideoListAdapter?>(),
        BaseRecyclerAdapter.ItemClickListener, DataInvokeCallBack<ArticleListData?> {

    /**
     * Set in onViewCreated; every use goes through a safe call, and load sends an empty search
     * string while it is null.
     */
    private var topSearchText: EditText? = null
    private var publishVideo: View? = null

    val LOGIN = 0x001
    val REFRESH = 0x002
    /**
     * Decides what a tap on loadingImage does: LOGIN opens the login flow and any other value
     * retries the load. load() sets it back to REFRESH on each request.
     */
    var Mode = REFRESH
    /**
     * Read from the fragment arguments in initView and sent wrapped in brackets, so "12" goes out
     * as "[12]". onItemClick also passes it on, falling back to catalogItem.catid when it is null.
     */
    var catalogids: String? = ""
    /**
     * Time of the last accepted camera launch. It starts at construction, so a camera request in
     * the first second after the fragment is created is also dropped.
     */
    var time = System.currentTimeMillis()


    /**
     * The button index follows the order of titles: 0 is the first title (shoot) and 1 the second
     * (album). Both paths end in onActivityResult.
     */
    private fun showChooseDialog() {
        var titles = arrayOf("拍摄", "相册")
        ActionSheet.createBuilder(requireActivity(), childFragmentManager)
                .setCancelButtonTitle(this@QCSmallVideoNewsListFragment.resources.getString(android.R.string.cancel))
                .setOtherButtonTitles(*titles).setCancelableOnTouchOutside(true)
                .setListener(object : ActionSheet.ActionSheetListener {

                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {

                    }

                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        // Album pick uses request code 1 and the camera uses 2; onActivityResult
                        // handles both the same way.
                        if (index == 1) {
                            var intent: Intent = Intent(Intent.ACTION_PICK)
                            intent.setType("video/*")
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            startActivityForResult(intent, 1);
                        } else if (index == 0) {
                            // With several permissions, RxPermissions emits a single true only
                            // when all of them are granted, so a denied microphone blocks the
                            // camera as well.
                            RxPermissions(this@QCSmallVideoNewsListFragment)
                                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .subscribe {
                                        if (it) {
                                            // 1秒内重复点击不处理
                                            val currentTimeMillis = System.currentTimeMillis()
                                            // Example: taps accepted at 5000 ms and tried again at
                                            // 5600 ms give a gap of 600, so the second is ignored;
                                            // time only moves forward when a launch goes through.
                                            if (currentTimeMillis - time < 1000)
                                                return@subscribe
                                            time = currentTimeMillis
                                            startCamera()
                                        } else {
                                            ToastUtil.show(
                                                    requireActivity(),
                                                    "请授予相机权限"
                                            )
                                        }
                                    }
                        }
                    }
                }).show()
    }

    internal fun startCamera() {

        var intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The limit is given in seconds, so the recorder stops at one minute.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(intent, 2);

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topSearchText = view.findViewById(R.id.topSearchText)
        publishVideo = view.findViewById(R.id.publishVideo)

        // The dialog needs a logged-in user. After the login flow returns, the user must tap
        // again; nothing reopens the dialog.
        publishVideo?.setOnClickListener {
            if (UserInfo.isLogin(requireActivity())) {
                showChooseDialog()
            } else {
                LoginUtils.invokeLogin(requireActivity())
            }
        }

        //占位符
        var hint = "  大家都在搜"
        // The hint starts with two spaces. The ImageSpan over range 0..1 draws the icon in place
        // of the first space, and the second space keeps a gap before the text.
        var spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(hint)
        var drawable =
                ContextCompat.getDrawable(requireActivity(), R.drawable.appfac_txqc_smallsearch_icon)
        // ImageSpan draws the drawable at its bounds, so without setBounds the icon would have no
        // size; here it is a square with both sides set to dimen15.
        drawable?.setBounds(
                0,
                0,
                requireActivity().resources.getDimensionPixelOffset(R.dimen.dimen15),
                requireActivity().resources.getDimensionPixelOffset(R.dimen.dimen15)
        )
        val span = ImageSpan(drawable!!)
        spannableStringBuilder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        topSearchText?.hint = spannableStringBuilder

        //搜索监听
        topSearchText?.setOnEditorActionListener { _, actionId, event ->
            var handled = false;
            // When actionId is the search action the check stops there, so event is only read for
            // other actions. The search restarts at page 1 because load reads the current text of
            // the field.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // 处理事件
                handled = true
                onRefresh(refreshLayout)
                hideKeyBroad()
            };
            handled
        }

        // Moves focus from the search box to the list, so the keyboard does not open when the
        // screen appears.
        topSearchText?.clearFocus()
        recyclerView.requestFocus()
        Utility.setMaxFlingVelocity(recyclerView, 4500)


    }

    override fun getLayoutResID(): Int {
        return R.layout._md_smallvideo_fragment
    }

    /**
     * Registers this fragment for item taps, so they reach onItemClick.
     */
    override fun getRecyclerAdapter(): SmallVideoListAdapter = SmallVideoListAdapter(
            activity,
            isTxqc
    ).also {
        it.setItemClickListener(this)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {

        return StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
        ).also {
            // With gap handling off, the layout manager does not move items between columns by
            // itself. The scroll listener in initView calls invalidateSpanAssignments for this
            // instead.
            it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE // 这行需要
            it.orientation = StaggeredGridLayoutManager.VERTICAL
        }
    }

    override fun initView() {
        super.initView()

        // CATALOGID is the argument key "id"; a missing key leaves catalogids null.
        catalogids = getFragmentArguments().getString(CATALOGID)
        val spacingInPixels: Int = requireActivity().getResources().getDimensionPixelSize(R.dimen.dimen2)
        recyclerView.addItemDecoration(SpaceItem(spacingInPixels))

        //防止瀑布流item左右混乱的问题
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll callback, including the zero-distance calls RecyclerView makes
            // after a layout, so column assignments are worked out again each time.
            override fun onScrolled(re: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(re, dx, dy)
                if (recyclerView.layoutManager != null && (recyclerView.layoutManager is StaggeredGridLayoutManager)) {
                    val layoutManager: StaggeredGridLayoutManager =
                            recyclerView.layoutManager as StaggeredGridLayoutManager
                    layoutManager.invalidateSpanAssignments()
                }
            }
        })
        recyclerView.setHasFixedSize(true)
        // With no item animator, the notify calls in success and onActivityResult update rows
        // without animating.
        recyclerView.setItemAnimator(null)
        // The side padding uses the same dimen2 as the SpaceItem spacing, so the outer edges line
        // up with the gaps between columns.
        recyclerView.setPadding(resources.getDimension(R.dimen.dimen2).toInt(), 0, resources.getDimension(R.dimen.dimen2).toInt(), 0)

        // loadingImage is the tappable part of the state view shown by fault or by an empty list.
        loadingImage.setOnClickListener { v ->

            if (Mode == LOGIN) {
                LoginUtils.invokeLogin(activity)
            } else {
                showStateView(TYPE_LOADING, false)
                refresh()
                hideKeyBroad()
            }
        }
        // Starts the first load of page 1 during initView; initArgs has already created the data
        // invoker.
        refresh()
    }

    override fun initArgs() {
        super.initArgs()
        initDataInvoker()
    }

    protected fun refresh() {
        // Always restarts from page 1. If a request is still in flight, load returns at once and
        // no new request goes out.
        pageIndex = 1
        load()
    }

    protected fun loadMore() {
        // The next page is only counted when load() will send it; a request in flight finishes
        // the load-more indicator when it returns.
        if (isLoad) return
        pageIndex++
        load()
    }

    var isTxqc: Boolean = true

    protected fun hideKeyBroad() {
        topSearchText?.clearFocus()
        recyclerView.requestFocus()
        // The keyboard is hidden through the decor view's window token; the call is skipped while
        // the window has no token yet.
        val view = requireActivity().window.peekDecorView()
        if (view != null && view.windowToken != null) {
            val inputmanger = requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Set just before a request is enqueued. Both callbacks clear it first, before the activity
     * check, so a request that returns after the fragment leaves its activity does not block later
     * loads.
     */
    var isLoad = false

    private fun load() {
        if (isLoad) {
            return
        }
        isLoad = true
        Mode = REFRESH
        // The search text, the fixed "[8]" value, the page and the page size go to
        // getSmallVideoList together with the bracketed catalog ids.
        val search = if (topSearchText != null) topSearchText!!.editableText.toString() else ""
        CMSApi.getBlApi().getSmallVideoList(
                getString(R.string.tenantid), search, "[8]",
                pageIndex,
                perPageSize,
                "[${catalogids}]"
        ).enqueue(object : Callback<SmallVideoListReturnData?> {
            override fun onResponse(
                    call: Call<SmallVideoListReturnData?>?,
                    response: Response<SmallVideoListReturnData?>?
            ) {
                isLoad = false
                if (activity == null) {
                    return
                }
                // An error status has no body and counts as a failure.
                val body = response?.body()
                if (body != null) {
                    Log.d(TAG, "onResponse: ")
                    // parse2ArticleListData turns the reply into the ArticleListData shape that
                    // success shares with NewsListDataInvoker.
                    val data = body.parse2ArticleListData()
                    success(data)
                } else fault("onResponse")
            }

            override fun onFailure(
                    call: Call<SmallVideoListReturnData?>,
                    t: Throwable?
            ) {
                isLoad = false
                Log.d(TAG, "onFailure: ")
                if (activity == null) {
                    return
                }
                // fault receives the Throwable, or the string "onFailure" when there is none, but
                // it only uses it for control flow and always shows the same toast.
                fault(t ?: "onFailure")
            }
        })
    }

    /**
     * Created in initArgs with this fragment as its callback and destroyed in onDestroy; load does
     * not go through it.
     */
    var dataInvoker: NewsListDataInvoker? = null

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(this)
    }

    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>) {

        // Passes the adapter's whole list, cast to ArrayList, plus the tapped index, the current
        // pageIndex and perPageSize.
        QCTikTokActivity.startActivity(
                requireActivity(),
                recyclerAdapter!!.data as ArrayList<ArticleItem>,
                index,
                catalogItem.catid,
                pageIndex,
                0,
                isTxqc,
                false, "2",
                catalogids ?: catalogItem.catid,
                perPageSize
        )

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing no-more-data lets load-more work again after an earlier reply reported the last
        // page. finishLoadMore stops any load-more indicator that is still spinning.
        refreshLayout.setNoMoreData(false)
        refreshLayout.finishLoadMore()
        refresh()
    }

    /**
     * Example: a load-more from page 2 raises pageIndex to 3; if it fails, pageIndex goes back to
     * 2 and the next load-more asks for page 3 again. With an empty list the network-error state
     * view is shown; otherwise the state view closes so the loaded items stay visible.
     */
    override fun fault(error: Any) {
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore()
        // Undoes the increment from loadMore, so the next load-more asks for the same page again
        // instead of skipping it; a failed first page stays page 1.
        if (pageIndex > 1) pageIndex--
        if (recyclerAdapter != null && (recyclerAdapter!!.data == null || recyclerAdapter!!.data.size == 0))
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        else if (recyclerAdapter != null && (recyclerAdapter!!.data == null || recyclerAdapter!!.data.size == 0))
            showStateView(TYPE_NO_CONTENT, false)
        else
            closeStateView()
        ViewUtils.showToast(getActivity(), "获取数据失败")
    }

    /**
     * Only a page-1 reply ends the pull-to-refresh indicator. The more flag chooses between the
     * no-more-data footer and a normal load-more finish.
     */
    override fun success(result: ArticleListData?) {

        closeStateView()
        if (pageIndex == 1) refreshLayout.finishRefresh()
        if (result != null) {
            if (!result.more) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
            // The float window is shown only when the "data" object of the raw reply has the float
            // fields that FloatButtonGroup checks for, and hidden otherwise.
            val jsonObject: JSONObject? = result.orginData.optJSONObject("data")
            val canShowFloatWin: Boolean = FloatButtonGroup.haveFloatField(jsonObject)
            if (canShowFloatWin) {
                initFloatWin(jsonObject)
            } else hideFloatWin()

            if (result.articleList != null) {
                // Page 1 replaces the list and later pages append. A null result or null
                // articleList leaves the current items as they are.
                if (pageIndex == 1) recyclerAdapter!!.data.clear()

                recyclerAdapter!!.data.addAll(result.articleList)
                val viewDataCount = recyclerAdapter!!.itemCount
                LogUtil.i("result.componentItems " + result.componentItems.size);
                if (pageIndex == 1) {
                    recyclerView.notifyDataSetChanged()
                    recyclerView.scrollToPosition(0)
                } else {
                    // Example: 20 items shown and 10 new ones give itemCount 30, so rows 20 to 29
                    // are reported as inserted, given that itemCount matches the list size.
                    recyclerView.notifyItemRangeInserted(viewDataCount - result.articleList.size, result.articleList.size)
                }
            }
        }
        // Covers both a successful empty first page and a null result arriving while the list is
        // empty.
        if (recyclerAdapter!!.itemCount == 0)
            showStateView(TYPE_NO_CONTENT, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dataInvoker != null) dataInvoker!!.destory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the album pick (1) and the camera capture (2) pass the video Uri on to the publish
        // screen under the Intent.ACTION_ATTACH_DATA key. A cancelled result, or one without a
        // Uri, does nothing.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            data?.data?.apply {

                AnkoInternals.internalStartActivity(
                        requireActivity(),
                        PublishSmallVideoActivity::class.java,
                        arrayOf(Intent.ACTION_ATTACH_DATA to this)
                )

            }
        }
        //更新底层视频数量
        if (requestCode == 250 && resultCode == RESULT_OK && data != null) {

            // A 250 result carries the changed ArticleItems under the same ACTION_ATTACH_DATA key;
            // a missing list changes nothing.
            var changedItems =
                data.getParcelableArrayListExtra<ArticleItem>(Intent.ACTION_ATTACH_DATA)
            changedItems?.forEach { changed ->
                for ((i, listItem) in recyclerAdapter!!.data.withIndex()) {

                    // Each changed item is matched by id against every row. Example:
                    // changed.supportCount 12 against a row showing "11" sets supportCount and
                    // hitCount to 12 and the text to "12", then redraws row i. A row already
                    // showing "12" is left alone.
                    if (changed.id == listItem.id) {
                        val supportCountText = changed.supportCount.toString()
                        if (supportCountText != listItem.hitCount_format) {
                            listItem.supportCount = changed.supportCount
                            listItem.hitCount_format = supportCountText
                            listItem.hitCount = changed.supportCount
                            recyclerView.notifyItemChanged(i)
                        }
                    }
                }
            }
        }

    }


    companion object {
        val CATALOGID = "id"

        val PAGESIZE = "PAGESIZE"
    }
}
