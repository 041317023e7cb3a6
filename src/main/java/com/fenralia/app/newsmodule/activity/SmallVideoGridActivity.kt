/*
 * Opens a small-video list screen with a back-navigation title bar. startActivity packs the title,
 * catalog id, catalog item, page size and a boolean flag into the intent. onCreate reads the title
 * and the flag back, restyles the title bar, and on first creation only adds one of two list
 * fragments. The flag picks the fragment, and the whole intent extras bundle becomes that
 * fragment's arguments.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import androidx.fragment.app.Fragment
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.video.vod.QCSmallVideoNewsListFragment
import com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment

class SmallVideoGridActivity : BaseBackActivity() {

    var fragment: Fragment? = null

    companion object {
        /**
         * JvmOverloads gives Java callers overloads that omit the trailing parameters, so isTxqc
         * defaults to false and pageSize to 15.
         */
        @JvmOverloads
        @JvmStatic
        fun startActivity(context: Context,title:String?,catalogId:String?,catalogItem: CatalogItem,isTxqc:Boolean = false,pageSize:Int = 15){
            val intent = Intent()
            intent.setClass(context,SmallVideoGridActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra(QCSmallVideoNewsListFragment.CATALOGID,catalogId)
            intent.putExtra("catalog",catalogItem)
            intent.putExtra(QCSmallVideoNewsListFragment.PAGESIZE,pageSize)
            // The boolean goes under the EXTRA_DOCK_STATE key, and onCreate reads that same key
            // twice: once to pick the title and once to pick the fragment class.
            intent.putExtra(Intent.EXTRA_DOCK_STATE,isTxqc)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_small_video_grid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleText = intent.getStringExtra("title")
        // A null or empty title falls back to the small_video string.
        title = if(TextUtils.isEmpty(titleText)) resources.getString(R.string.small_video) else titleText

        // When the flag is set, the title is forced to small_video, whatever title was passed in.
        if (intent.getBooleanExtra(Intent.EXTRA_DOCK_STATE, false)) {
            setTitle(R.string.small_video)
        }

        if (mTitlebar_name != null) {
            val paint = mTitlebar_name.paint //获取画笔
            paint.isFakeBoldText = false    //取消粗体显示

            mTitlebar_name.includeFontPadding = false//去除字体的上下padding
            // The dimension is read as whole pixels and applied in PX units, so it is not scaled a
            // second time.
            mTitlebar_name.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.dimen20sp).toFloat()
            )
        }

        // A recreated activity gets its list fragment back from the saved state.
        if (savedInstanceState != null) return

        val transaction = supportFragmentManager.beginTransaction()

        if (intent.getBooleanExtra(Intent.EXTRA_DOCK_STATE, false)) {
            fragment = QCSmallVideoNewsListFragment()
        } else {
            fragment = SmallVideoNewsListFragment()
        }
        // The fragment gets the same keys as the intent, including CATALOGID, PAGESIZE and
        // catalog.
        fragment!!.arguments = intent.extras

        transaction.add(R.id.baoliao_container, fragment!!)
        // The commit runs synchronously, so the fragment is attached before onCreate returns.
        transaction.commitNowAllowingStateLoss()
    }



}
