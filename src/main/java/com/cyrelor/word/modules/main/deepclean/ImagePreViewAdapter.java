/*
 * Builds each preview page on demand as a plain ImageView that Glide fills from the item's path,
 * adds it to the pager, and returns that view as the page key. So isViewFromObject compares by
 * identity, and destroyItem removes that same view. Every page reports POSITION_NONE, so after
 * notifyDataSetChanged the pager rebuilds all pages from the current list.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.core.MediaItem;

/**
 * Pages of the image preview: one full screen image per media item, loaded from its path. A tap
 * on an image is passed to the listener.
 */
public class ImagePreViewAdapter extends PagerAdapter {

    public Context context;
    public List<MediaItem> images;
    public OnImageClickListener listener;

    public ImagePreViewAdapter(Context context, List<MediaItem> images, OnImageClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The position comes from the pager and is within 0..getCount()-1, so images must not
        // shrink without notifyDataSetChanged.
        Glide.with(context).load(images.get(position).getPath()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager drop and re-create every page on a data change, instead of keeping pages
        // whose item may have moved or gone.
        return POSITION_NONE;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
