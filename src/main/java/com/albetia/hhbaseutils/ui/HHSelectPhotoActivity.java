/*
 * Lets the user pick one or more images from the device's media store, or take a photo, and
 * returns the paths to the caller. onPageLoad queries the store on a worker thread. It groups the
 * paths by parent folder into an insertion-ordered map with an all-images entry first, then sends
 * the map to the handler. processHandlerMsg stores the map and switches to SUCCESS, which builds
 * the grid and the folder list. mShowList (the folder on show) and mSelectList (the chosen paths)
 * back both adapters, and every finishing path goes through setSelectResult.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHGridItemDecoration;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册选择图片或拍照。参数FLAG_SELECT_COUNT为最多选择的张数（默认1），
 * 结果FLAG_RESULT为图片路径的集合。第一格为拍照；可以按相册目录筛选。
 */
public class HHSelectPhotoActivity extends HHBaseDataActivity implements OnItemClickListener {
    public static final String FLAG_SELECT_COUNT = "flag_select_count";
    public static final String FLAG_RESULT = "flag_result";
    /**
     * Handler what for the finished media-store query.
     */
    private static final int GET_SYSTEM_PHOTO = 0;
    /**
     * Request code for the camera capture that onActivityResult handles.
     */
    private static final int TAKE_PHOTO = 10001;
    /**
     * At least 1. A value of 1 means single pick: a tap returns at once and the confirm button is
     * hidden.
     */
    private int mMaxCount;
    /**
     * 目录名称（第一项为全部图片）和目录中的图片
     */
    private final Map<String, List<String>> mDirMap = new LinkedHashMap<>();
    /**
     * Points at one of mDirMap's own lists, not a copy; TypeAdapter relies on that identity to
     * mark the folder on show.
     */
    private List<String> mShowList = new ArrayList<>();
    /**
     * Paths chosen in multi-pick mode, in tap order, never more than mMaxCount.
     */
    private final ArrayList<String> mSelectList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTypeTextView;
    private TextView mSureTextView;
    private ListView mTypeListView;
    private RelativeLayout mTypeLayout;
    private PhotoAdapter mAdapter;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.hh_picture);
        // A missing, zero or negative extra becomes 1.
        mMaxCount = Math.max(1, getIntent().getIntExtra(FLAG_SELECT_COUNT, 1));
        return false;
    }

    @Override
    public void onPageLoad() {
        // The query runs off the main thread. The result is built in a local map and reaches the
        // UI only through the handler, so the worker never writes mDirMap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> dirMap = new LinkedHashMap<>();
                List<String> all = new ArrayList<>();
                // Added first, so the all-images entry is the first key of the LinkedHashMap and
                // the first row of the folder list.
                dirMap.put(getString(R.string.hh_picture), all);
                // Sorted by DATE_ADDED descending, so the newest images come first.
                // try-with-resources closes the cursor; a null cursor skips the loop and leaves
                // only the empty all-images entry.
                try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        File parent = new File(path).getParentFile();
                        // A path with no parent folder is filed under an empty folder name.
                        String dir = parent == null ? "" : parent.getName();
                        if (!dirMap.containsKey(dir)) {
                            dirMap.put(dir, new ArrayList<String>());
                        }
                        dirMap.get(dir).add(path);
                        // Each path goes into its folder's list and into the all-images list, so a
                        // photo in a Camera folder appears under both.
                        all.add(path);
                    }
                }
                Message msg = getNewHandlerMessage();
                msg.what = GET_SYSTEM_PHOTO;
                msg.obj = dirMap;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_select_photo, null);
        mRecyclerView = getViewByID(view, R.id.hh_rv_select_photo);
        mTypeTextView = getViewByID(view, R.id.hh_tv_select_photo_name);
        mTypeLayout = getViewByID(view, R.id.hh_rl_select_photo_type);
        mTypeListView = getViewByID(view, R.id.hh_lv_photo_type);
        return view;
    }

    @Override
    public void initValues() {
        // The confirm button is the top bar's more text view, so the top manager must be an
        // HHDefaultTopViewManager.
        mSureTextView = ((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).getMoreTextView();
        mSureTextView.setVisibility(mMaxCount > 1 ? View.VISIBLE : View.GONE);
        updateSureText();
        // Three columns; the cell size computed in PhotoAdapter assumes the same count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getPageContext(), 3));
        mRecyclerView.addItemDecoration(new HHGridItemDecoration(getPageContext()));
        mAdapter = new PhotoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mTypeListView.setAdapter(new TypeAdapter());
        // The folder panel starts hidden; the folder name text toggles it.
        mTypeLayout.setVisibility(View.GONE);
        // mDirMap already holds the loaded map here, because SUCCESS is set only after it is
        // filled.
        showDir(getString(R.string.hh_picture));
    }

    @Override
    public void initListeners() {
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen the tap is ignored, so the page never returns an empty list.
                if (!mSelectList.isEmpty()) {
                    setSelectResult(mSelectList);
                }
            }
        });
        mTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeLayout.setVisibility(mTypeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Tapping the panel outside the list closes it.
        mTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypeLayout.setVisibility(View.GONE);
            }
        });
        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position becomes a folder name by key order, the same order
                // TypeAdapter.getItem uses.
                showDir(new ArrayList<>(mDirMap.keySet()).get(position));
                mTypeLayout.setVisibility(View.GONE);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what == GET_SYSTEM_PHOTO) {
            // Refilled in place because both adapters read this same map object.
            mDirMap.clear();
            mDirMap.putAll((Map<String, List<String>>) msg.obj);
            changeLoadState(HHLoadState.SUCCESS);
        }
    }

    private void showDir(String dir) {
        mTypeTextView.setText(dir);
        // Shares the map's list object, which TypeAdapter compares against by identity.
        mShowList = mDirMap.get(dir);
        mAdapter.notifyDataSetChanged();
        ((BaseAdapter) mTypeListView.getAdapter()).notifyDataSetChanged();
    }

    private void updateSureText() {
        // Shows the system OK label with the count; for example, 2 chosen of at most 9 gives
        // OK(2/9) in English.
        mSureTextView.setText(getString(android.R.string.ok) + "(" + mSelectList.size() + "/" + mMaxCount + ")");
    }

    @Override
    public void onItemClicked(HHSelectPhotoHolder holder, int position) {
        // Grid position 0 is the camera cell, so photo positions are one ahead of their index in
        // mShowList.
        if (position == 0) {
            // No output file is given, so the camera returns a small bitmap in the result's data
            // extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            return;
        }
        String path = mShowList.get(position - 1);
        // Single pick returns the tapped photo at once without touching mSelectList.
        if (mMaxCount == 1) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            setSelectResult(list);
            return;
        }
        // Tapping a chosen photo unchooses it. At the limit, a tap on an unchosen photo changes
        // nothing but still redraws the cell.
        if (mSelectList.contains(path)) {
            mSelectList.remove(path);
        } else if (mSelectList.size() < mMaxCount) {
            mSelectList.add(path);
        }
        // Only this cell is rebound, which refreshes its check box from mSelectList.
        mAdapter.notifyItemChanged(position);
        updateSureText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // Prefers the external cache, which can be null when storage is unavailable, and falls
            // back to the internal cache.
            File dir = getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir();
            // The file is named after the current time in milliseconds.
            String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
            // Saved at quality 100. If saving fails, the page stays open and returns nothing. A
            // camera photo is returned alone, ignoring any earlier choices.
            if (HHFileUtils.saveBitmap(getPageContext(), bitmap, path, 100)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                setSelectResult(list);
            }
        }
    }

    /**
     * Every successful exit ends here: RESULT_OK with the paths under FLAG_RESULT, then finish.
     */
    private void setSelectResult(ArrayList<String> list) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(FLAG_RESULT, list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<HHSelectPhotoHolder> {
        /**
         * One square size shared by every cell and computed once.
         */
        private final RelativeLayout.LayoutParams mLayoutParams;

        PhotoAdapter() {
            // Screen width minus 4dp, split three ways. For example, if 4dp is 12px on a 1080px
            // screen, each cell is (1080 - 12) / 3 = 356px, and integer division drops any
            // remainder.
            int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 4)) / 3;
            mLayoutParams = new RelativeLayout.LayoutParams(width, width);
        }

        @Override
        public int getItemCount() {
            // One extra cell for the camera, so an empty folder still shows it.
            return mShowList.size() + 1;
        }

        @Override
        public HHSelectPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HHSelectPhotoHolder holder = new HHSelectPhotoHolder(View.inflate(getPageContext(), R.layout.hh_item_select_photo, null));
            // Set once per holder, since every cell uses the same square.
            holder.photoImageView.setLayoutParams(mLayoutParams);
            // Crops the image to fill the square rather than leaving bars.
            holder.photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return holder;
        }

        @Override
        public void onBindViewHolder(final HHSelectPhotoHolder holder, final int position) {
            if (position == 0) {
                holder.photoImageView.setImageResource(R.drawable.hh_select_photo_camera);
                // The camera cell never shows a check box.
                holder.boxImageView.setVisibility(View.GONE);
            } else {
                String path = mShowList.get(position - 1);
                new HHImageUtils.Builder(holder.photoImageView, path).load();
                // Check boxes appear only in multi-pick mode.
                holder.boxImageView.setVisibility(mMaxCount > 1 ? View.VISIBLE : View.GONE);
                holder.boxImageView.setImageResource(mSelectList.contains(path) ? R.drawable.hh_select_photo_se : R.drawable.hh_select_photo);
            }
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at tap time, because the position bound here can
                    // go stale when items change.
                    onItemClicked(holder, holder.getAdapterPosition());
                }
            });
        }
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDirMap.size();
        }

        @Override
        public Object getItem(int position) {
            // Builds a key list on each call to index the map by position in insertion order.
            return new ArrayList<>(mDirMap.keySet()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getPageContext(), R.layout.hh_item_select_photo_type, null);
            }
            String dir = (String) getItem(position);
            List<String> list = mDirMap.get(dir);
            TextView nameTextView = getViewByID(convertView, R.id.hh_tv_item_photo_type_name);
            TextView countTextView = getViewByID(convertView, R.id.hh_tv_item_photo_type_count);
            ImageView photoImageView = getViewByID(convertView, R.id.hh_img_item_photo_type);
            ImageView checkImageView = getViewByID(convertView, R.id.hh_img_item_photo_type_ischeck);
            nameTextView.setText(dir);
            // The count is passed as a string into the hh_picture_count format.
            countTextView.setText(String.format(getString(R.string.hh_picture_count), String.valueOf(list.size())));
            // An empty folder, such as the all-images entry when there are no photos, shows a
            // placeholder.
            if (list.isEmpty()) {
                photoImageView.setImageResource(R.drawable.hh_select_photo_type_default);
            } else {
                new HHImageUtils.Builder(photoImageView, list.get(0)).load();
            }
            // Compares by identity, not equality, so only the row whose list is mShowList itself
            // gets the check, even if two folders hold equal contents.
            checkImageView.setVisibility(list == mShowList ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
