// Stand-in for the yongchun image selector (com.yongchun.library, not served by any registry): a
// plain picker. It lists the picture files (.jpg, .jpeg, .png) found under the device's shared
// storage; the user ticks up to max of them (one in single mode) and 确定 answers RESULT_OK with
// their paths as the ArrayList<String> extra "outputList". Nothing ticked, or back, cancels.
// The camera, preview and crop choices of start() are not offered.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageSelectorActivity extends Activity {
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    private static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    private static final String EXTRA_SELECT_MODE = "SelectMode";
    private static final int MODE_MULTIPLE = 1;
    private static final int MODE_SINGLE = 2;

    private final ArrayList<String> mImages = new ArrayList<>();
    private ListView mList;
    private int mMax;

    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class)
                .putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum)
                .putExtra(EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE) == MODE_SINGLE;
        mMax = single ? 1 : getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
        findImages(Environment.getExternalStorageDirectory());

        mList = new ListView(this);
        mList.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows only the picture's path as text, without a thumbnail, whereas the
        // library's own picker shows the pictures themselves as a grid of images.
        mList.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, mImages));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.getCheckedItemCount() > mMax) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                findImages(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mImages.add(f.getAbsolutePath());
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mImages.size() && selected.size() < mMax; i++) {
            if (checked.get(i)) {
                selected.add(mImages.get(i));
            }
        }
        if (!selected.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, selected));
        }
        finish();
    }
}
