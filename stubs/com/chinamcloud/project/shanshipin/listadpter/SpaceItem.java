// Stand-in for the shanshipin module's SpaceItem (com.chinamcloud.project.shanshipin.listadpter):
// an item decoration that puts the given spacing around every grid cell.
package com.chinamcloud.project.shanshipin.listadpter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItem extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItem(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
