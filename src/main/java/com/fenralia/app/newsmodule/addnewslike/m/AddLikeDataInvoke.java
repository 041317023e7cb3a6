/*
 * Sends like and unlike requests for articles and for "BaoLiao" items through DataInvokeUtil.
 * Every request is routed to the one LikeHandle built in the constructor, which forwards the
 * outcome to the caller's callback. A single haveResult flag is cleared whenever a request is sent
 * and set again by LikeHandle on success, failure or other data, so callers can check isHaveResult
 * to ignore taps while a request is pending. Likes are also reported to AnalysisUtils, and article
 * likes to AcquisitionManager as a favor event. destory drops the stored context.
 */
package com.fenralia.app.newsmodule.addnewslike.m;

import android.content.Context;

import com.chinamcloud.collect.AcquisitionManager;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddLikeDataInvoke extends BaseDataInvoker {
	/**
	 * True when no request is outstanding; it starts true so the first call is allowed.
	 */
	boolean haveResult = true;
	Context mContext;

	public boolean isHaveResult() {
		return haveResult;
	}

	/**
	 * Parsed like response: supportCount is read only when state is true and a data object exists,
	 * otherwise it stays 0, and the whole response is kept in orginData either way.
	 */
	public static class AddLikeDataReciver implements IJsonParsable {
		public boolean state;// 状态。
		public int supportCount;// 当前评论赞数量
		public JSONObject orginData;

		@Override
		public void readFromJson(JSONObject val) {
			state = val.optBoolean("state", false);
			if (state) {
				JSONObject data = val.optJSONObject("data");
				if (data != null) {
					supportCount = data.optInt("supportCount", 0);
				}
			}
			this.orginData = val;
		}

		@Override
		public void responseHeader(Header[] headers) {

		}
	}

	public AddLikeDataInvoke(
			DataInvokeCallBack<AddLikeDataReciver> dataInvokeCallBack, Context context) {
		super();
		// The same handler serves every request from this invoker, so all results update
		// haveResult on this object.
		dataReciver = new LikeHandle(dataInvokeCallBack);
		mContext = context;
	}

	/**
	 * 添加文章点赞
	 *
	 * @param context
	 * @param articleItem
	 * @param uid
	 */
	public void addNewsLike(Context context, ArticleItem articleItem, String uid) {
		// Article likes default likeType to 1.
		addNewsLike(context,articleItem, uid, 1);
	}

	/**
	 * 添加文章点赞
	 *
	 * @param context
	 * @param articleItem
	 * @param uid
	 */
	public void addNewsLike(Context context, ArticleItem articleItem, String uid, int likeType) {
		// Cleared before the request so a second tap is blocked until LikeHandle reports back.
		haveResult = false;

		// Uses the context given to the constructor; the context argument is only passed to
		// UserInfo below.
		AnalysisUtils.likeAnalysis(mContext,articleItem);

		DataInvokeUtil.articlepointslike(articleItem.getId(), uid, likeType, dataReciver,
				new AddLikeDataReciver());

		if (articleItem == null) {
			return;
		}
		// Reports the like as a favor event, with the article id as a string and the domain taken
		// from the article URL.
		AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(context),
				articleItem.getId() + "",
				DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl()
				, articleItem.getTitle(), articleItem.getContent());

	}

	/**
	 * 取消文章点赞
	 *
	 * @param articleId
	 * @param uid
	 */
	public void cancelNewsLike(long articleId, String uid) {
		cancelNewsLike(articleId, uid, 1);
	}

	/**
	 * 取消文章点赞
	 *
	 * @param articleId
	 * @param uid
	 */
	public void cancelNewsLike(long articleId, String uid, int likeType) {
		haveResult = false;

		DataInvokeUtil.cancelArticlepointslike(articleId, uid, likeType, dataReciver,
				new AddLikeDataReciver());
	}

	/**
	 * 添加爆料点赞
	 */
	public void addNewsLikeBaoLiao(ArticleItem articleItem, String uid) {
		// BaoLiao likes default likeType to 5, where article likes use 1.
		addNewsLikeBaoLiao(articleItem, uid, 5);
	}

	/**
	 * 添加爆料点赞
	 */
	public void addNewsLikeBaoLiao(ArticleItem articleItem, String uid, int likeType) {
		haveResult = false;

		AnalysisUtils.likeAnalysis(mContext,articleItem);

		DataInvokeUtil.articlepointslike(articleItem.getId(), uid, likeType, dataReciver,
				new AddLikeDataReciver());
	}

	/**
	 * 取消爆料点赞
	 */
	public void cancelNewsLikeBaoLiao(long iid, String uid) {
		cancelNewsLikeBaoLiao(iid, uid, 5);
	}

	/**
	 * 取消爆料点赞
	 */
	public void cancelNewsLikeBaoLiao(long iid, String uid, int likeType) {
		haveResult = false;
		DataInvokeUtil.cancelArticlepointslike(iid, uid, likeType, dataReciver,
				new AddLikeDataReciver());
	}

	/**
	 * Each terminal outcome resets haveResult before passing the result to the base handler, so
	 * the busy flag clears whichever path the response takes.
	 */
	class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver> {
		public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> callback) {
			super(callback);
		}

		@Override
		public void Suceess(AddLikeDataReciver dataReciver) {
			haveResult = true;
			super.Suceess(dataReciver);
		}

		@Override
		public void Failure(Object httpException) {
			haveResult = true;
			super.Failure(httpException);
		}

		@Override
		public void otherData(String orginData) {
			haveResult = true;
			super.otherData(orginData);
		}

	}

	@Override
	public void destory() {
		super.destory();
		// Cleared so the invoker stops holding the Context once destroyed.
		mContext = null ;
	}
}
