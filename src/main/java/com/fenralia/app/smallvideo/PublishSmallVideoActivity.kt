/*
 * Lets the user pick a video, or receive one in the starting intent, then upload it with a cover
 * image, a title, an intro and a location as a single form. The video's first frame is saved as
 * the default cover, and a picked image can replace it. On submit, uploadImage and uploadVideo run
 * in parallel. Each success callback adds a ResourceMode and sets its own flag, and whichever
 * finishes second calls submitAll. submitAll sends the form with the catalogId fetched when the
 * screen opened. The fields below are shared between the pickers, the background queries and these
 * callbacks, and one progress dialog covers the whole submit.
 */
package com.fenralia.app.smallvideo

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cc.cloudist.acplibrary.ACProgressFlower

import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo
import com.bumptech.glide.Glide
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ImageReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.ResourceMode
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.VideoReturnData
import com.fenralia.app.newsmodule.model.JSImgItem
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.qmuiteam.qmui.layout.QMUIButton

import java.io.File

import okhttp3.RequestBody

import org.jetbrains.anko.doAsync
import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PublishSmallVideoActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.apptxqcpublishsmallvideo
    }
    /**
     * File path of the chosen video, read from the MediaStore DATA column. When it is null or
     * empty, picking a cover and submitting are both refused.
     */
    private var videoPath: String? = null
    /**
     * Path of the cover image. It is first set to the saved first frame, and later to a picked
     * image if the user chooses one.
     */
    private var thumbnailPath: String? = null
    /**
     * Completion flags for the two parallel uploads. submitAll runs only once both are true.
     */
    private var videoOk = false
    private var imageOk = false
    private var thumbnail: Bitmap? = null
    private var catalogId: String? = null
    /**
     * Uploaded image and video entries, added in whichever order their callbacks finish, and
     * serialised as the form's resource array.
     */
    private var resourceModes: MutableList<ResourceMode> = ArrayList()
    /**
     * Place returned by the location picker. When it is null, submitAll uses the global
     * coordinates instead.
     */
    private var poiInfo: PoiInfo? = null
    /**
     * One progress dialog for the whole submit. It is shown on submit and dismissed by any failure
     * or by the final response.
     */
    private var dialog: ACProgressFlower? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleEdit = findViewById<EditText>(R.id.titleEdit)
        titleEdit.setHorizontallyScrolling(false)
        val editContent = findViewById<EditText>(R.id.editContent)
        editContent.setHorizontallyScrolling(false)
        dialog = ACProgressFlower.Builder(this)
            .direction(100)
            .bgColor(-0xaaaaab).bgAlpha(0.9f)
            .sizeRatio(0.2f).themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build()
        setTitle("发布小视频")
        val button = findViewById<QMUIButton>(R.id.submitForm)
        button.setRadius(resources.getDimensionPixelOffset(R.dimen.dimen6))
        findViewById<QMUIButton>(R.id.submitForm).setBorderColor(Color.TRANSPARENT)
        findViewById<QMUIButton>(R.id.submitForm).setBackgroundColor(-0x66e4cd)
        // Tapping the preview wraps thumbnailPath as the src of a one-element JSON image array on
        // a type-2 ArticleItem and passes it to NewsItemClickUtils.
        findViewById<ImageView>(R.id.videoImage).setOnClickListener(View.OnClickListener {
            val array = JSONArray()
            val item = JSImgItem()
            item.src = thumbnailPath
            array.put(0,item.toJsonObject())

            var articleItem = ArticleItem()
            articleItem.setImage(array.toString())
            articleItem.setType(2)
            NewsItemClickUtils.OpenItemNewsHandle(this, 2, articleItem, CatalogItem(),0)
        })
        findViewById<TextView>(R.id.chooseVideoAlbum).setOnClickListener{
            // A cover cannot be picked before a video, because queryVideoInfo overwrites
            // thumbnailPath with the video's frame. A cover picked first would be lost.
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtil.show(this, "请先选择一个视频")
                return@setOnClickListener
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.setType("image/*")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Request code 3 is routed to queryImageInfo in onActivityResult.
            startActivityForResult(intent, 3)
        }
        findViewById<ImageView>(R.id.locationChoose).setOnClickListener {
            val intent = Intent(this, BaoLiaoLocationActivity::class.java)
            // 12358 is the location request code checked first in onActivityResult.
            startActivityForResult(intent, 12358)
        }
        // Reading this property runs its getter, which only enqueues the catalog request; the
        // result arrives later in a callback.
        requestCatalog

        findViewById<QMUIButton>(R.id.submitForm).setOnClickListener {
                // Reset before each attempt so results from an earlier try cannot count. Without
                // this, a video that succeeded last time plus a new image success would submit a
                // half-finished set.
                videoOk = false
                imageOk = false
                resourceModes.clear()

                val titleText = findViewById<EditText>(R.id.titleEdit)
                if (titleText.text != null && titleText.text.length == 0) {
                    ToastUtil.show(this, "标题不能为空")
                    return@setOnClickListener
                }

                val contentText = findViewById<EditText>(R.id.editContent)
                if (contentText.text != null && contentText.text.length == 0) {
                    ToastUtil.show(this, "简介不能为空")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtil.show(this, "请先选择一个视频")
                    return@setOnClickListener
                }
                // Both uploads start together and finish in any order. If one fails, its flag
                // stays false, so submitAll never runs even if the other succeeds.
                dialog?.show()
                uploadImage()
                uploadVideo()
            }
            // A video Uri passed under the ACTION_ATTACH_DATA key is loaded off the main thread as
            // the screen opens. This works as if the user had picked that video.
            val videoUri = intent.getParcelableExtra<Uri>(Intent.ACTION_ATTACH_DATA)
            if (videoUri != null) {
                doAsync {
                    queryVideoInfo(videoUri)
                }
            }
    }

    override fun moreClicked() {
        super.moreClicked()

    }

    private val requestCatalog: Unit
        get() {
            // The first catalog in the returned list becomes catalogId. A response only counts
            // when the body is present and returnCode is "0000".
            CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid), 29).enqueue(object :
                Callback<CatalogListBeen?> {
                override fun onResponse(
                    call: Call<CatalogListBeen?>,
                    response: Response<CatalogListBeen?>
                ) {
                    // Callbacks return early once isFinish is true, so they touch no views or
                    // state after that. Every callback below does the same.
                    if (isFinish) return
                    val catalogListBeen = response.body()
                    if (catalogListBeen != null && "0000" == catalogListBeen.returnCode) {
                        if (catalogListBeen.returnData != null) {
                            val catalog: List<Catalog>? = catalogListBeen.returnData.catalog
                            if (catalog != null && catalog.size > 0) {
                                catalogId = catalog.get(0).id
                            }
                        }
                    }
                }

                // On failure, or with no catalog, catalogId stays null. submitAll then stops and
                // shows the catalog error instead of sending the form.
                override fun onFailure(call: Call<CatalogListBeen?>, t: Throwable) {}
            })
        }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch does not check resultCode. It needs only a non-null data Intent, and it
        // returns so the media branches below are skipped.
        if (requestCode == 12358 && data != null) {
            poiInfo = data.getParcelableExtra<PoiInfo>("location")
            if (poiInfo != null) {
                val editText = findViewById<EditText>(R.id.location)
                // The address goes into the location field. submitAll reads that field, so the
                // user can still edit it.
                editText.setText(poiInfo!!.address)
            }
            return
        }
        // Request codes 1 and 2 return a video and 3 returns a cover image.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK && data?.data != null) {
            doAsync {
                queryVideoInfo(data.data!!)
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data?.data != null) {
            doAsync {
                queryImageInfo(data.data!!)
            }
        }
    }

    /**
     * Turns a content Uri into a file path with a MediaStore query. It then takes a frame near
     * time 0 as the default cover, saves it through BitmapUtil under a timestamp name, and shows
     * it on the UI thread. Any exception is printed and swallowed, so the screen simply keeps its
     * previous state.
     */
    fun queryVideoInfo(uri: Uri) {
        var cursor: Cursor? = null
        var media: MediaMetadataRetriever? = null
        try {
            cursor = contentResolver.query(
                uri,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA),
                null,
                null,
                null
            )
            if (cursor != null) {
                // Only the first row is read, since a single-item Uri is expected.
                cursor.moveToFirst()
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                media = MediaMetadataRetriever()
                // Frame extraction needs a real file path, which is why the DATA column is queried
                // instead of streaming the Uri.
                media.setDataSource(videoPath)
                thumbnail = media.getFrameAtTime(0)
                thumbnailPath = BitmapUtil.saveMyBitmap(thumbnail, System.currentTimeMillis().toString())
                Log.w("APP", title.toString())
                runOnUiThread {
                    findViewById<ImageView>(R.id.videoImage).setImageBitmap(
                        thumbnail
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Both native resources are released on success and on failure alike.
            media?.release()
            cursor?.close()
        }
    }

    /**
     * Resolves a picked image Uri to a file path and shows it with Glide. The Video column
     * constants are used, but they share their names with MediaStore's common media columns, so
     * the same DATA column is read for images.
     */
    private fun queryImageInfo(uri: Uri) {
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                uri,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA),
                null,
                null,
                null
            )
            if (cursor != null) {
                cursor.moveToFirst()
                thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                Log.w("APP", title.toString())
                runOnUiThread {
                    Glide.with(this).load(thumbnailPath).into(findViewById<ImageView>(R.id.videoImage))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    private fun uploadImage() {
        // The guard checks videoPath, not thumbnailPath. It relies on the cover having been set
        // when the video was loaded.
        if (videoPath != null && videoPath!!.length > 0) {
            val file = File(thumbnailPath)
            val partMap: MutableMap<String?, RequestBody?> =
                HashMap<String?, RequestBody?>()
            val tenantID = CMSApi.convertToRequestBody(getString(R.string.tenantid))
            partMap["TenantID"] = tenantID
            CMSApi.getBlApi()
                .uploadImg(partMap, CMSApi.filesToMultipartBodyParts(listOf(file)))
                .enqueue(object : retrofit2.Callback<SubmitImageReturnData?> {
                    override fun onResponse(
                        call: Call<SubmitImageReturnData?>,
                        response: Response<SubmitImageReturnData?>
                    ) {
                        if (isFinish) return
                        try {
                            // The body is dereferenced with !! and the first data item is read
                            // directly. A null body or an empty list therefore throws and ends up
                            // in the catch below, which reports it as an upload failure.
                            if (response.body()!!.state == 200) {
                                val data: MutableList<ImageReturnData> = response.body()!!.data
                                val url = data.get(0).url
                                val fileName = data.get(0).filename
                                val width = data.get(0).width
                                val height = data.get(0).height
                                // The third argument is 1 for the image entry and 2 for the video
                                // entry in uploadVideo, which tells the two apart in the resource
                                // array.
                                val mode = ResourceMode(
                                    url,
                                    fileName,
                                    1,
                                    "",
                                    width,
                                    height
                                )
                                resourceModes.add(mode)
                                imageOk = true
                                // Both callbacks run on the main thread, so whichever sets its
                                // flag second sees the other's flag and calls submitAll exactly
                                // once.
                                if (imageOk && videoOk) {
                                    submitAll()
                                }
                            } else {
                                dialog?.dismiss()
                                Utility.showToast(
                                    this@PublishSmallVideoActivity,
                                    getString(R.string.baoliao_upload_image_fail)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            dialog?.dismiss()
                            Utility.showToast(
                                this@PublishSmallVideoActivity,
                                getString(R.string.baoliao_upload_image_fail)
                            )
                        }
                    }

                    override fun onFailure(
                        call: Call<SubmitImageReturnData?>,
                        t: Throwable
                    ) {
                        if (isFinish) return
                        dialog?.dismiss()
                        Utility.showToast(
                            this@PublishSmallVideoActivity,
                            getString(R.string.baoliao_upload_image_fail)
                        )
                    }
                })
        }
    }

    private fun uploadVideo() {
        val partMap: MutableMap<String?, RequestBody?> =
            HashMap<String?, RequestBody?>()
        val tenantID = VMSApi.convertToRequestBody(getString(R.string.tenantid))
        partMap["TenantID"] = tenantID
        // TenantID and type are sent both as multipart parts and in the URL query string.
        partMap["type"] = VMSApi.convertToRequestBody("video")
        val uploadUrl =
            "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=" + "video"
        VMSApi
            .getVmsVideoApi()!!
            .uploadVideo(
                uploadUrl,
                partMap,
                VMSApi.filesToMultipartBodyParts(listOf(File(videoPath))),
            ).enqueue(object : Callback<SubmitVideoReturnData?> {
                override fun onResponse(
                    call: Call<SubmitVideoReturnData?>,
                    response: Response<SubmitVideoReturnData?>
                ) {
                    if (isFinish) return
                    try {
                        // The video service reports success with the boolean isState, not the
                        // numeric state 200 used by the image upload.
                        if (response.body()!!.isState) {
                            val datas: MutableList<VideoReturnData> = response.body()!!.data
                            val data = datas.get(0)
                            val url = data.url
                            val fileName = data.filename
                            val width = data.width
                            val height = data.height
                            val mode = ResourceMode(url, fileName, 2, "", width, height)
                            resourceModes.add(mode)
                            videoOk = true
                            if (imageOk && videoOk) {
                                submitAll()
                            }
                        } else {
                            dialog?.dismiss()
                            Utility.showToast(
                                this@PublishSmallVideoActivity,
                                getString(R.string.baoliao_upload_video_fail)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dialog?.dismiss()
                        Utility.showToast(
                            this@PublishSmallVideoActivity,
                            getString(R.string.baoliao_upload_video_fail)
                        )
                    }
                }

                override fun onFailure(
                    call: Call<SubmitVideoReturnData?>,
                    t: Throwable
                ) {
                    if (isFinish) return
                    dialog?.dismiss()
                    Utility.showToast(
                        this@PublishSmallVideoActivity,
                        getString(R.string.baoliao_upload_video_fail)
                    )
                }
            })
    }

    private fun submitAll() {
        // catalogId may still be null if the catalog request failed or has not answered yet. In
        // that case the submit stops here and the uploaded files are not used.
        if (TextUtils.isEmpty(catalogId)) {
            dialog?.dismiss()
            ToastUtil.show(this, R.string.baoliao_get_catalog_fail)
            return
        }
        // The list is serialised to JSON and parsed back into a fastjson array. Its toString below
        // produces the resource array text the form sends.
        val array: com.alibaba.fastjson.JSONArray? = JSON.parseArray(JSON.toJSONString(resourceModes))
        val userInfo: UserInfo = UserInfo.getUserInfo(this)
        val contentText =
            findViewById<EditText>(R.id.editContent).text.toString()
        var nickName =
            findViewById<EditText>(R.id.nickName).text.toString()
        // The name falls back from the typed field to realName, then to nickname. For example, an
        // empty field with an empty realName sends the account nickname.
        if (TextUtils.isEmpty(nickName)) {
            nickName = userInfo.realName
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = userInfo.nickname
        }
        val mobile = userInfo.mobile
        var locationTxt =
            findViewById<EditText>(R.id.location).text.toString()
        // An empty location field falls back to the globally cached address, and to "" if there is
        // none.
        if (TextUtils.isEmpty(locationTxt)) {
            locationTxt = if (AppFactoryGlobalConfig.locationAddress != null) {
                AppFactoryGlobalConfig.locationAddress.address.toString()
            } else {
                ""
            }
        }
        CMSApi
            .getBlApi()
            .addRevelation(
                getString(R.string.tenantid),
                catalogId,
                contentText,
                "0",
                nickName,
                nickName,
                array.toString(),
                "App",
                "8",
                userInfo.mobile,
                userInfo.avatar,
                "",
                "android",
                "",
                "0",
                mobile,
                "0",
                findViewById<EditText>(R.id.titleEdit).text.toString(),
                userInfo.userid,
                locationTxt,
                (if (poiInfo != null) (if (poiInfo!!.location != null) poiInfo!!.location.latitude else AppFactoryGlobalConfig.latitude) else AppFactoryGlobalConfig.latitude).toString() + "",
                (if (poiInfo != null) (if (poiInfo!!.location != null) poiInfo!!.location.longitude else AppFactoryGlobalConfig.longitude) else AppFactoryGlobalConfig.longitude).toString() + "",
            ).enqueue(object : Callback<SubmitRevelationReturnData?> {
                override fun onResponse(
                    call: Call<SubmitRevelationReturnData?>,
                    response: Response<SubmitRevelationReturnData?>
                ) {
                    if (isFinish) return
                    dialog?.dismiss()
                    // Any earlier sensitive-word highlight is cleared first, so only the latest
                    // response decides the field backgrounds.
                    findViewById<EditText>(R.id.editContent).setBackgroundColor(Color.TRANSPARENT)
                    findViewById<EditText>(R.id.titleEdit).setBackgroundColor(Color.TRANSPARENT)
                    // "0000" shows the server's description and closes the screen. "0001" keeps
                    // the screen open and marks both text fields for editing.
                    if ("0000" == response.body()?.returnCode) {
                        Utility.showToast(
                            this@PublishSmallVideoActivity,
                            response.body()!!.returnDesc
                        )
                        finish()
                    } else if ("0001" == response.body()?.returnCode) {
                        Utility.showToast(
                            this@PublishSmallVideoActivity,
                            "内容存在敏感词，请修改后再次提交"
                        )
                        findViewById<EditText>(R.id.titleEdit)
                            .setBackgroundResource(R.drawable.baoliao_incorrect_word_bg)
                        findViewById<EditText>(R.id.editContent)
                            .setBackgroundResource(R.drawable.baoliao_incorrect_word_bg)
                    } else {
                        // With a null body, returnDesc is null and the toast text ends in "null".
                        Utility.showToast(
                            this@PublishSmallVideoActivity,
                            "上传失败 " + response.body()?.returnDesc
                        )
                        Log.w("Appfac", response.body()?.returnDesc.toString())
                    }
                }

                override fun onFailure(
                    call: Call<SubmitRevelationReturnData?>,
                    t: Throwable
                ) {
                    if (isFinish) return
                    dialog?.dismiss()
                    Utility.showToast(this@PublishSmallVideoActivity, "上传失败")
                }
            })
    }

    /**
     * Hex colour string handed to the base activity through this override.
     */
    override fun getContent_show_top_color(): String {
        return "#333333"
    }
}
