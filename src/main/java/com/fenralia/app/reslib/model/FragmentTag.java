package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tag a fragment keeps in its saved state; it carries no data of its own.
 */
public class FragmentTag implements Parcelable {
    @Override
    public int describeContents() {
        // The tag holds no file descriptors.
        return 0;
    }

    /**
     * Nothing is written, so createFromParcel reads nothing back and every restored tag is a new,
     * empty instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FragmentTag> CREATOR = new Creator<FragmentTag>() {
        @Override
        public FragmentTag createFromParcel(Parcel source) {
            return new FragmentTag();
        }

        @Override
        public FragmentTag[] newArray(int size) {
            return new FragmentTag[size];
        }
    };
}
