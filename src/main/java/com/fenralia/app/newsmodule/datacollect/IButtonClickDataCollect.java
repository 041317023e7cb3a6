package com.fenralia.app.newsmodule.datacollect;

/**
 * Button clicks of a page that are sent to the data collector.
 */
public interface IButtonClickDataCollect {
    void initButtonClick();

    void collectComment(String clickButtonName, String clickButtonId, String pageId);

    void collectForward(String clickButtonName, String clickButtonId, String desc, String pageId, String painId, String imgUrl);

    void collectLike(boolean isLike, String pageName, String extra);

    /**
     * isFollow separates a follow from an unfollow of the media given by mediaName and mediaId.
     */
    void collectAttention(boolean isFollow, String mediaName, String mediaId);
}
