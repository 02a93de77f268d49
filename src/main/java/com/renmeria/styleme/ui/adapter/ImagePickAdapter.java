/*
 * Fills the image picker grid with an optional camera tile at position 0, followed by one square
 * thumbnail per media file. The camera flag, selection limit and multi-select mode come from the
 * ImagePicker singleton. selectedItems is the list getSelectedImages returned at construction; it
 * is read for the limit check and to mark chosen rows. Tapping a thumbnail calls
 * ImagePicker.toggleSelection and flips that row's check box.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.SuperCheckBox;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;

public class ImagePickAdapter extends BaseAdapter {

    private PickerListener listener;
    private Activity activity;

    private ImagePicker picker;

    private ArrayList<MediaFile> items;
    private ArrayList<MediaFile> selectedItems;
    private ResizeOptions thumbOptions;

    /**
     * Side length in pixels of one grid cell, from ScreenUtils.getGridItemWidth. It is used as the
     * row height, the thumbnail's maximum size and the decode size.
     */
    private int thumbSize;
    /**
     * Read once in the constructor; while true, every adapter position is one greater than its
     * index in items.
     */
    private boolean hasCamera;

    public ImagePickAdapter(Activity activity, ArrayList<MediaFile> items) {
        this.activity = activity;
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items = new ArrayList<MediaFile>();
        }

        thumbSize = ScreenUtils.getGridItemWidth(this.activity);
        picker = ImagePicker.getInstance();
        hasCamera = picker.isCameraEnabled();
        selectedItems = picker.getSelectedImages();
        thumbOptions = new ResizeOptions(thumbSize, thumbSize);
    }

    /**
     * A non-empty list replaces the held one; a null or empty list clears the held list in place
     * before redrawing.
     */
    public void setItems(ArrayList<MediaFile> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items.clear();
        }

        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two view types keep the camera tile and the image rows in separate recycle pools, so an
     * image row is never handed the camera layout as convertView.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasCamera && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // With the camera on, 3 files give 4 cells.
        return hasCamera ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MediaFile getItemAt(int position) {
        // With the camera on, position 0 yields null and position 3 maps to items index 2.
        return hasCamera ? (position == 0 ? null : this.items.get(position - 1)) : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The camera tile is inflated fresh on every bind, ignoring convertView; its null tag
        // distinguishes it from image rows.
        if (getItemViewType(position) == 0) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_camera_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbSize));
            convertView.setTag(null);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.openCamera(activity, 1001);
                }
            });
        } else {
            final ImageItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_image_list_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbSize));

                holder = new ImageItemHolder(convertView);
                holder.thumb.setMaxHeight(thumbSize);
                holder.thumb.setMaxWidth(thumbSize);
                convertView.setTag(holder);
            } else {
                holder = (ImageItemHolder) convertView.getTag();
            }

            final MediaFile item = getItemAt(position);
            // The check box ignores direct taps, so selection changes only through the thumbnail
            // listener below, which updates the picker and the box together.
            holder.checkBox.setClickable(false);

            // A new listener is attached on every bind so that it captures the position and item
            // now shown by a recycled row.
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int limit = picker.getSelectLimit();
                    // If the row is checked, it is deselected in the picker and unchecked. If not,
                    // it is selected only while selectedItems is below the limit; with a limit of
                    // 9 and 9 chosen, the select_limit toast shows and the box stays unchecked.
                    if (holder.checkBox.isChecked()) {
                        picker.toggleSelection(position, item, !holder.checkBox.isChecked());
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    } else {
                        // check if select reach the limit.
                        if (selectedItems.size() >= limit) {
                            Toast.makeText(activity, activity.getString(R.string.select_limit, limit), Toast.LENGTH_SHORT).show();
                            holder.checkBox.setChecked(false);
                            holder.mask.setVisibility(View.GONE);
                        } else {
                            picker.toggleSelection(position, item, !holder.checkBox.isChecked());
                            holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        }
                    }
                }
            });

            // In multi-select mode, the mask and check mirror whether selectedItems contains this
            // file; in single-select mode both are hidden.
            if (picker.isMultiSelect()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedItems.contains(item)) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
            }

            holder.thumb.loadImageWithRequest("file://" + item.path, thumbOptions);

        }

        return convertView;

    }


    /**
     * Caches the thumbnail, mask and check box views of one image row; it is stored as the row's
     * tag and read back when the row is recycled.
     */
    private class ImageItemHolder {
        public View itemView;
        public CustomDraweeView thumb;
        public View mask;
        public SuperCheckBox checkBox;

        public ImageItemHolder(View itemView) {
            this.itemView = itemView;
            thumb = (CustomDraweeView) itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
        }
    }


    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public interface PickerListener {


    }


}
