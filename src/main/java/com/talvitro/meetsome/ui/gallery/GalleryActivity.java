/*
 * Shows a swipeable full-screen gallery. The intent supplies a list of image URLs or paths and a
 * starting page. For each non-empty entry, processLogic builds a FragMultiTouchImage whose
 * arguments say whether the image is remote. initDot then adds one indicator dot per list entry,
 * attaches a GalleryAdapter over those fragments, jumps to the starting page and keeps the
 * highlighted dot in step with the selected page. The back button finishes the activity.
 */
package com.talvitro.meetsome.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talvitro.meetsome.R;
import com.talvitro.meetsome.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    @BindView(R.id.vp_photos)
    ViewPager vp_photos;

    @BindView(R.id.iv_back) ImageView iv_back;

    /**
     * Raw entries from the intent; null if the extra was missing, in which case no pages or dots
     * are built.
     */
    private ArrayList<String> picUrls;

    /**
     * Index of the page to show first; it also indexes the dots array, so it must be below
     * picUrls.size().
     */
    private int currentPage;

    /**
     * One fragment per non-empty entry of picUrls, in the same order; this is the list the adapter
     * pages through.
     */
    private List<Fragment> fragList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gallery);
        setActionBarVisibility(false);
    }

    @Override
    protected void processLogic() {
        iv_back.setOnClickListener(this);
        // Must run before the loop, because the loop reads picUrls.
        getDataFromLastActivity();
        fragList = new ArrayList<Fragment>();
        if(picUrls != null) {
            for (int i = 0; i < picUrls.size(); i++) {
                String picUrl = picUrls.get(i);
                if(!TextUtils.isEmpty(picUrl)){
                    boolean isLocal;
                    if(picUrl.startsWith("http")){
                        isLocal = false;
                    }else{
                        isLocal = true;
                    }
                    FragMultiTouchImage fragMultiTouchImage = new FragMultiTouchImage();
                    Bundle bundle = new Bundle();
                    if(isLocal){
                        // String.replace removes every occurrence of "file:/", not just a leading
                        // one, and what remains is handed to the fragment as a file path.
                        bundle.putString("picUrl", picUrl.replace("file:/",""));
                    }else{
                        bundle.putString("picUrl", picUrl);
                    }
                    bundle.putBoolean("isLocal",isLocal);
                    fragMultiTouchImage.setArguments(bundle);
                    fragList.add(fragMultiTouchImage);
                }
            }
            // Runs only when picUrls is non-null, so without that extra the ViewPager never gets
            // an adapter.
            initDot();
        }
    }

    private void getDataFromLastActivity() {
        Intent intent = getIntent();
        currentPage = intent.getIntExtra("currentPage",0);
        picUrls = intent.getStringArrayListExtra("picUrls");

    }

    private void initDot() {
        LinearLayout ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        // Sized from picUrls, so there is one dot per raw entry.
        ImageView[] dots = new ImageView[picUrls.size()];
        // LinearLayout.LayoutParams takes raw pixels, so each dot is 15×15 px with 4 px side
        // margins and 3 px top and bottom margins. One params object is shared by every dot.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
        params.setMargins(4, 3, 4, 3);
        for (int i = 0; i < picUrls.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setLayoutParams(params);
            dots[i] = dot;
            ll_dots.addView(dot);
            // The start page's dot is checked and every other dot is normal.
            if (i == currentPage) {
                dot.setBackgroundResource(R.drawable.shape_rb_checked);
            } else {
                dot.setBackgroundResource(R.drawable.shape_rb_normal);
            }
        }
        vp_photos.setAdapter(new GalleryAdapter(getSupportFragmentManager(),fragList));
        vp_photos.setCurrentItem(currentPage);
        dots[currentPage].setBackgroundResource(R.drawable.shape_rb_checked);
        // setOnPageChangeListener replaces any listener set earlier, so this is the only page
        // listener.
        vp_photos.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first, so exactly one dot stays checked after each page
                // change.
                for(int i = 0;i<dots.length;i++){
                    dots[i].setBackgroundResource(R.drawable.shape_rb_normal);
                }
                dots[position].setBackgroundResource(R.drawable.shape_rb_checked);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then iv_back closes the gallery.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }
}
