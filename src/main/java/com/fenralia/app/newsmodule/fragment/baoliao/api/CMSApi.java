/*
 * Builds and caches one Retrofit client for the revelation endpoints, whose base address comes
 * from the "cms" entry of the app's server config. It also turns files and strings into multipart
 * parts for the upload endpoint. getBlApi lazily calls init, which sets 10-second timeouts,
 * installs AdApiInterceptor, patches a non-http address in the shared config and creates the BLApi
 * proxy that callers build Call objects from. Every request passes through AdApiInterceptor, which
 * first writes the whole body into memory; for ProgressRequestBody parts that write is the silent
 * pass, so progress is reported only during the later network write.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.util.Log;
import android.webkit.URLUtil;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoDetailListReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit Api
 */

public class CMSApi {
	public static String SSP_ID = "1";

	/**
	 * Cached proxy shared by all callers; it is replaced whenever init runs and is read by
	 * getBlApi.
	 */
	static CMSApi.BLApi blApi;

	/**
	 * Calling it again rebuilds the client from the current config value; it holds the
	 * CMSApi.class lock, the same monitor getBlApi takes.
	 */
	public static synchronized void init() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//设置网络请求的timeout时间
		builder.readTimeout(10000, TimeUnit.MILLISECONDS);
		builder.addInterceptor(new AdApiInterceptor());

		//网络读取连接超时
		builder.connectTimeout(10000, TimeUnit.MILLISECONDS);


		// Used only for the check; the base URL below rereads the config, so it picks up the
		// rewritten value.
		String url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms;

		// Only http or https addresses pass; anything else falls into the branch below and is
		// rewritten in place under the placeholder http://appfac/ base.
		if(!URLUtil.isNetworkUrl(url)){
			Log.w("APPTAG", "爆尿后台接口地址没有配置");
			AppFactoryGlobalConfig.ServerAppConfigInfo sacinfo = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application);
			sacinfo.cms = "http://appfac/"+AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms;
		}
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms + "/")
				.addConverterFactory(GsonConverterFactoryX.create())
				.client(builder.build())
				.build();
		if (blApi != null) {
			blApi= null;
		}
		blApi = retrofit.create(CMSApi.BLApi.class);

	}


	/**
	 * Lazily creates the proxy on first use; the null check and init share the class lock (init's
	 * synchronized simply re-enters it), so concurrent first calls build a single proxy.
	 */
	public static CMSApi.BLApi getBlApi() {
		synchronized(CMSApi.class) {
			if (blApi== null) {
				init();
			}
		}
		return blApi;
	}


	public interface BLApi {
		//根据categories获取小视频列表
		@FormUrlEncoded
		@POST("api/com/revelation/getRevelationList")
		Call<SmallVideoListReturnData> getSmallVideoList(@Field("tenantId") String TenantID, @Field("keyword") String keyword, @Field("types") String type, @Field("page") int page, @Field("pagesize") int size, @Field("catalogids") String catalogids);

		/**
		 * Each PartMap entry becomes its own part named by its key, and values can be built with
		 * convertToRequestBody; the file parts come from a filesToMultipartBodyParts overload.
		 */
		@POST("api/revelation/uploadImg")
		@Multipart
		Call<SubmitImageReturnData> uploadImg(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

		//根据categories获取我的视频列表
		@FormUrlEncoded
		@POST("/api/com/revelation/getMyRevelationList")
		Call<SmallVideoListReturnData> getMySmallVideoList(@Field("tenantId") String TenantID, @Field("uid") String uid, @Field("status") String status, @Field("type") String type, @Field("page") int page, @Field("pagesize") int size);

		//按ID获取详情
		@GET("/api/com/revelation/getRevelationDetail")
		Call<SmallVideoDetailListReturnData> getRevelationDetail(@Query("tenantId") String tenantId, @Query("ids") String ids, @Query("type") int type, @Query("uid") String uid);

		/**
		 * Every argument is sent as a form field; Retrofit leaves out fields whose value is null.
		 */
		@POST("api/com/revelation/add")
		@FormUrlEncoded
		Call<SubmitRevelationReturnData> addRevelation(@Field("TenantID") String TenantID, @Field("catalogId") String catalogId,
													   @Field("content") String content, @Field("isPublic") String isPublic,
													   @Field("nickname") String nickname, @Field("realname") String realname,
													   @Field("resourceList") String resourceList, @Field("source") String source,
													   @Field("type") String type, @Field("tipMemberPhone") String tipMemberPhone,
													   @Field("avatar") String avatar, @Field("desc") String desc,
													   @Field("devices") String devices, @Field("email") String email,
													   @Field("isanonymous") String isanonymous, @Field("phone") String phone,
													   @Field("showphoneflag") String showphoneflag, @Field("title") String title,
													   @Field("uid") String uid, @Field("location") String location,
													   @Field("x") String x, @Field("y") String y);


		/**
		 * Two overloads hit the same path; this one omits the type query parameter entirely.
		 */
		@GET("api/com/revelation/getRevelationCatalogList")
		@Headers({"Content-type:application/json;charset=UTF-8"})
		Call<CatalogListBeen> getRevelationCatalogList(@Query("TenantID") String TenantID);

		@GET("api/com/revelation/getRevelationCatalogList")
		@Headers({"Content-type:application/json;charset=UTF-8"})
		Call<CatalogListBeen> getRevelationCatalogList(@Query("TenantID") String TenantID, @Query("type") int type);

	}

	/**
	 * 单个文件上传
	 * @param files
	 * @return
	 */
	public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
		// Each file becomes a part named "file" carrying its own file name, declared image/png
		// whatever its real format. Part order follows the input list, and an empty input gives an
		// empty result.
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (File file : files) {
			RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
			parts.add(part);
		}
		return parts;
	}

	/**
	 * 单个文件上传
	 * @param files
	 * @return
	 */
	public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<File, ProgressRequestBody.UploadCallbacks> files) {
		// Each file gets a ProgressRequestBody that reports to its own callbacks; part order
		// follows the map's iteration order.
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (Map.Entry<File, ProgressRequestBody.UploadCallbacks> fileUploadCallbacksEntry : files.entrySet()) {
			ProgressRequestBody.UploadCallbacks uploadCallbacks = fileUploadCallbacksEntry.getValue();
			ProgressRequestBody body = new ProgressRequestBody(fileUploadCallbacksEntry.getKey(), MediaType.parse("image/png"), fileUploadCallbacksEntry.getKey().getName(), uploadCallbacks);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileUploadCallbacksEntry.getKey().getName(), body);
			parts.add(part);
		}
		return parts;
	}

	/**
	 * 单个文件上传
	 * @param files
	 * @param callbacksMap
	 * @return
	 */
	public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> callbacksMap) {
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (Map.Entry<LocalMediaWithState, File> mediaFileEntry : files.entrySet()) {
			// Callbacks are looked up by the same media key. A missing entry gives a null
			// listener, which ProgressRequestBody checks before every callback, so that file
			// uploads without reports.
			ProgressRequestBody.UploadCallbacks uploadCallbacks = callbacksMap.get(mediaFileEntry.getKey());
			ProgressRequestBody body = new ProgressRequestBody(mediaFileEntry.getValue(), MediaType.parse("image/png"), mediaFileEntry.getValue().getName(), uploadCallbacks);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", mediaFileEntry.getValue().getName(), body);
			parts.add(part);
		}
		return parts;
	}


	public static RequestBody convertToRequestBody(String content) {
		// Wraps a plain value as a text/plain body, suited to the PartMap of uploadImg.
		RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);
		return body;
	}

	/**
	 * 自定义的拦截器
	 */
	static class AdApiInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			//原始的请求类
			Request.Builder builder = chain.request().newBuilder();
			RequestBody requestBody = chain.request().body();
			FormBody.Builder newFormBody = null;
			if (requestBody != null) {
				// Writes the entire body, file parts included, into memory. For a
				// ProgressRequestBody this is its first writeTo, which sets its flag so that
				// progress callbacks fire only on the later network write.
				Buffer requestBuffer = new Buffer();
				requestBody.writeTo(requestBuffer);
				Charset charset = Charset.forName("UTF-8");
				MediaType contentType = requestBody.contentType();
				if (contentType != null) {
					contentType.charset(charset);
				}

				if (requestBody instanceof FormBody) {
					newFormBody = new FormBody.Builder();

					FormBody oldFormBody = (FormBody) requestBody;
					for (int i = 0; i < oldFormBody.size(); i++) {
						newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
					}
					builder.method(chain.request().method(), newFormBody.build());
				}
			} else {

				// With no body, the request is rebuilt with the same URL and method, so it goes
				// out as before.
				URL url = new URL(chain.request().url().toString());
				builder.method(chain.request().method(), chain.request().body());
				builder.url(url);
			}
			//返回请求的response
			return chain.proceed(builder.build());
		}
	}

}
