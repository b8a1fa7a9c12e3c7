package zaldarel.chrome.widget.enlarge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

/**
 * Shows a chat picture full screen. Extras: "imageUrl", and the thumbnail's screen place
 * "locationX", "locationY", "width", "height", from which the picture grows to full size. A tap
 * closes it.
 */
public class EnlargeImageDetailActivity extends Activity {
    private static final long ENTER_MILLIS = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_image_detail);
        final ImageView imageView = findViewById(R.id.iv_enlarge_image);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(imageView);
        }

        final int fromX = getIntent().getIntExtra("locationX", 0);
        final int fromY = getIntent().getIntExtra("locationY", 0);
        final int fromWidth = getIntent().getIntExtra("width", 0);
        final int fromHeight = getIntent().getIntExtra("height", 0);
        if (fromWidth > 0 && fromHeight > 0 && savedInstanceState == null) {
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    growFrom(imageView, fromX, fromY, fromWidth, fromHeight);
                    return true;
                }
            });
        }

        findViewById(R.id.fl_enlarge_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Starts the view over the thumbnail's rectangle and animates it to its own place and size. */
    private static void growFrom(ImageView view, int x, int y, int width, int height) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        int[] own = new int[2];
        view.getLocationOnScreen(own);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX((float) width / view.getWidth());
        view.setScaleY((float) height / view.getHeight());
        view.setTranslationX(x - own[0]);
        view.setTranslationY(y - own[1]);
        view.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ENTER_MILLIS).start();
    }

    @Override
    public void finish() {
        super.finish();
        // The picture simply disappears, as it appeared without a window animation.
        overridePendingTransition(0, 0);
    }
}
