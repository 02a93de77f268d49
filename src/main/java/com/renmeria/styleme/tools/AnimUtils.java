/*
 * Maps a numeric transition type and an enter/exit flag to an anim resource ID for activity
 * transitions. The caller asks once with enter true for the incoming activity and once with false
 * for the outgoing one, so each type yields a matched pair.
 */
package com.renmeria.styleme.tools;

import com.renmeria.styleme.R;

/**
 * 页面转场动画工具类
 *
 */
public class AnimUtils {

	/**
	 * 获取对应动画Id
	 *
	 */
	public static int getActivityAnim(boolean enter, int animType) {
		int result;

		// Types 0 to 9 each select one pair. The default branch reuses the type 2 pair, so any
		// other value, such as -1 or 10, gives the same animation as type 2.
		switch (animType) {
		case 0:
			if (enter) {
				result = R.anim.activity_left_in;
			} else {
				result = R.anim.activity_left_out;
			}
			break;
		case 1:
			if (enter) {
				result = R.anim.activity_top_in;
			} else {
				result = R.anim.activity_top_out;
			}
			break;
		case 2:
			if (enter) {
				result = R.anim.activity_right_in;
			} else {
				result = R.anim.activity_right_out;
			}
			break;
		case 3:
			if (enter) {
				result = R.anim.activity_bottom_in;
			} else {
				result = R.anim.activity_bottom_out;
			}
			break;
		case 4:
			if (enter) {
				result = R.anim.activity_pop_in;
			} else {
				result = R.anim.activity_pop_out;
			}
			break;
		case 5:
			if (enter) {
				result = R.anim.activity_fade_in;
			} else {
				result = R.anim.activity_fade_out;
			}
			break;
		case 6:
			if (enter) {
				result = R.anim.activity_fade_left_in;
			} else {
				result = R.anim.activity_fade_left_out;
			}
			break;
		case 7:
			if (enter) {
				result = R.anim.activity_fade_top_in;
			} else {
				result = R.anim.activity_fade_top_out;
			}
			break;
		case 8:
			if (enter) {
				result = R.anim.activity_fade_right_in;
			} else {
				result = R.anim.activity_fade_right_out;
			}
			break;
		case 9:
			if (enter) {
				result = R.anim.activity_fade_bottom_in;
			} else {
				result = R.anim.activity_fade_bottom_out;
			}
			break;
		default:
			if (enter) {
				result = R.anim.activity_right_in;
			} else {
				result = R.anim.activity_right_out;
			}
			break;
		}

		return result;
	}

}
