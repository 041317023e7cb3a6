package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Reply of an image upload; state 200 is success.
 */
public class SubmitImageReturnData {

    /**
     * 200 means success; a missing field reads as 0, which counts as failure.
     */
    public int state;

    public List<ImageReturnData> data;
}
