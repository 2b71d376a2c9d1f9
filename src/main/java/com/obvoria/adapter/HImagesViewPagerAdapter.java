/*
 * Builds one ImageView per image URL when the pager asks for a page, adds it to the container and
 * returns the view itself as the page key, which is why isViewFromObject compares identity. Each
 * page starts its own thread that downloads and decodes the bitmap, then posts it to the view. A
 * failed download or undecodable data is only logged and leaves the grey background. Destroyed
 * pages are removed from the container.
 */
package com.obvoria.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obvoria.activity.HotelDetailActivity;
import com.obvoria.utils.Debug;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** The hotel's images, one page each, loaded from their URLs; a plain grey page until one arrives. */
public class HImagesViewPagerAdapter extends PagerAdapter {

    private final HotelDetailActivity activity;
    private final ArrayList<String> images = new ArrayList<>();

    public HImagesViewPagerAdapter(HotelDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, so calling it twice repeats the URLs and their pages.
     */
    public void addAll(ArrayList<String> list) {
        images.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        final String url = images.get(position);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the stream even when decoding throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        // Views may only be changed on the main thread, so the bitmap is handed
                        // over through the view's message queue.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Debug.e("HImagesViewPagerAdapter", "image " + url + ": " + e);
                }
            }
        }).start();
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
