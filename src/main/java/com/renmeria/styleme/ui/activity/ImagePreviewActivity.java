package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renmeria.styleme.models.MediaFile;

import java.util.ArrayList;

/**
 * The picker's preview of the selected images: the picture preview over the picked files. It
 * answers the picker with 1005 and whether the originals are kept ("isOrigin").
 */
public class ImagePreviewActivity extends PicturePreviewActivity {

    public static final int RESULT_PREVIEW_BACK = 1005;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The picture preview reads its position and URLs from its own extras, so the picker's
        // extras are put into them first.
        Intent intent = getIntent();
        ArrayList<MediaFile> images = (ArrayList<MediaFile>) intent.getSerializableExtra("extra_image_items");
        ArrayList<String> urls = new ArrayList<String>();
        if (images != null) {
            for (MediaFile image : images) {
                urls.add("file://" + image.path);
            }
        }
        intent.putExtra("param_select_position", intent.getIntExtra("selected_image_position", 0));
        intent.putStringArrayListExtra("param_picture_list", urls);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("isOrigin", getIntent().getBooleanExtra("isOrigin", false));
        setResult(RESULT_PREVIEW_BACK, data);
        super.finish();
    }
}
