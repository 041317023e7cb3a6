package com.fenralia.app.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image entry of an article's image list: {"src": url}.
 */
public class JSImgItem {
    public String src;

    /**
     * A null src leaves the key out, since JSONObject.put with a null value removes it.
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("src", src);
    }
}
