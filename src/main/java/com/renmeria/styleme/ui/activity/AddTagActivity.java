/*
 * Lets the user pick up to five tags for a post and hand them back to the calling screen. Tags
 * already chosen arrive in the post_tags extra and are shown as chips in a flow layout. The full
 * list comes from a MyTagsJob, whose TagList reply fills allTags and the list view. Typing in the
 * search box filters that list and, when no tag has exactly the typed name, offers a create row.
 * That row queues a CreateTagJob, whose TagResult reply reloads the list and selects the new tag.
 * The toolbar's right text returns the selection as the result.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.TagList;
import com.renmeria.styleme.event.TagResult;
import com.renmeria.styleme.jobs.CreateTagJob;
import com.renmeria.styleme.jobs.MyTagsJob;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.TagContentAdapter;
import com.renmeria.styleme.ui.view.ClearEditText;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;
import com.renmeria.styleme.ui.view.flowlayout.TagFlowLayout;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* Description : 标签添加
* */
public class AddTagActivity extends BaseActivity implements TextWatcher, SimpleRecyclerAdapter.OnViewClickListener {
    @Bind(R.id.tag_cet_search)
    ClearEditText mCetSearch;
    @Bind(R.id.tag_tv_hot)
    TextView mTvHot;
    @Bind(R.id.tag_tv_create)
    TextView mTvCreate;
    @Bind(R.id.tag_fl_tags)
    TagFlowLayout mFlTags;
    @Bind(R.id.tag_rv_tags)
    RecyclerView mRvTags;

    private TagContentAdapter tagContentAdapter;
    private com.renmeria.styleme.ui.view.flowlayout.TagAdapter<TagModel> tagFlowAdapter;
    /**
     * Tags chosen so far. The flow adapter is built on this list, so after onCreate it must be
     * changed in place rather than replaced.
     */
    private ArrayList<TagModel> selectedTags = new ArrayList<>();
    /**
     * Rows currently shown in the list view: either all loaded tags or the latest search matches.
     */
    private ArrayList<TagModel> displayTags = new ArrayList<TagModel>();
    /**
     * Every tag from the last successful TagList reply; searches and exact-name checks run against
     * it.
     */
    private ArrayList<TagModel> allTags = new ArrayList<TagModel>();
    private ArrayList<TagModel> matchedTags = new ArrayList<TagModel>();
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_string_tag);
        setRightTextRes(R.string.next_step);

        // May be null when the caller passed no tags; the check below replaces it with an empty
        // list before the flow adapter captures it.
        selectedTags = getIntent().getParcelableArrayListExtra("post_tags");
        mCetSearch.addTextChangedListener(this);
        // If any character of inserted text matches the emoji filter, the whole insertion is
        // rejected. The length filter caps the box at 10 characters.
        mCetSearch.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(10)});
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        tagFlowAdapter = new com.renmeria.styleme.ui.view.flowlayout.TagAdapter<TagModel>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, TagModel tag) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag_flow, mFlTags, false);
                tv.setText(tag.name);
                return tv;
            }
        };
        mFlTags.setAdapter(tagFlowAdapter);
        mFlTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a chip removes it from the selection and redraws the chips; the size
                // guard leaves an empty selection untouched.
                if (selectedTags != null && selectedTags.size() > 0) {
                    selectedTags.remove(position);
                    tagFlowAdapter.notifyDataChanged();
                }
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        mRvTags.setLayoutManager(layoutManager);
        mRvTags.addItemDecoration(new DividerItemDecoration(this, 0, 2, ContextCompat.getColor(this, R.color.line)));
        tagContentAdapter = new TagContentAdapter(this, R.layout.item_tag_content);
        mRvTags.setAdapter(tagContentAdapter);
        // The list starts from the empty displayTags and only gets rows once the TagList reply
        // arrives.
        tagContentAdapter.clearItems();
        tagContentAdapter.setDataList(displayTags);
        tagContentAdapter.setOnViewClickListener(this);

        // Load tags from server
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Tags are requested only when a network is available; otherwise the list stays empty
            // and a toast says so.
            getJobQueueManager().addJob(new MyTagsJob());
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_tag;
    }

    /**
     * A tag matches if its name contains any single character of the text, not the whole text. For
     * example, "ab" matches both "cat" and "bird". The full allTags list is searched on each
     * keystroke.
     */
    private ArrayList<TagModel> searchTags(String searchText) {
        ArrayList<TagModel> searchedTags = new ArrayList<TagModel>();
        // A null text yields an empty list. Each tag is added at most once, because the inner loop
        // stops at its first matching character.
        if(searchText!=null&&allTags!=null) {
            for (int i = 0; i < allTags.size(); i++) {
                for (int j = 0; j < searchText.length(); j++) {
                    if (allTags.get(i).name.contains(String.valueOf(searchText.charAt(j)))) {
                        searchedTags.add(allTags.get(i));
                        break;
                    }
                }
            }
        }
        return searchedTags;
    }

    @OnClick({R.id.toolbar_righttxt,R.id.tag_tv_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_righttxt:
                // Returns the current selection under the same post_tags key it was read from,
                // with RESULT_OK, and closes the screen.
                Intent intent = new Intent(this, EditPostActivity.class);
                intent.putParcelableArrayListExtra("post_tags", selectedTags);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tag_tv_create:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The new tag's name is the trimmed search text, so surrounding spaces are
                    // dropped.
                    getJobQueueManager().addJob(new CreateTagJob(mCetSearch.getText().toString().trim(), "2"));
                } else {
                    ToastUtils.showResId(this, R.string.loading_nonetwork);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including the setText(null) done after a tag is created, so the
        // list and the create row follow the box's current text.
        searchText = mCetSearch.getText().toString().trim();
        // Empty text hides the create row and shows every loaded tag again.
        if (TextUtils.isEmpty(searchText)) {
            mTvCreate.setVisibility(View.GONE);
            tagContentAdapter.clearItems();
            displayTags.clear();
            displayTags.addAll(allTags);
            tagContentAdapter.notifyDataSetChanged();
        } else {
            // The create row appears only when no tag has exactly this name. For example, with
            // tags red and blue, typing re shows it and typing red hides it. The row's label uses
            // the untrimmed text.
            boolean contain = containsTag(searchText);
            if (!contain) {
                mTvCreate.setVisibility(View.VISIBLE);
                mTvCreate.setText(String.format(getString(R.string.creat_tag), mCetSearch.getText().toString()));
            } else {
                mTvCreate.setVisibility(View.GONE);
            }

            // Matching is by single characters, so re lists both red (r) and blue (e). With no
            // match, only the adapter is cleared.
            matchedTags = searchTags(searchText);
            if (matchedTags != null && matchedTags.size() > 0) {
                tagContentAdapter.clearItems();
                displayTags.clear();
                displayTags.addAll(matchedTags);
                tagContentAdapter.notifyDataSetChanged();
            } else {
                tagContentAdapter.clearItems();
            }
        }
    }

    /**
     * Compares exactly and case-sensitively against each loaded name. With no tags loaded it
     * returns false, so the create row is offered.
     */
    private boolean containsTag(String tag) {
        boolean contained = false;
        if (allTags != null && allTags.size() > 0) {
            for (int i = 0; i < allTags.size(); i++) {
                if (tag.equals(allTags.get(i).name)) {
                    contained = true;
                    break;
                }
            }
        }
        return contained;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagList tags) {
        // A successful reply replaces both the shown rows and the search source. A failure only
        // shows the server's message and leaves the current list as it is.
        if (tags.success) {
            tagContentAdapter.clearItems();
            displayTags.clear();
            displayTags.addAll(tags.tags);
            allTags.clear();
            allTags.addAll(tags.tags);
            tagContentAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showText(this, tags.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagResult result) {
        if (result.success) {
            // Clearing the box fires afterTextChanged, which hides the create row and shows the
            // full list before the reload below replaces it.
            mCetSearch.setText(null);
            if (NetworkUtils.isNetworkAvailable(this)) {
                getJobQueueManager().addJob(new MyTagsJob());
            } else {
                ToastUtils.showResId(this, R.string.loading_nonetwork);
            }
            // The new tag joins the selection only while fewer than five are chosen, the same
            // limit onItemClick uses. It is created and listed either way.
            if (selectedTags.size() >= 5) {
                ToastUtils.showTextWithDuration(this, "最多添加5个标签", Toast.LENGTH_SHORT);
            } else {
                selectedTags.add(result.tag);
                tagFlowAdapter.notifyDataChanged();
            }
        } else {
            ToastUtils.showText(this, result.message);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current rows, which follow the filtered list.
        TagModel selected = (TagModel) tagContentAdapter.getItemAt(position);
        // The five-tag limit is checked before duplicates. The duplicate check uses List.contains,
        // so TagModel equality decides what counts as the same tag.
        if (selectedTags.size() >= 5) {
            ToastUtils.showResId(this, R.string.tag_can_not_more_than_five);
        } else if (selectedTags.contains(selected)) {
            ToastUtils.showText(this, getString(R.string.Can_not_repeat_to_add) + selected.name);
        } else {
            selectedTags.add(selected);
            tagFlowAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * 限制不能输入emoj表情
     */
    InputFilter emojiFilter = new InputFilter() {
        // The pattern is compiled once along with the filter and reused for every insertion.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning an empty string drops the whole inserted chunk, so pasted text containing
            // one match inserts nothing. Returning null keeps the input as typed.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    @Subscribe
    public void onEvent(StringHolder value) {
        // Finishes only when the posted value equals this class's simple name, here
        // AddTagActivity, so other screens can close this one by name.
        if (value != null && value.value != null && getClass().getSimpleName().equals(value.value)) {
            finish();
        }
    }
}
