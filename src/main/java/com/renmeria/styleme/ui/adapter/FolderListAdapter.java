/*
 * Backs the image picker's folder list, where each row shows a folder's cover thumbnail, name,
 * image count and a check mark on the one selected folder. The folder list changes through
 * setFolders and the selection through setSelectedIndex, and each redraws the list only through
 * notifyDataSetChanged. getView reads both to decide which row shows the check.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ImageFolder;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;

    private ImagePicker picker;

    private List<ImageFolder> folders;
    /**
     * Decode size for cover thumbnails is 45dp per side, converted to pixels once here and passed
     * with every cover request.
     */
    private ResizeOptions thumbSize;

    /**
     * Position of the folder drawn with the check mark; it starts at the first folder.
     */
    private int selectedIndex = 0;

    public FolderListAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;

        // A null or empty list is replaced by a fresh empty list, so getCount and getView never
        // touch null.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<ImageFolder>();
        }

        picker = ImagePicker.getInstance();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thumbSize = new ResizeOptions(ScreenUtils.dipToPx(
                this.activity, 45), ScreenUtils.dipToPx(
                this.activity, 45));
    }

    /**
     * A non-empty list replaces the held one by reference; a null or empty list clears the held
     * list in place, which is the caller's own list object if one was passed in earlier.
     */
    public void setFolders(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; getItem delegates here.
     */
    public ImageFolder getFolder(int position) {
        return this.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get a holder and the 90dp square cover size; recycled rows
        // keep both from their first inflation.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_folder_list_item, parent, false);
            convertView.setTag(new FolderViewHolder(convertView));
            FolderViewHolder folderViewHolder = (FolderViewHolder) convertView.getTag();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dipToPx(activity, 90), ScreenUtils.dipToPx(activity, 90));
            folderViewHolder.cover.setLayoutParams(layoutParams);
        }

        final FolderViewHolder folderViewHolder = (FolderViewHolder) convertView.getTag();
        ImageFolder folder = getFolder(position);

        folderViewHolder.nameView.setText(folder.name);
        // The count is the size of the folder's image list, formatted into the folder_image_count
        // string resource.
        folderViewHolder.countView.setText(activity.getString(
                R.string.folder_image_count, folder.images.size()));

        folderViewHolder.cover.loadImageWithRequest("file://" + folder.cover.path, thumbSize);

        // Each bind sets the check view explicitly, because a recycled row may have shown the
        // check for another position.
        if (selectedIndex == position) {
            folderViewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.checkView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Redraws only when the index actually changes, so selecting the already selected folder does
     * nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Looks up the four row views once per inflated row and stores itself as that row's tag.
     */
    private class FolderViewHolder {

        CustomDraweeView cover;
        TextView nameView;
        TextView countView;
        ImageView checkView;

        public FolderViewHolder(View view) {
            cover = (CustomDraweeView) view.findViewById(R.id.iv_cover);
            nameView = (TextView) view.findViewById(R.id.tv_folder_name);
            countView = (TextView) view.findViewById(R.id.tv_image_count);
            checkView = (ImageView) view.findViewById(R.id.iv_folder_check);
            view.setTag(this);
        }
    }

}
