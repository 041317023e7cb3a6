package com.fenralia.app.newsmodule.utils;

/**
 * Holds the like state of the comment whose popup is about to open.
 */
public class CommentPopFactroy {
    /**
     * One instance for the whole process. pKey keeps its last value between popups until set
     * again.
     */
    private static final CommentPopFactroy instance = new CommentPopFactroy();

    /**
     * Like state of the comment (1 liked, 0 not).
     */
    public int pKey;

    public static CommentPopFactroy getInstance() {
        return instance;
    }
}
