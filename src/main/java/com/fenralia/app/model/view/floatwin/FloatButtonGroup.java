package com.fenralia.app.model.view.floatwin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenralia.app.assembly.util.GlideUtils;

import org.json.JSONObject;

/**
 * The floating button a list page shows when its data carries a "float_button" object
 * ({"image": picture url, "url": link opened on tap}).
 */
public class FloatButtonGroup extends AppCompatImageView {
    public static final String FIELD = "float_button";

    public FloatButtonGroup(Context context) {
        super(context);
    }

    public static boolean haveFloatField(JSONObject data) {
        // Both a null data object and a missing or non-object "float_button" give false.
        return data != null && data.optJSONObject(FIELD) != null;
    }

    public void setData(JSONObject data) {
        // Call only after haveFloatField(data) holds: button is used here without a null check.
        JSONObject button = data.optJSONObject(FIELD);
        // The link is read once here, so a later change to data does not alter the tap.
        final String url = button.optString("url");
        GlideUtils.loadUrl(button.optString("image"), this, null, null);
        setOnClickListener(v -> {
            // With no "url" the button still shows its image, but a tap does nothing.
            if (!TextUtils.isEmpty(url)) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
