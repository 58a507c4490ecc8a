/*
 * Pages through a photo list, showing each path in a zoomable PhotoView loaded by Glide, and
 * records the primary page's view for the activity's zoom controls.
 */
package com.cyrelor.word.modules.mirror;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrelor.word.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoVpAdapter extends PagerAdapter {

    public List<PhotoBean> photos = new ArrayList<>();
    public PhotoView currentView;

    public PhotoVpAdapter(List<PhotoBean> photos) {
        this.photos = photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        // Clears the old list before swapping, unless the caller passes that same list back.
        if (this.photos != photos) {
            this.photos.clear();
        }
        this.photos = photos;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // FIT_XY stretches each image to the view bounds; a new PhotoView is created for every
        // page, with no reuse.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(container.getContext()).load(photos.get(position).getPath()).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this for the page being shown, so getCurrentView returns the view the
        // zoom controls act on.
        currentView = (PhotoView) object;
    }

    public PhotoView getCurrentView() {
        return currentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
        // a reloaded list shows the new images.
        return POSITION_NONE;
    }

}
