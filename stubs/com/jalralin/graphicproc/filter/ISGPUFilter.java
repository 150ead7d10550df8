// Stand-in for the GPUImage (OpenGL) photo filter of the editor: GL does not run here, so applying
// it leaves the picture as it is.
package com.jalralin.graphicproc.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ISGPUFilter implements Parcelable {

    public Bitmap applyFilter(Context context, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ISGPUFilter> CREATOR = new Creator<ISGPUFilter>() {
        @Override
        public ISGPUFilter createFromParcel(Parcel in) {
            return new ISGPUFilter();
        }

        @Override
        public ISGPUFilter[] newArray(int size) {
            return new ISGPUFilter[size];
        }
    };
}
