// Stand-in for the ImageSlider library, which no registry serves: one slide of the slider.
package com.denzcoskun.imageslider.models;

public class SlideModel {
    final int imagePath;
    final boolean centerCrop;

    public SlideModel(int imagePath, boolean centerCrop) {
        this.imagePath = imagePath;
        this.centerCrop = centerCrop;
    }

    public int getImagePath() {
        return imagePath;
    }
}
