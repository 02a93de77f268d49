/*
 * View state for one page of posts, with paging and loading flags, page texts and a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.PostModel;

import java.util.ArrayList;

public class PostPageState extends BaseViewData {
	private ArrayList<PostModel> posts;
	private boolean hasMore;
	private boolean loading;
	private String title;
	private String subtitle;
	private String footer;
	private int totalCount;

	/**
	 * posts starts empty, so getPosts returns a list until setPosts replaces it.
	 */
	public PostPageState() {
		posts = new ArrayList<>();
	}

	/**
	 * Parameters run total, footer, subtitle, title, the reverse text order of the other
	 * setPageInfo methods; setPageInfo(5, "A", "B", "C") leaves footer "A", subtitle "B" and title
	 * "C".
	 */
	public void setPageInfo(int total, String footer, String subtitle,
			String title) {
		this.footer = footer;
		this.totalCount = total;
		this.subtitle = subtitle;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public ArrayList<PostModel> getPosts() {
		return posts;
	}

	public void setPosts(ArrayList<PostModel> posts) {
		this.posts = posts;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

}
