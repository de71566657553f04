// Stand-in for the Splashy library, which no registry serves: shows the logo, title and subtitle
// in the activity for the set time, then runs the completion listener. Its members keep the
// obfuscated names the app calls.
package com.rbddevs.splashy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Splashy {
    public enum Animation { SLIDE_LEFT_ENTER }

    public interface OnComplete {
        void onComplete();
    }

    public static final Companion Companion = new Companion();
    private static OnComplete listener;

    private final Activity activity;
    private int logo, background, titleColor, subtitleColor;
    private String title = "", subtitle = "";
    private float titleSize = 20;
    private long time = 2000, animationDuration;
    private boolean progress;
    private Animation animation;

    public Splashy(Activity activity) {
        this.activity = activity;
    }

    public static final class Companion {
        public void a(OnComplete onComplete) {
            listener = onComplete;
        }
    }

    /** The animation, with the library's default duration where bit 2 of the mask is set. */
    public static Splashy a(Splashy splashy, Animation animation, long duration, int mask, Object unused) {
        splashy.animation = animation;
        splashy.animationDuration = (mask & 2) != 0 ? 800 : duration;
        return splashy;
    }

    public Splashy b(int logo) { this.logo = logo; return this; }

    public Splashy a(int backgroundColor) { this.background = backgroundColor; return this; }

    public Splashy d(int titleColor) { this.titleColor = titleColor; return this; }

    public Splashy c(int subtitleColor) { this.subtitleColor = subtitleColor; return this; }

    public Splashy b(String title) { this.title = title; return this; }

    public Splashy a(float titleSize) { this.titleSize = titleSize; return this; }

    public Splashy a(long time) { this.time = time; return this; }

    public Splashy a(String subtitle) { this.subtitle = subtitle; return this; }

    public Splashy a(boolean showProgress) { this.progress = showProgress; return this; }

    public void a() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(activity.getColor(background));
        ImageView logoView = new ImageView(activity);
        logoView.setImageResource(logo);
        layout.addView(logoView);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setTextColor(activity.getColor(titleColor));
        layout.addView(titleView);
        TextView subtitleView = new TextView(activity);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(activity.getColor(subtitleColor));
        layout.addView(subtitleView);
        if (progress) layout.addView(new ProgressBar(activity));
        if (animation == Animation.SLIDE_LEFT_ENTER) {
            TranslateAnimation slide = new TranslateAnimation(
                    android.view.animation.Animation.RELATIVE_TO_PARENT, 1, android.view.animation.Animation.RELATIVE_TO_PARENT, 0, 0, 0, 0, 0);
            slide.setDuration(animationDuration);
            layout.startAnimation(slide);
        }
        activity.setContentView(layout);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onComplete();
        }, time);
    }
}
