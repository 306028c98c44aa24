/*
 * Shows either one passed-in bitmap or a swipeable, zoomable list of image URLs full screen, with
 * a "current/total" page label. A caller starts it through viewBigImgs with a URL list. onCreate
 * builds the window, injects the views and runs initView, which takes the single-bitmap path or
 * sets up the pager adapter and page listener. Any exception or out-of-memory error during setup
 * simply closes the screen.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.MyLoadImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ortiz.touch.ExtendedViewPager;
import com.ortiz.touch.TouchImageView;

import java.util.ArrayList;


public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_VIEW_POSITION = "view_position";

    public static final String EXTRA_LIST_IMAGE_URL = "List_image_url";

    public static final String EXTRA_BITMAP = "bitmap";

    @ViewInject(R.id.evp_image)
    private ExtendedViewPager ecgPager;

    @ViewInject(R.id.tv_gallery_page)
    private TextView pageNoTV;
    @ViewInject(R.id.gallery_touchIv)
    private TouchImageView touchImageView;
    /**
     * Created only after the URL list is known to be non-empty, so getCount can call size on it
     * safely.
     */
    private EcgPagerAdapter adapter;
    private ArrayList<String> imageUrList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window features must be requested before setContentView, or requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        ViewUtils.inject(this);
        try {
            initView();
        } catch (Exception e) {
            finish();
        } catch (OutOfMemoryError e) {
            finish();
        }
    }

    /**
     * Builds one TouchImageView per page on demand and returns the view itself as the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes the object
     * directly.
     */
    class EcgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView touchImageView = new TouchImageView(container.getContext());
            String s = imageUrList.get(position);
            MyLoadImage
                    .getInMyLoadImage(R.drawable.loading_iv, R.drawable.loadfail_iv)
                    .loadImage(touchImageView, s);
            container.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (s.startsWith("http")) {
            }
            return touchImageView;
        }
    }

    public void initView() {
        imageUrList = getIntent().getStringArrayListExtra(EXTRA_LIST_IMAGE_URL);
        Parcelable parcelable = getIntent().getParcelableExtra(EXTRA_BITMAP);
        // A bitmap extra takes priority: it goes into the single TouchImageView, and the URL list,
        // pager and page label are left untouched.
        if (parcelable != null) {
            touchImageView.setImageBitmap((Bitmap) parcelable);
        } else {
            // With neither a bitmap nor any URL there is nothing to show, so the screen closes at
            // once.
            if (ListUtils.isEmpty(imageUrList)) {
                finish();
                return;
            }
            adapter = new EcgPagerAdapter();
            ecgPager.setAdapter(adapter);
            ecgPager.setOnPageChangeListener(this);
            // Sets the label for the first page, since the listener only reports later changes;
            // with three URLs this shows "1/3".
            onPageSelected(ecgPager.getCurrentItem());
        }
    }

    public void touchOnclick(View view) {
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Integer addition runs before the string concatenation, so position 0 of 4 URLs gives
        // "1/4" rather than "01/4".
        pageNoTV.setText(position + 1 + "/" + imageUrList.size());
    }

    /**
     * Only the URL list is passed, so the pager starts on its first image.
     */
    public static void viewBigImgs(Context context, ArrayList<String> UrlList) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_LIST_IMAGE_URL, UrlList);
        context.startActivity(intent);
    }
}
