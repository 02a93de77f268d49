/*
 * Shows rows of CircleModel entries with an icon, name, post count and member count, plus a
 * button. The button's text and colour come from the attention state or, in choosing mode, from
 * selectedId. Clicks on the icon, the button and the whole row all go to one
 * OnAdapterViewClickListener. Each clickable view is tagged so the listener can tell which entry
 * it belongs to. replaceModels and addModels change models in place and refresh every row.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseRecyclerAdapter<CircleModel> {

    private final String TAG = GroupListAdapter.class.getSimpleName();

    private ArrayList<CircleModel> models;
    private int itemLayoutId;
    private OnAdapterViewClickListener onAdapterViewClickListener;
    /**
     * Zero by default, which leaves the button showing join state; positive ids and -10 switch to
     * choosing mode.
     */
    private long selectedId;

    public GroupListAdapter(RecyclerView recy, int itemLayoutId, ArrayList<CircleModel> models, boolean CRUDEnable, OnAdapterViewClickListener onAdapterViewClickListener) {
        super(recy, models);
        this.itemLayoutId = itemLayoutId;
        this.models = models;
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new GroupHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding entirely, click listeners included.
        if(models.get(position)!=null) {
            CircleModel model = models.get(position);
            ((GroupHolder) holder).icon.setCircleImageURI(ApiUrls.toImageUrl(model.icon));
            ((GroupHolder) holder).name.setText(model.name);
            ((GroupHolder) holder).essay.setText(model.postsNumber + "");
            ((GroupHolder) holder).person.setText(model.memberNumber + "");
            // isAttention 0 shows a red join button; any other value shows joined in grey.
            if (model.isAttention == 0) {
                ((GroupHolder) holder).join.setText(R.string.join);
                ((GroupHolder) holder).join.setBackgroundResource(R.drawable.round_rectangle_brightred);
            } else {
                ((GroupHolder) holder).join.setText(R.string.joined);
                ((GroupHolder) holder).join.setBackgroundResource(R.drawable.round_rectangle_grey6);
            }

            // Choosing mode overrides the join state set above. With selectedId 5, the row with id
            // 5 shows choosed in grey and every other row shows choose in red. -10 shows choose on
            // every row, and any other non-positive value keeps the join state.
            if (selectedId > 0) {
                if (selectedId == model.id) {
                    ((GroupHolder) holder).join.setText(R.string.choosed);
                    ((GroupHolder) holder).join.setBackgroundResource(R.drawable.round_rectangle_grey6);
                } else {
                    ((GroupHolder) holder).join.setText(R.string.choose);
                    ((GroupHolder) holder).join.setBackgroundResource(R.drawable.round_rectangle_brightred);
                }
            } else if (selectedId == -10) {
                ((GroupHolder) holder).join.setText(R.string.choose);
                ((GroupHolder) holder).join.setBackgroundResource(R.drawable.round_rectangle_brightred);
            }

            ((GroupHolder) holder).icon.setTag(model);
            ((GroupHolder) holder).icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterViewClickListener.onAdapterViewClick(v);
                }
            });
            ((GroupHolder) holder).join.setTag(position);
            ((GroupHolder) holder).join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's tag is the position as an Integer, while the icon and row tags
                    // hold the CircleModel, so the listener must check which view it got before
                    // reading the tag.
                    onAdapterViewClickListener.onAdapterViewClick(v);
                }
            });
            ((GroupHolder) holder).item.setTag(model);
            ((GroupHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterViewClickListener.onAdapterViewClick(v);
                }
            });
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.person_num_tv)
        TextView person;
        @Bind(R.id.essay_num_tv)
        TextView essay;
        @Bind(R.id.name_tv)
        TextView name;
        @Bind(R.id.group_icon)
        CustomDraweeView icon;
        @Bind(R.id.join_group_bt)
        Button join;
        @Bind(R.id.group_item)
        RelativeLayout item;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Shares the adapter's lock with replaceModels and addModels.
     */
    public synchronized ArrayList<CircleModel> getModels() {
        return models;
    }

    /**
     * Copies into the existing list instance rather than swapping it, so references to it stay
     * valid, then redraws every row.
     */
    public synchronized void replaceModels(List<CircleModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public synchronized void addModels(ArrayList<CircleModel> models) {
        // Inserting at size() appends; the whole list is refreshed, not just the new range.
        this.models.addAll(this.models.size(), models);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new selection shows only when rows are next bound, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedId(long id) {
        selectedId = id;
    }
}
