/*
 * Turns image bytes into a drawable and fetches images through the shared RequestManager's image
 * loader, reporting the bytes or a failure through ImageCallback.
 */
package com.welnonia.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片处理工具
 */
public class ImageHelper {

    /**
     * Result callback for loadImage. onSuccess always receives non-empty image bytes.
     */
    public interface ImageCallback {
        void onError();

        void onSuccess(byte[] bytes);

    }

    public static Drawable toDrawable(byte[] data, int radius) {
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        return new BitmapDrawable(bm);
    }

    public static void loadImage(Context context, final String url, final int width, final ImageCallback callback) {
        // width is passed as both of the last two load arguments, and the outcome is decided in
        // onData and onFailed; onStart and onSuccess do nothing.
        RequestManager.getInstance(context)
                .getImageLoader()
                .load(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ImageLoader.DeliveryResult result) {

                    }

                    @Override
                    public void onFailed(ImageLoader.DeliveryResult result) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onData(String u, byte[] bytes) {
                        // Null or zero-length data is reported as onError, so onSuccess only ever
                        // sees at least one byte; with a null callback neither path calls
                        // anything.
                        if (bytes != null && bytes.length > 0 && callback != null) {
                            Logger.debugWithTag("ImageBytesHelper: ", "图片数据返回成功" + bytes.length);
                            callback.onSuccess(bytes);
                        } else if (callback != null) {
                            callback.onError();
                        }
                    }
                }, width, width);
    }
}
