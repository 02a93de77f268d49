/*
 * One stateless click listener shared by every caller, forwarding the clicked view to the static
 * CameraDecorActivity.access$4000.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;

final class SharedClickDelegate implements View.OnClickListener {
	/**
	 * No activity is held, so a single instance serves all views.
	 */
	private static final SharedClickDelegate INSTANCE = new SharedClickDelegate();

	private SharedClickDelegate() {
	}

	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		CameraDecorActivity.access$4000(view);
	}
}
