/*
 * Drives the review of a received order end to end and checks what reaches the server and the
 * goods' comment page. reviewOfAReceivedOrder prepares the buyer's order, opens the received tab
 * of my orders, taps the review button and returns the screen that tap starts. pickedPhoto writes
 * a real PNG and wraps it as the picker's result. The first test grants the media permissions
 * beforehand, so tapping addpic goes straight to the picker. The second grants none, so the same
 * tap first starts a permission request, then a source dialog, the gallery and a crop.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.ui.activity.AddCriticismsActivity;
import com.renmeria.styleme.ui.activity.PermissionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends CommerceTests {

    /** A photo in the phone's storage, as the image picker hands it on. */
    static Intent pickedPhoto() throws Exception {
        // The same path in the cache directory is reused, so each call overwrites the previous
        // photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×40 bitmap is compressed so the file is a decodable PNG rather than an empty
            // file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaFile media = new MediaFile();
        media.path = file.getAbsolutePath();
        media.mimeType = "image/png";
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(media);
        // A one-element list of MediaFile under "extra_result_items" is what the first test feeds
        // back as the picker's result data.
        return new Intent().putExtra("extra_result_items", picked);
    }

    /** Opens the review screen of a received order of the given buyer from my orders' received tab. */
    private Activity reviewOfAReceivedOrder(String phone) {
        JsonObject order = shippedOrder(phone);
        // The status is set to 4 before my orders opens, so the order is present when tab 3 loads.
        order.addProperty("orderStatus", 4);
        Activity orders = navLaidOut((n, from) -> n.openMyOrder(from, 3));
        // Waiting for the goods title makes sure the order's row, with its criticisms button, is
        // laid out before find looks for it.
        waitFor("my received order", () -> shows(orders, "红色纯棉T恤"));
        click(find(orders.getWindow().getDecorView(), R.id.criticisms));
        return followLaidOut(orders);
    }

    @Test
    public void receivedGoodsAreReviewedWithAPhotoAndTheReviewShowsOnTheGoods() throws Exception {
        // With these granted, the addpic tap starts the picker itself; in the second test the
        // first started activity is the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity review = reviewOfAReceivedOrder("13800000041");
        assertTrue(review instanceof AddCriticismsActivity);
        waitFor("the goods to review", () -> find(review.getWindow().getDecorView(), R.id.criinput) != null);
        ((EditText) find(review.getWindow().getDecorView(), R.id.criinput)).setText("颜色很正");
        click(find(review.getWindow().getDecorView(), R.id.soso));
        click(find(review.getWindow().getDecorView(), R.id.addpic));
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        // The picker intent is taken from the started activities and answered with RESULT_OK and
        // the picked photo.
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        // hintpic turning GONE is used as the sign that the photo was accepted and uploaded.
        waitFor("the uploaded photo", () -> find(review.getWindow().getDecorView(), R.id.hintpic).getVisibility() == View.GONE);
        click(review.findViewById(R.id.commit));
        waitFor("the review", () -> !server.table("criticisms").isEmpty());
        JsonObject criticism = server.table("criticisms").get(0);
        assertEquals("颜色很正", criticism.get("criticismMessage").getAsString());
        // A score of 1 is what the server records after the soso button was tapped.
        assertEquals(1, criticism.get("score").getAsLong());
        // imageSrc must name a file the server actually received, not only a path string.
        assertTrue(server.file(criticism.get("imageSrc").getAsString()) != null);
        waitFor("the screen to close", () -> review.isFinishing());
        assertEquals(review.getString(R.string.criticisms_success), ShadowToast.getTextOfLatestToast());

        Activity comments = navLaidOut((n, from) -> n.openGoodsComment(from, 1));
        waitFor("the review on the goods", () -> shows(comments, "颜色很正"));
        assertTrue(shows(comments, "中评(1)") && shows(comments, "差评(0)"));
    }

    @Test
    public void aPhotoPickedAndCroppedAfterThePermissionAskIsAddedToTheReview() throws Exception {
        Activity review = reviewOfAReceivedOrder("13800000042");
        waitFor("the goods to review", () -> find(review.getWindow().getDecorView(), R.id.addpic) != null);
        click(find(review.getWindow().getDecorView(), R.id.addpic));
        Intent ask = shadowOf(review).getNextStartedActivityForResult().intent;
        // The permission request is answered with PermissionsActivity.PERMISSIONS_GRANTED, not
        // RESULT_OK.
        shadowOf(review).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_pic_btn_select).performClick();
        Intent gallery = shadowOf(review).getNextStartedActivityForResult().intent;
        // pickedPhoto is called only for the PNG it writes; its path is returned as a file uri,
        // the way a gallery answers.
        String photo = ((MediaFile) ((ArrayList<?>) pickedPhoto().getSerializableExtra("extra_result_items")).get(0)).path;
        shadowOf(review).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        Intent crop = shadowOf(review).getNextStartedActivityForResult().intent;
        // The crop intent's "output" extra names the file the cropper should write; the test
        // writes a PNG there itself before reporting success.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(review).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor("the uploaded photo", () -> find(review.getWindow().getDecorView(), R.id.hintpic).getVisibility() == View.GONE);
    }
}
