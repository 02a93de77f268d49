/*
 * Pager adapter for template cards. Each page shows the template's picture, title and description
 * from resource ids, and when a TemplateClickListener is set, its click and long-click callbacks
 * report the card layout and the page position.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TemplateModel;
import com.renmeria.styleme.ui.view.CustomDraweeView;

public class TemplateAdapter extends ListPagerAdapter<TemplateModel> {
    /**
     * Overwritten on each convert, so it refers to the picture view of the most recently converted
     * page.
     */
    private CustomDraweeView picView;
    private TemplateClickListener listener;

    public TemplateAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setTemplateListener(TemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final int position, View view, TemplateModel template) {
        final FrameLayout templateLayout = (FrameLayout) view.findViewById(R.id.template_fl);
        TextView templateText = (TextView) view.findViewById(R.id.template_tv);
        picView = (CustomDraweeView) view.findViewById(R.id.pic_cdv);
        TextView descriptionText = (TextView) view.findViewById(R.id.description_tv);

        if (template != null) {
            // Picture, title and description are resource ids, not text or URLs.
            picView.setImage(template.picResId);
            templateText.setText(template.titleResId);
            descriptionText.setText(template.descriptionResId);
            // The listener is read at convert time, so pages converted before setTemplateListener
            // get no handlers.
            if (listener != null) {
                templateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(templateLayout, position);
                    }
                });
                templateLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onItemLongClick(templateLayout, position);
                        // Returning false leaves the long press unconsumed, so lifting the finger
                        // afterwards can still deliver onItemClick.
                        return false;
                    }
                });
            }
        }

    }

    public interface TemplateClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
