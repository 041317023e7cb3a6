/*
 * Builds and caches one Retrofit client for the video upload backend at the config's "vms"
 * address, and turns video files and strings into multipart parts for it. getVmsVideoApi lazily
 * runs init, which sets 10-second timeouts, installs this class's own AdApiInterceptor and creates
 * the VmsVideoApi proxy. The interceptor writes each body fully into memory before sending, so a
 * whole video is buffered; that write is also the silent first pass of any ProgressRequestBody
 * part, which leaves progress reporting to the network write. Unlike CMSApi, the configured
 * address is used as is, with no http check.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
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
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 云点播 Retrofit Api
 */

public class VMSApi {
	public static String SSP_ID = "1";

	/**
	 * Cached proxy, replaced on each init and read by getVmsVideoApi.
	 */
	static VMSApi.VmsVideoApi vmsVideoApi;

	public static synchronized void init() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//设置网络请求的timeout时间
		builder.readTimeout(10000, TimeUnit.MILLISECONDS);
		builder.addInterceptor(new VMSApi.AdApiInterceptor());

		//网络读取连接超时
		builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

		// The appended "/" meets Retrofit's rule that a base URL ends with a slash.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).vms + "/")
				.addConverterFactory(GsonConverterFactoryX.create())
				.client(builder.build())
				.build();
		if (vmsVideoApi != null) {
			vmsVideoApi= null;
		}
		vmsVideoApi = retrofit.create(VMSApi.VmsVideoApi.class);

	}


	/**
	 * The first call builds the proxy under the VMSApi.class lock, the same monitor init holds, so
	 * concurrent first calls create only one.
	 */
	public static VMSApi.VmsVideoApi getVmsVideoApi() {
		synchronized(VMSApi.class) {
			if (vmsVideoApi== null) {
				init();
			}
		}
		return vmsVideoApi;
	}


	public interface VmsVideoApi {
		@Multipart
		@POST
		Call<SubmitVideoReturnData> uploadVideo(@Url String path, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

	}


	/**
	 * 单个视频文件上传
	 * @param files
	 * @return
	 */
	public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (File file : files) {
			RequestBody body = RequestBody.create(MediaType.parse("video/*"), file);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
			parts.add(part);
		}
		return parts;
	}

	/**
	 * 给发布文章时的video视频文件动态添加进度显示
	 * @param files
	 * @param callbacksMap
	 * @return
	 */
	public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> callbacksMap) {
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (Map.Entry<LocalMediaWithState, File> mapFile : files.entrySet()) {
			// A media item with no entry in callbacksMap gets a null listener and uploads without
			// progress reports.
			ProgressRequestBody.UploadCallbacks uploadCallback = callbacksMap.get(mapFile.getKey());
			ProgressRequestBody body = new ProgressRequestBody(mapFile.getValue(), MediaType.parse("video/*"), mapFile.getValue().getName(), uploadCallback);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", mapFile.getValue().getName(), body);
			parts.add(part);
		}
		return parts;
	}


	public static RequestBody convertToRequestBody(String content) {
		// Builds a text/plain body for the PartMap of uploadVideo.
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
				// For a multipart video upload, this reads the entire file into memory and counts
				// as the first writeTo of each ProgressRequestBody part.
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

				URL url = new URL(chain.request().url().toString());
				builder.method(chain.request().method(), chain.request().body());
				builder.url(url);
			}
			//返回请求的response
			return chain.proceed(builder.build());
		}
	}

}
