package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Picks the place of a tip-off: an address field, filled with the last known address, and an OK
 * button that returns a PoiInfo (the address, at the last known coordinates) under "location".
 */
public class BaoLiaoLocationActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.baoliao_location_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择位置");
        final EditText address = findViewById(R.id.location);
        // Without a last known address the field starts empty and the user types one.
        if (AppFactoryGlobalConfig.locationAddress != null) {
            address.setText(AppFactoryGlobalConfig.locationAddress.address);
        }
        findViewById(R.id.locationOk).setOnClickListener(v -> {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.address = address.getText().toString();
            // The coordinates always come from the last known position; editing the address does
            // not move them.
            poiInfo.location = new LatLng(AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude);
            // The caller reads the PoiInfo back under the "location" key.
            setResult(RESULT_OK, new Intent().putExtra("location", poiInfo));
            finish();
        });
    }
}
