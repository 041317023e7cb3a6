// Stand-in for the ShanShiPin SDK's live component row: the adapter only creates it, so it binds nothing.
package com.chinamcloud.project.shanshipin.listadpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ShanShiPinLiveComponent extends RecyclerView.ViewHolder {
    public ShanShiPinLiveComponent(View itemView) {
        super(itemView);
    }
}
