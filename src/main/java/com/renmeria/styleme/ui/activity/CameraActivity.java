/*
 * Hosts CameraFragment in a container with a translucent status bar and relays Tencent share
 * results to a listener that reports them by toast. On first creation the fragment is added under
 * its tag. On recreation, the fragment the manager restored is found by that tag and shown.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.fragment.CameraFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class CameraActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	// The window flag is added before super.onCreate runs.
    	setTranslucentStatus();
        super.onCreate(savedInstanceState);
        // A null state means first creation. After a recreation the fragment manager has already
        // restored the fragment, and adding another would duplicate it.
        if (savedInstanceState == null) 
        {
        	getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, CameraFragment.newInstance(), CameraFragment.TAG).commit();
        }
        else
        {
        	CameraFragment fragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        	// This assumes the restored fragment exists under CameraFragment.TAG, and shows it in
        	// case it was hidden.
        	getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    } // END METHOD onCreate

    @Override
    protected int getLayoutId() 
    {
        return R.layout.activity_camera;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) 
        {
	        // share results from Tencent
	        case 10103:
	        case 10104:
	        	// The Tencent SDK reads the result data and calls back into shareListener.
	        	Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
	        	break;
        } // END SWITCH
    } // END METHOD onActivityResult
    
    /**
     * Initialized along with the instance, so it already exists when the first activity result
     * arrives.
     */
    IUiListener shareListener = new IUiListener()
	{
		@Override
		public void onCancel() 
		{
			ToastUtils.showResId(CameraActivity.this, R.string.share_canceled);
		} // END METHOD onCancel

		@Override
		public void onComplete(Object response) 
		{
			ToastUtils.showResId(CameraActivity.this, R.string.share_success);
		} // END METHOD onComplete

		@Override
		public void onError(UiError uiError) 
		{
			LogUtils.error(uiError.errorMessage);
			// The toast shows the error message, code and detail one after another, with no
			// separators.
			ToastUtils.showText(CameraActivity.this, "2131231586" + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
		} // END METHOD onError
	}; // END FIELD shareListener

    private void setTranslucentStatus() 
    {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) 
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    } // END METHOD setTranslucentStatus
}
