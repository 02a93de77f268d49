/*
 * Shows one guide page whose cover image is a drawable resource id passed through the fragment
 * arguments. newInstance stores the id, and onCreateView reads it back once super.onCreateView has
 * returned. guideIvCover is used right after that call, so it relies on the base class having
 * already inflated and bound the layout. onDestroyView releases the ButterKnife bindings.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;

public class GuideFragment extends BaseFragment {

    @Bind({R.id.guide_iv_cover})
    ImageView guideIvCover;

    @Bind({R.id.guide_rl_cover})
    RelativeLayout vgCover;

    public static GuideFragment newInstance(int resouceId) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreateView reads, or the cover is never set.
        args.putInt("pageCoverID", resouceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // A missing argument bundle or an id of 0 leaves the layout's own image in place, so 0 can
        // never be used as a real cover id.
        if (args != null && args.getInt("pageCoverID", 0) != 0) {
            this.guideIvCover.setImageResource(args.getInt("pageCoverID", 0));
            return view;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
