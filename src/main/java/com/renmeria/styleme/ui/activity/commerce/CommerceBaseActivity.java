/*
 * Abstract base shared by the commerce screens, adding nothing to BaseActivity.
 */
package com.renmeria.styleme.ui.activity.commerce;

import com.renmeria.styleme.ui.activity.BaseActivity;

public abstract class CommerceBaseActivity extends BaseActivity {
}
