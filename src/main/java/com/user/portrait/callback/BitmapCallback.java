/*
 * Single-method callback that receives a Bitmap through onBitmap.
 */
package com.user.portrait.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmap(Bitmap bitmap);
}
