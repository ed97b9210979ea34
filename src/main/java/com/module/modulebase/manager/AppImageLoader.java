/*
 * Loads remote images into ImageViews with Glide, showing the placeholder while loading and on
 * failure. URLs are loaded as given: they come from the server's answers, so they already name the
 * server that sent them.
 */
package com.module.modulebase.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AppImageLoader {

    private static final AppImageLoader INSTANCE = new AppImageLoader();

    private AppImageLoader() {
    }

    public static AppImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide refuses to start a load for a destroyed activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
