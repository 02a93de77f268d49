/*
 * Drives a reorderable strip of local photos. A check icon marks each photo whose selected flag is
 * set, and a tap clears every flag and selects that photo. A long press turns on edit mode, which
 * shows delete icons and lets a move held past 100 ms start an ItemTouchHelper drag. Reorders
 * arrive through onItemMove, which swaps two list entries. The adapter works directly on the list
 * passed in, so selection, order and deletions change the caller's list.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ImageTagsModel;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.callback.ItemMoveListener;
import com.renmeria.styleme.ui.view.callback.ItemTouchViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoDragAdapter extends RecyclerView.Adapter<PhotoDragAdapter.PhotoViewHolder> implements ItemMoveListener{


    private Context context;
    private LayoutInflater inflater;
    private ItemTouchHelper touchHelper;
    /**
     * Shared by the holder callbacks, the touch listener and onItemMove to track whether a drag is
     * under way.
     */
    private boolean dragging;

    /**
     * Time of the last ACTION_DOWN in edit mode; it is reset to 0 on up or cancel.
     */
    private long lastTouchTime;

    protected List<ImageTagsModel> photos = new ArrayList<>();
    private boolean editMode;

    public interface OnDragListener {

    }

    protected OnDragListener dragListener;

    public void setDragListener(OnDragListener listener) {
        dragListener = listener;
    }
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public PhotoDragAdapter(Context context, ItemTouchHelper helper, List<ImageTagsModel> photos) {
        this.touchHelper = helper;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The reference is stored, not copied.
        this.photos = photos;
        // An empty list makes get(0) throw, so the constructor needs at least one photo.
        this.photos.get(0).selected = true;
        editMode = false;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        CustomDraweeView picture;
        ImageView selectIcon;
        ImageView deleteIcon;
        public PhotoViewHolder(View v) {
            super(v);
            selectIcon = (ImageView) v.findViewById(R.id.pic_select_iv);
            picture = (CustomDraweeView) v.findViewById(R.id.pic_cdv);
            deleteIcon = (ImageView) v.findViewById(R.id.photo_del_iv);
        }

        @Override
        public void onItemSelected() {
            dragging =true;
        }

        @Override
        public void onItemClear() {
            if(!dragging) {
                notifyDataSetChanged();
                dragging = false;
            }
            // Color 0 is fully transparent, which clears any background set while the item was
            // lifted.
            itemView.setBackgroundColor(0);
        }
    }

    protected OnPhotoSelectListener selectListener;
    public void setSelectListener(OnPhotoSelectListener listener) {
        selectListener = listener;
    }

    public  interface OnPhotoSelectListener {
        void onPhotoSelected(int primaryPos);
    }

    /**
     * Inflate the cell view and create a holder to wrap it, so that is don't have to findViewById()
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    /**
     * attachToParent is false because RecyclerView adds the view itself; the parent is passed only
     * to resolve the root's layout params.
     */
    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recycler_item_photo_drag, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
        bindPhoto(photoViewHolder, position);
    }

    public void bindPhoto(final PhotoViewHolder holder, final int position) {
        // Both the selection and the edit mode are re-read on every bind, so notifyDataSetChanged
        // is enough to update icons.
        holder.selectIcon.setVisibility(photos.get(position).selected ? View.VISIBLE : View.GONE);
        holder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(photos.get(position).imagepath)) {
            holder.picture.setImageURI(new File(photos.get(position).imagepath).toURI().toString());
        } else {
            // A null URI clears any image left from the recycled view; the cast chooses the String
            // overload.
            holder.picture.setImageURI((String) null);
        }
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: tapping index 2 of four photos clears all flags, sets index 2,
                // reports 2 and redraws.
                for (int i = 0; i < photos.size(); i++) {// Unselect images for all postions
                    photos.get(i).selected=false;
                }
                photos.get(position).selected= true;
                if (selectListener != null) {
                    selectListener.onPhotoSelected(position);
                }
                notifyDataSetChanged();
            }
        });
        holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!editMode) {
                    setEditMode(true);
                }
                // Returning false does not consume the long press, so the click that follows can
                // still select the photo.
                return false;
            }
        });
        holder.picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside edit mode, touches are left entirely to the click and long-click
                // listeners.
                if (!editMode) {
                    return false;
                }
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        lastTouchTime = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // a move held longer than 100 ms starts dragging the item
                        if (System.currentTimeMillis() - lastTouchTime > 100) {
                            dragging=true;
                            touchHelper.startDrag(holder);
                        }
                        break;
                    default:
                }
                // Always returns false, so click and long-click handling keep working alongside
                // drag detection.
                return false;
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photos == null || photos.isEmpty()) {
                    return;
                }
                if(1 == photos.size()){//最后一张图时不能删除
                    ToastUtils.showResId(context,R.string.str_del_photo);
                    return;
                }
                // After a removal, the last remaining photo becomes selected whatever was selected
                // before. For example, deleting index 0 of three leaves two photos, with index 1
                // selected and reported.
                photos.remove(position);
                for (int i = 0; i < photos.size(); i++) {// Unselect images for all postions
                    photos.get(i).selected = false;
                }
                photos.get(photos.size() - 1).selected = true;
                selectListener.onPhotoSelected(photos.size() - 1);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return photos == null? 0 : photos.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        int total = photos.size();
        if (!(0 <= fromPosition && fromPosition <= total) || !(0 <= toPosition && toPosition <= total)) {
            return;
        }
        notifyItemMoved(fromPosition, toPosition);
        Collections.swap(photos, fromPosition, toPosition);
        dragging=false;
    }

}
