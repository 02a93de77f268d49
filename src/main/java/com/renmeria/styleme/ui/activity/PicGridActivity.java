/*
 * Hosts an ImageGridFragment that fills the activity's content view. The fragment is added only
 * when none with its tag exists, so a fragment restored after the activity is recreated is not
 * added twice.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.renmeria.styleme.ui.fragment.ImageGridFragment;

/**
 * 缩略图选择控制
 */
public class PicGridActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fr = getSupportFragmentManager().findFragmentByTag("ImageGridActivity");
        if (fr == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(android.R.id.content, new ImageGridFragment(), "ImageGridActivity");
            beginTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The support FragmentActivity sends the results of requests a fragment started back to
        // that fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
