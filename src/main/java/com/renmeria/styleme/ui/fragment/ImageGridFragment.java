/*
 * Lets the user pick a video from the device's media store, or record a new one, and hands the
 * chosen file path and duration back to the hosting activity as its result. onCreate reads the
 * videos into a list and sets up an ImageFetcher with a memory cache. The grid shows a camera tile
 * at position 0 followed by one thumbnail per video, so grid position p maps to videos[p - 1]. A
 * layout listener sizes square cells from the grid's measured width. A video no bigger than 10 MB,
 * or a finished recording, sets RESULT_OK with "path" and "dur" extras; a missing read permission
 * sends the user to PermissionsActivity and reloads on return.
 */
package com.renmeria.styleme.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.VideoEntityModel;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.camera.CameraUtils;
import com.renmeria.styleme.tools.camera.ImageCache.ImageCacheParams;
import com.renmeria.styleme.tools.camera.ImageFetcher;
import com.renmeria.styleme.ui.activity.PermissionsActivity;
import com.renmeria.styleme.ui.activity.RecorderVideoActivity;
import com.renmeria.styleme.ui.view.RecyclingImageView;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.TextFormater;

import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends Fragment implements OnItemClickListener {

    /**
     * Loads video thumbnails by file path; created in onCreate, paused while flinging and on item
     * clicks, closed and cleared in onDestroy.
     */
    private ImageFetcher imageFetcher;
    /**
     * Target cell size in pixels, read from a dimension resource; with thumbnailSpacing it sets
     * how many columns fit.
     */
    private int          thumbnailSize;
    private int          thumbnailSpacing;
    private ImageGridAdapter adapter;
    /**
     * Filled by loadVideos in DISPLAY_NAME order; entry i is shown at grid position i + 1.
     */
    List<VideoEntityModel> videos;
    private PermissionsChecker helper;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private boolean permissionGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        videos = new ArrayList<>();
        helper = new PermissionsChecker(getContext());

        // Runs before the adapter is built; getCount reads videos on each call, so the list is
        // complete when the grid first binds.
        loadVideos();

        adapter = new ImageGridAdapter(getActivity());
        ImageCacheParams sizeConfig = new ImageCacheParams();
        sizeConfig.setMemoryCachePercent(0.25f);
        // Starts at thumbnailSize; setColumnWidth later replaces it with the measured column
        // width.
        imageFetcher = new ImageFetcher(getActivity(), thumbnailSize);
        imageFetcher.setLoadingImage(R.drawable.em_empty_photo);
        // sizeConfig, with its memory-cache percent of 0.25, is the only cache setup passed here.
        imageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
                sizeConfig);
    }

    // 加载视频
    private void loadVideos(){
        // The query asks for every column ordered by DISPLAY_NAME, and each row becomes a
        // VideoEntityModel appended to videos; a null cursor leaves the list as it was. Without
        // storage access the query throws SecurityException, which is handled below.
        try {
            Cursor cursor = getActivity().getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    Video.Media.DISPLAY_NAME);
            if (cursor != null) {
                // moveToFirst is false for an empty result, so the do-while body runs only when
                // there is at least one row.
                if(cursor.moveToFirst()){
                    do{
                        int id = cursor.getInt(cursor
                                .getColumnIndexOrThrow(Video.Media._ID));
                        String title = cursor.getString(cursor
                                .getColumnIndexOrThrow(Video.Media.TITLE));
                        String path = cursor.getString(cursor
                                .getColumnIndexOrThrow(Video.Media.DATA));
                        int duration = cursor.getInt(cursor
                                .getColumnIndexOrThrow(Video.Media.DURATION));
                        // SIZE is read as a long and then narrowed to int, capped at
                        // Integer.MAX_VALUE bytes (about 2 GB) so it never wraps.
                        int size = (int) Math.min(cursor.getLong(cursor
                                .getColumnIndexOrThrow(Video.Media.SIZE)), Integer.MAX_VALUE);
                        VideoEntityModel video = new VideoEntityModel();
                        video.ID = id;
                        video.title = title;
                        video.filePath = path;
                        video.duration = duration;
                        video.size = size;
                        videos.add(video);
                    }while(cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }catch (SecurityException e){
            e.printStackTrace();
            permissionGranted = false;

            Intent intent = new Intent(getContext(), PermissionsActivity.class);
            // PERMISSIONS holds only READ_EXTERNAL_STORAGE, and it travels under this extra key.
            intent.putExtra("com.styleme.renmeria.permissions.EXTRA_PERMISSIONS", PERMISSIONS);
            startActivityForResult(intent, 0, null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.em_image_grid_fragment, container, false);
        final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
        // The adapter was built in onCreate, before this view exists, so the grid binds at once.
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Pause fetcher to ensure smoother scrolling when flinging
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!CameraUtils.isSdkAtLeast11()) {
                        imageFetcher.setPauseWork(true);
                    }
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });

        // This listener is used to get the final width of the GridView and then calculate the
        // number of columns and the width of each column. The column width is used to set the height
        // of each view so we get nice square thumbnails.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Worked example: a 1080 px grid with thumbnailSize 200 and spacing 10
                        // gives 1080 / 210 = 5 columns by integer division, and a column width of
                        // 1080 / 5 - 10 = 206.
                        final int numColumns = (int) Math.floor(mGridView.getWidth()
                                / (thumbnailSize + thumbnailSpacing));
                        // Before the grid is measured its width is 0, giving 0 columns, so the
                        // listener stays attached and tries again on the next layout pass.
                        if (numColumns > 0) {
                            final int columnWidth = (mGridView.getWidth() / numColumns)
                                    - thumbnailSpacing;
                            adapter.setColumnWidth(columnWidth);

                            // Once a width is applied the listener is removed; the call used
                            // depends on the SDK check, the newer name from API 16.
                            if (CameraUtils.isSdkAtLeast16()) {
                                mGridView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the exit flag lets fetches run again after resume, and notifyDataSetChanged
        // rebinds the visible cells.
        imageFetcher.setExitTasksEarly(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is closed first and then cleared.
        imageFetcher.closeCache();
        imageFetcher.clearCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Pausing happens before either branch starts another activity or finishes this one.
        imageFetcher.setPauseWork(true);
        if (position == 0) { //启动摄像

            Intent intent = new Intent();
            intent.setClass(getActivity(), RecorderVideoActivity.class);
            // Request code 100 is matched in onActivityResult, which reads the recorded video
            // back.
            startActivityForResult(intent, 100);

        }else{
            VideoEntityModel video = videos.get(position - 1);
            // 10 * 1024 * 1024 = 10,485,760 bytes, so a 12 MB video only shows the toast, while a
            // 9 MB video is returned.
            if(video.size>10*1024*1024){
                String st4 = getResources().getString(R.string.temporary_does_not);
                Toast.makeText(getActivity(), st4, Toast.LENGTH_SHORT).show();
            }else{
                // The extras are put on the activity's own launch intent, which is then passed
                // back as the result.
                Intent intent = getActivity().getIntent().putExtra("path", video.filePath)
                        .putExtra("dur", video.duration);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Grid adapter with one leading camera tile ahead of the videos. columnWidth stays 0 until the
     * layout listener reports a width, and itemLayoutParams holds the params applied to every
     * thumbnail.
     */
    private class ImageGridAdapter extends BaseAdapter {

        private final Context      context;
        private       int columnWidth = 0;

        private RelativeLayout.LayoutParams itemLayoutParams;

        public ImageGridAdapter(Context context) {
            super();
            this.context = context;
            itemLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            // One extra slot for the camera tile, so an empty media store still shows a grid of
            // one; getItem returns null for that tile.
            return videos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : videos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            final ViewHolder holder;
            // New views keep their child views in a ViewHolder tag, so recycled views skip the
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.em_choose_griditem, container, false);
                holder.thumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView);
                holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
                holder.durationText = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                holder.sizeText = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                holder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
                holder.thumbnail.setLayoutParams(itemLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled view may still hold params from before setColumnWidth ran; comparing
            // heights reapplies the current square params.
            if (holder.thumbnail.getLayoutParams().height != columnWidth) {
                holder.thumbnail.setLayoutParams(itemLayoutParams);
            }
            String st = getResources().getString(R.string.Video_footage);
            // Views are recycled between the tile and video cells, so the video branch must set
            // the icon and duration back to VISIBLE after the tile hid them.
            if (position == 0) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.sizeText.setText(st);
                holder.thumbnail.setImageResource(R.drawable.em_actionbar_camera_icon);
            } else {
                holder.videoIcon.setVisibility(View.VISIBLE);
                VideoEntityModel video = videos.get(position - 1);
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(DateUtils.toTime(video.duration));
                holder.sizeText.setText(TextFormater.getDataSize(video.size));
                // The placeholder is set before loadImage so a recycled cell doesn't keep the
                // previous video's thumbnail while the new one loads.
                holder.thumbnail.setImageResource(R.drawable.em_empty_photo);
                imageFetcher.loadImage(video.filePath, holder.thumbnail);
            }
            return convertView;
        }

        class ViewHolder {
            RecyclingImageView thumbnail;
            ImageView          videoIcon;
            /** 视频时长**/
            TextView           durationText;
            /** 视频大小**/
            TextView           sizeText;
        }

        public void setColumnWidth(int columnWidth) {
            // Only a changed width rebuilds the params with height equal to the width, updates the
            // fetcher's image size and rebinds; repeated layout passes with the same width do
            // nothing.
            if (columnWidth != this.columnWidth) {
                this.columnWidth = columnWidth;
                itemLayoutParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, this.columnWidth);
                imageFetcher.setImageSize(columnWidth);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result code is ignored, except for the permission
        // screen (request code 0), whose result code says whether access was granted.
        if (resultCode == -1 || requestCode == 0) {
            String path = null;
            switch (requestCode) {
                case 0: // 申请权限返回
                    // Result code 1 counts as denial; any other result code from the permission
                    // screen counts as granted and runs loadVideos, which appends to videos.
                    if (resultCode == 1) {
                        permissionGranted = false;

                        ToastUtils.showResId(getContext(), R.string.str_no_permission_record_read_write_external_storage);
                    } else {
                        permissionGranted = true;

                        loadVideos();
                    }
                    break;
                case 100: /** 录制视频返回 **/
                    // The recorded video's Uri comes from the "uri" extra, and only DATA and
                    // DURATION are queried.
                    Uri uri = data.getParcelableExtra("uri");

                    String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Audio.Media.DURATION,};
                    Cursor cursor = getActivity().getContentResolver().query(uri, proj,
                            null, null, null);

                    int duration = 0;
                    // With no row, path stays null and duration 0, and the result is still
                    // returned below.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor
                                .getColumnIndexOrThrow(Video.Media.DATA));
                        duration = cursor.getInt(cursor
                                .getColumnIndexOrThrow(Video.Media.DURATION));
                        EMLog.d("ImageGridFragment", "duration:"+duration);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Same "path" and "dur" extras as when an existing video is picked.
                    getActivity().setResult(getActivity().RESULT_OK,
                            getActivity().getIntent().putExtra("path", path)
                                    .putExtra("dur", duration));
                    getActivity().finish();
                    break;
            }
        }
    }
 }
