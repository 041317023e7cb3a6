/*
 * Small view helpers: a generic findViewById whose return type is inferred at the call site, a
 * reflective change to RecyclerView's fling cap, and a short toast.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

public class Utility {

    public static <T extends View> T findViewById(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * RecyclerView keeps its fling cap in a private field, so it is changed by reflection.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            // Any reflection failure, such as the field being absent from the RecyclerView version
            // in use, is only printed, and the cap stays as it was.
            java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.setInt(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
