/*
 * Base for search screens that show results in a RefreshRecylerView with loading header and footer
 * layouts and a no-results state. search drops repeated keywords before passing a keyword on to
 * onSearch.
 */
package com.renmeria.styleme.ui.fragment;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;

public class BaseSearchFragment extends BaseFragment {

    public int page = 1;
    public String lastKeyword = "";
    public String keyword = "";
    public int loadState = 0;
    @Bind(R.id.ptrrv_base)
    RefreshRecylerView mPtrrvBase;

    @Override
    protected void initViews() {
        mPtrrvBase.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mPtrrvBase.setFooterLayout(new FooterLoadingLayout(getContext()));
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Case is ignored, so with lastKeyword "Dress" a search for "dress" does not call
        // onSearch. keyword is always stored, but search never writes lastKeyword itself.
        if (!lastKeyword.equalsIgnoreCase(this.keyword)) {
            onSearch(this.keyword);
        }
    }

    public void showNoSearchResults() {
        showEmptyPrompt(mPtrrvBase, R.string.no_search_results, R.drawable.no_search_results);
    }

    protected void onSearch(String keyword) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }
}
