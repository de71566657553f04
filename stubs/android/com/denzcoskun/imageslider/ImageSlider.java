// Stand-in for the ImageSlider library, which no registry serves: shows its images, the next one
// on each tap.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends ImageView {
    private final List<SlideModel> images = new ArrayList<>();
    private int current;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> show(current + 1));
    }

    public void setImageList(List<SlideModel> imageList, boolean centerCrop) {
        images.clear();
        images.addAll(imageList);
        setScaleType(centerCrop ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
        show(0);
    }

    private void show(int index) {
        if (images.isEmpty()) return;
        current = index % images.size();
        setImageResource(images.get(current).getImagePath());
    }
}
