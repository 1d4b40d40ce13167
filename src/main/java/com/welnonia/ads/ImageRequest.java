package com.welnonia.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Fetches an image, decodes it no larger than the maximum size and keeps it in the ImageCache.
 * Its listener hears, on the main thread, the raw bytes and then the drawable or the error.
 */
public class ImageRequest extends NetworkRequest {
    private final ResponseListener listener;
    private final int maxWidth;
    private final int maxHeight;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;

    public ImageRequest(String url, ResponseListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
        super(0, url, null);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.config = config;
    }

    @Override
    void perform() {
        final NetworkResponse<Drawable> response = new NetworkResponse<>();
        byte[] bytes = null;
        try {
            bytes = send(response);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            options.inPreferredConfig = config;
            while ((maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth)
                    || (maxHeight > 0 && options.outHeight / (options.inSampleSize * 2) >= maxHeight)) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new HttpException("not an image: " + url);
            }
            response.drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            ImageCache.getInstance().put(ImageCache.getInstance().createKey(url, maxWidth, maxHeight, scaleType),
                    response.drawable, bytes);
        } catch (Exception e) {
            response.error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        }
        final byte[] data = bytes;
        AdRequester.main.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onData(url, data);
                }
                if (response.isSuccess()) {
                    listener.onResponse(response);
                } else {
                    listener.onErrorResponse(response);
                }
            }
        });
    }

    public interface ResponseListener {
        void onResponse(NetworkResponse<Drawable> response);

        void onErrorResponse(NetworkResponse<Drawable> response);

        void onData(String url, byte[] data);
    }
}
