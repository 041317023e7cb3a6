/*
 * Wires like buttons to AddLikeDataInvoke and fans the request results out to views. Each
 * presenter owns one invoker whose callback is the presenter itself, so success and fault are
 * forwarded to every registered ILikesNumUpdate in list order. The static initLikes helpers fill
 * like-count TextViews from the article's support count and attach a LikeOnClickListener. The
 * listener picks add or cancel from the button's selected state and article or BaoLiao from a
 * flag. For users who are not logged in it falls back to a guest like or the login prompt. The
 * listener reads the view's selected state but never changes it.
 */
package com.fenralia.app.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.datacollect.IButtonClickLike;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsLikePresenter implements
		DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {

	/**
	 * Receivers notified on each result; there can be several when the varargs constructor is
	 * used.
	 */
	public List<ILikesNumUpdate> likesNumUpdate = new ArrayList<>();

	public AddLikeDataInvoke addLikeDataInvoke;

	/**
	 * 是否点赞
	 */
	public int isSupport;

	public NewsLikePresenter(Context context, ILikesNumUpdate likesNumUpdate) {
		// Passing this as the callback means results arrive at success or fault below.
		this.addLikeDataInvoke = new AddLikeDataInvoke(this, context);
		this.likesNumUpdate.add(likesNumUpdate);
	}

	public NewsLikePresenter(Context context,
			ILikesNumUpdate... likesNumUpdates) {
		addLikeDataInvoke = new AddLikeDataInvoke(this, context);
		// A null varargs array leaves the list empty instead of throwing.
		for (int i = 0; likesNumUpdates != null && i < likesNumUpdates.length; i++) {
			this.likesNumUpdate.add(likesNumUpdates[i]);
		}
	}

	@Override
	public void success(AddLikeDataInvoke.AddLikeDataReciver dataReciver) {
		for (ILikesNumUpdate updateLikes : likesNumUpdate) {
			updateLikes.updateLikesSuccess(dataReciver);
		}
	}

	@Override
	public void fault(Object error) {
		for (ILikesNumUpdate updateLikes : likesNumUpdate) {
			updateLikes.updateLikesFault(error);
		}
	}

	/**
	 * On each click, chooses between like, unlike, guest like and the login prompt.
	 */
	public static class LikeOnClickListener implements View.OnClickListener {

		protected AddLikeDataInvoke invoker;
		protected long articleId;
		protected Context context;
		protected View like;
		private boolean isBaoliao;

		ArticleItem articleItem;

		public LikeOnClickListener(AddLikeDataInvoke invoker, Context context,
								   ArticleItem articleItem, View like, boolean isBaoliao) {
			super();
			this.invoker = invoker;
			this.context = context;
			// The id is captured once here and used for cancel calls, while add calls use the
			// whole articleItem.
			this.articleId = articleItem.getId();
			this.like = like;
			this.isBaoliao = isBaoliao;
			this.articleItem = articleItem;
		}

		/**
		 * Stays 1 when the five-argument constructor is used; the six- and seven-argument forms
		 * override it.
		 */
		private int mLikeType = 1;

		public LikeOnClickListener(AddLikeDataInvoke invoker, Context context,
								   ArticleItem articleItem, View like, boolean isBaoliao, int likeType) {
			this(invoker, context, articleItem, like, isBaoliao);
			mLikeType = likeType;
		}

		public LikeOnClickListener(AddLikeDataInvoke invoker, Context context,
								   ArticleItem articleItem, View like, boolean isBaoliao, int likeType, IButtonClickLike iButtonClickLike) {
			this(invoker, context, articleItem, like, isBaoliao, likeType);
		}

		@Override
		public void onClick(View v) {
			UserInfo uesrinfo = UserInfo.getUserInfo(context);
			// Ignores the click while the shared invoker still has a request in flight.
			if (!invoker.isHaveResult()) {
				return;
			}
			if (uesrinfo.isLogin()) {
				// A selected view means the item is already liked, so the click cancels the like.
				if (like.isSelected()) {
					if (isBaoliao) {
						invoker.cancelNewsLikeBaoLiao(articleId,
								uesrinfo.getUserid(), mLikeType);
					} else {
						invoker.cancelNewsLike(articleId, uesrinfo.getUserid(), mLikeType);
					}
				} else {
					if (isBaoliao) {
						invoker.addNewsLikeBaoLiao(articleItem,
								uesrinfo.getUserid(), mLikeType);
					} else {
						invoker.addNewsLike(v.getContext(),articleItem, uesrinfo.getUserid(), mLikeType);
					}

				}

			} else {
				// Guests may like when this server config value is 1, and the request is sent with
				// an empty uid; this branch only adds, so guests never cancel.
				if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getTouristSupport() == 1) {
					if (isBaoliao) {
						invoker.addNewsLikeBaoLiao(articleItem, "", mLikeType);
					} else {
						invoker.addNewsLike(v.getContext(),articleItem, "", mLikeType);
					}
				} else {
					// Any other value shows the please-login toast and starts login.
					intoLogin(context);
				}
			}
		}

	}

	public static void initLikes(final AddLikeDataInvoke invoker, View likes,
								 TextView mColumnLikeNum, ArticleItem articleItem, final Context conetxt) {
		initLikes(invoker, likes, mColumnLikeNum, articleItem, conetxt, false,
				1);
	}

	public static void initLikes(final AddLikeDataInvoke invoker, View likes,
								 TextView mColumnLikeNum, ArticleItem articleItem, final Context conetxt,
								 boolean isBaoliao, int likeType) {
		// Negative counts are clamped, so -3 is shown as "0".
		long supcount = articleItem.getSupportCount();
		if (supcount <= 0) {
			supcount = 0;
		}

		if (mColumnLikeNum != null) {

			// A zero count hides the number but still sets its text to "0".
			if (supcount <= 0) {
				mColumnLikeNum.setSelected(false);
				mColumnLikeNum.setVisibility(View.INVISIBLE);
			} else {
				mColumnLikeNum.setVisibility(View.VISIBLE);
			}
			mColumnLikeNum.setText(String.valueOf(supcount));

		}

		// The listener receives the likes view itself, so that view's selected state decides add
		// versus cancel.
		likes.setOnClickListener(new LikeOnClickListener(invoker, conetxt,
				articleItem, likes, isBaoliao, likeType));
	}

	/**
	 * Array form: unlike the single-view form, a zero count only unselects the TextViews without
	 * hiding them, and each ImageView gets its own listener with likeType 1.
	 */
	public static void initLikes(final AddLikeDataInvoke invoker,
								 ImageView likes[], TextView mColumnLikeNum[], ArticleItem articleItem,
								 final Context conetxt, boolean isBaoliao) {
		long supcount = articleItem.getSupportCount();
		if (supcount <= 0) {
			supcount = 0;
		}

		if (supcount <= 0) {
			for (TextView textView : mColumnLikeNum) {
				textView.setSelected(false);
			}
		} else {
			for (TextView textView : mColumnLikeNum) {
				textView.setVisibility(View.VISIBLE);
			}
		}
		for (TextView textView : mColumnLikeNum) {
			textView.setText(String.valueOf(supcount));
		}

		for (ImageView imageView : likes) {
			imageView.setOnClickListener(new LikeOnClickListener(invoker,
					conetxt, articleItem, imageView, isBaoliao));
		}
	}

	public static void intoLogin(Context context) {
		ToastUtil.show(context, R.string.please_login);
		LoginUtils.invokeLogin(context);
	}

	public int getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}
}
