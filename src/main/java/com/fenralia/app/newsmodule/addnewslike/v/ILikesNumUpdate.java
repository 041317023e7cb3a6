package com.fenralia.app.newsmodule.addnewslike.v;

import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * Receives the result of a like or unlike request.
 */
public interface ILikesNumUpdate {
    /**
     * The reply carries the new like count in supportCount.
     */
    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver dataReciver);

    /**
     * message may be a server reply in text or a connection error.
     */
    void updateLikesFault(Object message);
}
