/*
 * Shows a grid of photos. Each is loaded from a local file or a server path according to
 * photoType, and a delete icon appears only while editable is set. Tapping delete removes that
 * item from the list, notifies the delete listener and redraws every row.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PhotosModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.io.File;

public class PhotoAdapter extends SimpleRecyclerAdapter<PhotosModel> {
    public interface OnPhotoDeleteListener {
        void onDelete();
    }
    private OnPhotoDeleteListener deleteListener;
    private boolean editable = false;
    public PhotoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setOnDeleteListener(OnPhotoDeleteListener listener) {
        deleteListener = listener;
    }
    @Override
    protected void bindItem(final int position, SparseViewHolder holder, PhotosModel model) {
        CustomDraweeView pic_cdv = (CustomDraweeView) holder.getView(R.id.pic_cdv);
        ImageView photo_del_iv = (ImageView) holder.getView(R.id.photo_del_iv);
        // Visibility is set on every bind, so setEditable followed by a full refresh updates all
        // rows.
        photo_del_iv.setVisibility(editable ? View.VISIBLE : View.GONE);
        // An empty imgSrc leaves the recycled view showing its previous image.
        if (!TextUtils.isEmpty(model.imgSrc)) {
            // photoType 1 is a local file, otherwise a server image path
            if (1 == model.photoType) {
                pic_cdv.setImageURI(new File(model.imgSrc).toURI().toString());
            } else {
                pic_cdv.setImageURI(Constants.ApiUrls.toImageUrl(model.imgSrc));
            }
        }

        // The position is captured at bind time. The full refresh after removal rebinds every row,
        // so each listener gets its new position.
        photo_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.isEmpty()) {
                    return;
                }
                items.remove(position);
                // The listener runs after the removal, so it sees the shortened list.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
}
