/*
 * Exercises the search screen's four result tabs and its handling of blank and unmatched keys.
 * search types a key into the box and fires the keyboard's search action; results reaches through
 * the ViewPager's FragmentPagerAdapter to the RecyclerView inside the fragment of a tab; count
 * reads how many rows that list holds. Tests poll count with waitFor because results arrive
 * asynchronously after the search action. The first test seeds one user, one post and one circle,
 * then checks each tab's single hit and the screen each tap opens.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.ui.activity.CircleChatActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.activity.SearchActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends SocialTests {

    private static RecyclerView results(SearchActivity search, int tab) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.search_vp_circle);
        // getView is read from the fragment that getItem answers for the tab, so the tab's page
        // must already have a view when this is called.
        RefreshRecylerView list = (RefreshRecylerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.ptrrv_base);
        return list.getRefreshableView();
    }

    private static void search(SearchActivity search, String key) {
        EditText box = (EditText) search.findViewById(R.id.search_tv_key);
        box.setText(key);
        // onEditorAction with IME_ACTION_SEARCH is the same path as the keyboard's search key; the
        // short idle lets the handlers that this posts run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(50);
    }

    private static int count(RecyclerView list) {
        // A list without an adapter counts as 0 rows, so waitFor keeps polling instead of failing
        // before the first results are bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aUserFindsUsersCirclesAndPostsInTheFourTabs() {
        signedUp("13800000021", "secret1", "Wendy");
        post("wool coat");
        // The post "wool coat" and the circle "wool lovers" share "wool", so the second search
        // hits both the circles tab and the posts tabs.
        long circle = circle("wool lovers");
        SearchActivity search = (SearchActivity) navigate(from -> Navigator.getInstance().openSearch(from));
        ViewPager pager = (ViewPager) search.findViewById(R.id.search_vp_circle);
        assertEquals("用户", pager.getAdapter().getPageTitle(0));
        assertEquals("帖子", pager.getAdapter().getPageTitle(3));

        search(search, "Wendy");
        waitFor("the users", () -> count(results(search, 0)) == 1);
        assertEquals("Wendy", ((TextView) item(results(search, 0), 0).findViewById(R.id.name)).getText().toString());
        item(results(search, 0), 0).performClick();
        Activity user = follow(search);
        assertTrue(user instanceof UserIndexActivity);

        search(search, "wool");
        // The tab is switched after the search, so the circles list has to fill in for the key
        // already entered.
        pager.setCurrentItem(1);
        waitFor("the circles", () -> count(results(search, 1)) == 1);
        item(results(search, 1), 0).performClick();
        Activity chat = follow(search);
        assertTrue(chat instanceof CircleChatActivity);
        // The opened chat must carry the created circle's id under "latatuCircleId"; the default 0
        // would mean the extra is absent.
        assertEquals(circle, chat.getIntent().getLongExtra("latatuCircleId", 0));

        pager.setCurrentItem(2);
        // Tab 2 and tab 3 each show the one post, so both lists are expected to hold exactly one
        // row.
        waitFor("the post feed", () -> count(results(search, 2)) == 1);
        pager.setCurrentItem(3);
        waitFor("the posts", () -> count(results(search, 3)) == 1);
        item(results(search, 3), 0).performClick();
        assertTrue(follow(search) instanceof PostDetailsActivity);
    }

    @Test
    public void anEmptyKeyIsRefusedAndAKeyWithoutMatchesSaysSo() {
        SearchActivity search = (SearchActivity) navigate(from -> Navigator.getInstance().openSearch(from));
        // A key of spaces only is refused with a toast, and the tip area stays visible because no
        // search ran.
        search(search, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_rl_tip).getVisibility());

        search(search, "nobody");
        assertEquals(View.GONE, search.findViewById(R.id.search_rl_tip).getVisibility());
        // With no matches, the list's parent view is hidden rather than the list being shown
        // empty.
        waitFor("the empty answer", () -> ((View) results(search, 0).getParent()).getVisibility() == View.GONE);
    }
}
