package com.zenvirio.utils;

import com.zenvirio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image loader that MyApp starts, and the options banners are shown with.
 */
public class ImageLoadUtil {

    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.banner_03)
            .showImageOnFail(R.drawable.banner_03)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
