/*
 * Walks the publishing flows through Robolectric. These cover picking, cropping and tagging a
 * photo, writing and placing a post, the fashion camera's face analysis, the similar-goods page
 * and the location picker. Every test starts with photoOnThePhone in the @Before method, and
 * several overwrite Gallery.photo with a drawn PNG before the camera reads it. On the publish
 * screen's template pager, the first child leads to the photo grid and the second to the camera;
 * pickAndCropThePhoto and analyseTheAlbumPhoto wrap the steps that follow. Screens are reached by
 * following each started activity in turn, and results come back through returnTo or
 * receiveResult, so each step must finish before the next screen is read.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmeria.styleme.jobs.CreateTagJob;
import com.renmeria.styleme.models.ImageTagsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.js.JSInterface;
import com.renmeria.styleme.ui.activity.AddTagActivity;
import com.renmeria.styleme.ui.activity.CameraActivity;
import com.renmeria.styleme.ui.activity.ChooseCircleActivity;
import com.renmeria.styleme.ui.activity.EditPostActivity;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.ImageCropActivity;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.MapActivity;
import com.renmeria.styleme.ui.activity.PublishActivity;
import com.renmeria.styleme.ui.activity.PublishPostActivity;
import com.renmeria.styleme.ui.activity.SimilarActivity;
import com.renmeria.styleme.ui.activity.WebActivity;
import com.renmeria.styleme.ui.fragment.FashionFragment;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.slotmachines.WheelView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends SocialTests {

    @Before
    public void aPhotoOnThePhone() throws Exception {
        photoOnThePhone();
    }

    @Test
    public void aUserPicksCropsTagsAndPublishesAPhotoPost() {
        long ann = signedUp("13800000011", "secret1", "Ann");
        // The id returned for the circle is what the published post's circleIds must later hold.
        long circle = circle("wool lovers");
        PublishActivity publish = (PublishActivity) navigate(from -> Navigator.getInstance().openPublish(from));
        ViewPager templates = (ViewPager) publish.findViewById(R.id.template_vp);
        // Child 0 of the template pager opens the photo grid; pickAndCropThePhoto then picks,
        // crops and hands back the edit screen.
        templates.getChildAt(0).findViewById(R.id.template_fl).performClick();
        EditPostActivity edit = (EditPostActivity) pickAndCropThePhoto(publish);

        // Creating the searched word as a new tag must leave exactly one chosen tag in the tag row
        // before the tag screen is confirmed.
        edit.findViewById(R.id.edit_iv_tag).performClick();
        AddTagActivity tags = (AddTagActivity) follow(edit);
        ((EditText) tags.findViewById(R.id.tag_cet_search)).setText("wool");
        tags.findViewById(R.id.tag_tv_create).performClick();
        waitFor("the new tag chosen", () -> ((ViewGroup) tags.findViewById(R.id.tag_fl_tags)).getChildCount() == 1);
        tags.findViewById(R.id.toolbar_righttxt).performClick();
        returnTo(edit, tags);

        edit.findViewById(R.id.toolbar_righttxt).performClick();
        PublishPostActivity compose = (PublishPostActivity) follow(edit);
        ((EditText) compose.findViewById(R.id.publish_et_content)).setText("my wool coat");
        // The circle picker lists the user's circles; joining from the first row picks the circle
        // made above, and its name then shows on the composer.
        compose.findViewById(R.id.publish_rl_group).performClick();
        ChooseCircleActivity circles = (ChooseCircleActivity) follow(compose);
        RecyclerView mine = (RecyclerView) circles.findViewById(R.id.recy);
        // The wait needs both a non-empty list and a bound view holder at position 0 before the
        // first row is used.
        waitFor("my circles", () -> mine.getAdapter().getItemCount() > 0 && mine.findViewHolderForAdapterPosition(0) != null);
        item(mine, 0).findViewById(R.id.join_group_bt).performClick();
        returnTo(compose, circles);
        assertEquals("wool lovers", ((TextView) compose.findViewById(R.id.publish_tv_group)).getText().toString());
        compose.findViewById(R.id.publish_rl_location).performClick();
        MapActivity map = (MapActivity) follow(compose);
        // Searching the place name must list exactly one result, and picking it fills the
        // composer's location with that place's name.
        RecyclerView places = search(map, "三里屯");
        waitFor("the place", () -> places.getAdapter().getItemCount() == 1);
        item(places, 0).performClick();
        returnTo(compose, map);
        assertEquals("三里屯咖啡馆", ((TextView) compose.findViewById(R.id.publish_tv_location)).getText().toString());
        // After a short idle the post is published and then looked up on the server by the
        // signed-up user's id rather than by its position in the table.
        idle(100);
        compose.findViewById(R.id.toolbar_righttxt).performClick();
        waitFor("the post", () -> !server.table("posts").stream().filter(p -> p.get("authorId").getAsLong() == ann).findFirst().isEmpty());
        JsonObject post = server.table("posts").stream().filter(p -> p.get("authorId").getAsLong() == ann).findFirst().get();
        assertEquals("my wool coat", post.get("description").getAsString());
        // The first image's first tag must carry the id of the tag created earlier, which is the
        // first row of the tags table.
        JsonObject tag = post.getAsJsonArray("imgDetail").get(0).getAsJsonObject().getAsJsonArray("tagsDetail").get(0).getAsJsonObject();
        assertEquals(server.table("tags").get(0).get("id").getAsLong(), tag.get("id").getAsLong());
        assertEquals(circle, post.getAsJsonArray("circleIds").get(0).getAsLong());
        assertEquals("三里屯咖啡馆", post.get("positionName").getAsString());
        assertEquals("39.937,116.455", post.get("position").getAsString());
        waitFor("the composer to close", compose::isFinishing);

        MainActivity main = open(MainActivity.class);
        RecyclerView feed = ((RefreshRecylerView) main.findViewById(R.id.index_rrv)).getRefreshableView();
        // The feed must hold two rows, with the new post at index 1; its text is the circle name
        // after an @, then two spaces, then the description.
        waitFor("the post in the feed", () -> feed.getAdapter().getItemCount() == 2);
        assertEquals("@wool lovers  my wool coat", ((TextView) item(feed, 1).findViewById(R.id.post_circle_tv)).getText().toString());
    }

    @Test
    public void theFashionCameraShowsWhatItReadsInAPortraitFromTheAlbum() throws Exception {
        // The portrait is a 300 by 400 background with a 120-pixel square from (90, 60), and
        // directly below it from y 180 a 120 by 220 block that reaches the bottom edge at 400.
        BufferedImage portrait = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D pen = portrait.createGraphics();
        pen.setColor(new Color(0xE6E6E6));
        pen.fillRect(0, 0, 300, 400);
        pen.setColor(new Color(0xF2D3C0));
        pen.fillRect(90, 60, 120, 120);
        pen.setColor(new Color(0x965050));
        pen.fillRect(90, 180, 120, 220);
        // Overwrites the phone's photo with this drawing before the camera is opened and the album
        // pick is answered.
        ImageIO.write(portrait, "png", Gallery.photo);
        CameraActivity camera = analyseTheAlbumPhoto();
        waitFor("the result", () -> camera.findViewById(R.id.fashion_tv_star) != null);
        assertEquals("林晓", ((TextView) camera.findViewById(R.id.fashion_tv_star)).getText().toString());
        assertTrue(((TextView) camera.findViewById(R.id.fashion_tv_comment)).getText().length() > 0);

        // The analysis result is read from the fashion fragment's arguments, and the wheels must
        // stop on the age and popularity stored there.
        Bundle result = camera.getSupportFragmentManager().findFragmentByTag(FashionFragment.TAG).getArguments();
        // Long idles give the wheels time to stop before shownNumber reads them; the popularity
        // wheels are read after the pager moves to page 2 and idles again.
        idle(7000);
        assertEquals(result.getInt("mAge"), shownNumber(camera, R.id.fashion_wv_age1, R.id.fashion_wv_age2, R.id.fashion_wv_age3));
        ViewPager pages = (ViewPager) camera.findViewById(R.id.fashion_vp_pager);
        pages.setCurrentItem(2);
        idle(8000);
        assertEquals(result.getInt("mPopular"), shownNumber(camera, R.id.fashion_wv_popular1, R.id.fashion_wv_popular2, R.id.fashion_wv_popular3));
        View popular = (View) camera.findViewById(R.id.fashion_wv_popular1).getParent();
        // The row holding the popularity wheels must end within the pager's height, so it is not
        // cut off.
        assertTrue("the last row lies on the page", popular.getBottom() <= pages.getHeight());
    }

    /** The number that three digit wheels, each one digit tall, show once they stop. */
    private static int shownNumber(Activity screen, int... wheels) {
        int number = 0;
        for (int id : wheels) {
            WheelView wheel = (WheelView) screen.findViewById(id);
            // Each wheel must be 60 dip tall in pixels, one digit high, for its current item to be
            // the digit it shows.
            assertEquals(ScreenUtils.dipToPx(screen, 60f), wheel.getHeight());
            // Digits are read most significant first: wheels at 2, 3 and 5 give 0*10+2 = 2, then
            // 2*10+3 = 23, then 23*10+5 = 235; no ids give 0.
            number = number * 10 + wheel.getCurrentItem();
        }
        return number;
    }

    @Test
    public void theFashionCameraSaysWhenABlankPhotoShowsNoFace() {
        // The photo from the setup is used unchanged; any toast ends the wait, then its text must
        // be the not-recognized message and the capture button must come back.
        CameraActivity camera = analyseTheAlbumPhoto();
        waitFor("the analysis", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(camera.getString(R.string.not_recognized), ShadowToast.getTextOfLatestToast());
        waitFor("the camera again", () -> camera.findViewById(R.id.camera_iv_capture) != null);
    }

    @Test
    public void theFashionCameraShowsItsDialogAgainWhenTriedAgainAfterTheLookUpFindsNoFace() throws Exception {
        BufferedImage thin = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D pen = thin.createGraphics();
        pen.setColor(new Color(0xE6E6E6));
        pen.fillRect(0, 0, 300, 400);
        // a figure 3 pixels wide: the face cut from it is of one colour, in which the look-up finds no face
        pen.setColor(new Color(0x965050));
        pen.fillRect(150, 100, 3, 300);
        ImageIO.write(thin, "png", Gallery.photo);
        CameraActivity camera = analyseTheAlbumPhoto();
        // The look-up counts as done once the latest dialog is no longer showing; after the
        // failure toast, tapping save again must show a dialog anew.
        waitFor("the look-up", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(camera.getString(R.string.get_data_failed), ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.save_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFashionCameraTurnsItsFlashToAutoOnTheFirstTap() {
        PublishActivity publish = (PublishActivity) navigate(from -> Navigator.getInstance().openPublish(from));
        ((ViewPager) publish.findViewById(R.id.template_vp)).getChildAt(1).findViewById(R.id.template_fl).performClick();
        CameraActivity camera = (CameraActivity) follow(publish);
        // Child 1 of the template pager opened the camera; after a short idle the flash button is
        // tapped once.
        idle(100);
        // A single tap from the starting state must show the auto label.
        camera.findViewById(R.id.camera_iv_flash).performClick();
        assertEquals(camera.getString(R.string.camera_auto), ((TextView) camera.findViewById(R.id.auto_flash_icon)).getText().toString());
    }

    @Test
    public void aPhotoTakenFromThePickerGoesOnToCropping() throws Exception {
        signedUp("13800000014", "secret1", "Ann");
        PublishActivity publish = (PublishActivity) navigate(from -> Navigator.getInstance().openPublish(from));
        ((ViewPager) publish.findViewById(R.id.template_vp)).getChildAt(0).findViewById(R.id.template_fl).performClick();
        ImageGridActivity grid = (ImageGridActivity) follow(publish);
        GridView photos = (GridView) grid.findViewById(R.id.gridview);
        // The grid must hold two entries; tapping position 0 starts the image-capture intent
        // rather than selecting a photo.
        waitFor("the gallery", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        photos.getAdapter().getView(0, null, photos).performClick();
        Intent capture = shadowOf(grid).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture asks for its image at the EXTRA_OUTPUT file; copying the phone's photo there
        // and answering OK with no data acts as the camera would, after which confirming the grid
        // opens cropping.
        Files.copy(Gallery.photo.toPath(), new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);
        grid.findViewById(R.id.toolbar_righttxt).performClick();
        assertTrue(follow(grid) instanceof ImageCropActivity);
    }

    /** Picks the phone's photo from a screen and crops it; the grid closes, and the screen the crop opens is returned. */
    private static Activity pickAndCropThePhoto(Activity from) {
        // Confirming the grid that pickFirstPhoto returns must open the crop screen.
        ImageGridActivity grid = pickFirstPhoto(from);
        grid.findViewById(R.id.toolbar_righttxt).performClick();
        ImageCropActivity crop = (ImageCropActivity) follow(grid);
        crop.findViewById(R.id.toolbar_righttxt).performClick();
        // Confirming the crop is followed only once the crop screen has started a next screen, and
        // the grid must be finishing by then.
        waitFor("the crop", () -> shadowOf(crop).peekNextStartedActivity() != null);
        Activity next = follow(crop);
        assertTrue(grid.isFinishing());
        return next;
    }

    /** Opens the fashion camera from the publish screen, picks the album's photo and has it analysed. */
    private static CameraActivity analyseTheAlbumPhoto() {
        PublishActivity publish = (PublishActivity) navigate(from -> Navigator.getInstance().openPublish(from));
        ViewPager templates = (ViewPager) publish.findViewById(R.id.template_vp);
        templates.getChildAt(1).findViewById(R.id.template_fl).performClick();
        CameraActivity camera = (CameraActivity) follow(publish);
        // A short idle follows the camera's opening, and only then is the album button tapped and
        // its pick intent read.
        idle(100);
        camera.findViewById(R.id.camera_iv_ablum).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a media-store image URI with id 1; after a short idle the save
        // button starts the analysis.
        Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, picked);
        idle(100);
        camera.findViewById(R.id.save_photo).performClick();
        return camera;
    }

    @Test
    public void aPageFindsGoodsSimilarToAPickedPhoto() {
        // Banner 6 on the main screen opens a web screen, and the page loaded into its WebView
        // must be the similar-goods page.
        WebActivity web = (WebActivity) tapBanner(openMain(), 6);
        WebView page = (WebView) web.findViewById(R.id.content_wv);
        assertEquals("http://apiv2.apphost-cn.example/DemoAppHtml_1_5_3/similar.html", shadowOf(page).getLastLoadedUrl());
        // the page's button calls the bridge that the screen hands to its WebView
        ((JSInterface) shadowOf(page).getJavascriptInterface("myjs")).getProductByPic();
        // The same pick-and-crop path then leads from the web screen to the similar-goods list.
        SimilarActivity similar = (SimilarActivity) pickAndCropThePhoto(web);
        RecyclerView goods = (RecyclerView) similar.findViewById(R.id.similar_rv_show);
        waitFor("the similar goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        assertEquals("红色纯棉T恤", ((TextView) item(goods, 0).findViewById(R.id.similar_tv_name)).getText().toString());
        // The price is compared as shown, with its currency sign.
        assertEquals("￥99", ((TextView) item(goods, 0).findViewById(R.id.similar_tv_price)).getText().toString());
        item(goods, 0).performClick();
        assertTrue(follow(similar) instanceof GoodsDetailsActivity);
    }

    @Test
    public void aPostNeedsAPhotoAndAText() {
        signedUp("13800000012", "secret1", "Ann");
        PublishActivity publish = (PublishActivity) navigate(from -> Navigator.getInstance().openPublish(from));
        ((ViewPager) publish.findViewById(R.id.template_vp)).getChildAt(0).findViewById(R.id.template_fl).performClick();
        ImageGridActivity grid = (ImageGridActivity) follow(publish);
        // Confirming the grid with nothing chosen must toast and start no screen.
        grid.findViewById(R.id.toolbar_righttxt).performClick();
        assertEquals("请至少选中一张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(grid).peekNextStartedActivity() == null);

        // The composer is opened directly with post type 2 and one untagged image, skipping the
        // grid; submitting with no text must toast and send nothing.
        Bundle bundle = new Bundle();
        bundle.putInt("post_type", 2);
        ArrayList<ImageTagsModel> images = new ArrayList<>();
        images.add(new ImageTagsModel(Gallery.photo.getAbsolutePath(), null));
        bundle.putParcelableArrayList("post_image_tags", images);
        PublishPostActivity compose = (PublishPostActivity) navigate(from -> Navigator.getInstance().openPublishPost(from, bundle));
        compose.findViewById(R.id.toolbar_righttxt).performClick();
        idle(200);
        assertEquals(compose.getString(R.string.add_some_description), ShadowToast.getTextOfLatestToast());
        // Passes only while every post row has author id 0, so a post from the signed-up user
        // would fail it.
        assertTrue(server.table("posts").stream().noneMatch(p -> p.get("authorId").getAsLong() != 0));
    }

    @Test
    public void aPhotoTakesAnExistingTagOnceAndAtMostFiveTags() {
        signedUp("13800000013", "secret1", "Ann");
        // Six tags are created through jobs added to the account manager, each with a second
        // argument of "2", and the test waits until the server holds all six.
        for (String name : new String[]{"a1", "a2", "a3", "a4", "a5", "a6"}) {
            AndroidApplication.getInstance().getAccountManager().addJob(new CreateTagJob(name, "2"));
        }
        waitFor("the tags", () -> server.table("tags").size() == 6);
        AddTagActivity tags = (AddTagActivity) navigate(from -> from.startActivity(new Intent(from, AddTagActivity.class)));
        RecyclerView list = (RecyclerView) tags.findViewById(R.id.tag_rv_tags);
        waitFor("my tags", () -> list.getAdapter().getItemCount() == 6);
        String first = ((TextView) item(list, 0).findViewById(R.id.tag_tv_content)).getText().toString();
        // Tapping the first tag twice adds it once; the second tap toasts the repeat message
        // followed by the tag's text.
        item(list, 0).performClick();
        item(list, 0).performClick();
        assertEquals(tags.getString(R.string.Can_not_repeat_to_add) + first, ShadowToast.getTextOfLatestToast());
        // Items 1 to 4 bring the chosen count to five with item 0; item 5 would be the sixth, so
        // the last toast is the five-tag limit and the result carries 5 tags.
        for (int i = 1; i < 6; i++) {
            item(list, i).performClick();
        }
        assertEquals(tags.getString(R.string.tag_can_not_more_than_five), ShadowToast.getTextOfLatestToast());
        tags.findViewById(R.id.toolbar_righttxt).performClick();
        assertEquals(5, shadowOf(tags).getResultIntent().getParcelableArrayListExtra("post_tags").size());
    }

    @Test
    public void theLocationPickerListsThePlacesNearTheFixNearestFirstAndSaysWhenItFindsNoPlace() {
        // The system property sets the location fix for this test; three places nearby must be
        // listed, the first two in the order checked below.
        System.setProperty("amap.location", "30.2585,120.1628,杭州市");
        Bundle bundle = new Bundle();
        bundle.putInt("post_type", 2);
        ArrayList<ImageTagsModel> images = new ArrayList<>();
        images.add(new ImageTagsModel(Gallery.photo.getAbsolutePath(), null));
        bundle.putParcelableArrayList("post_image_tags", images);
        PublishPostActivity compose = (PublishPostActivity) navigate(from -> Navigator.getInstance().openPublishPost(from, bundle));
        compose.findViewById(R.id.publish_rl_location).performClick();
        MapActivity map = (MapActivity) follow(compose);
        RecyclerView places = ((RefreshRecylerView) map.findViewById(R.id.address_name_rrv)).getRefreshableView();
        waitFor("the places nearby", () -> places.getAdapter().getItemCount() == 3);
        assertEquals("湖滨咖啡馆", ((TextView) item(places, 0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("南山路洗衣店", ((TextView) item(places, 1).findViewById(R.id.name_tv)).getText().toString());

        // An empty search toasts for input, and a search with no match toasts that there is no
        // result after a short idle.
        search(map, "");
        assertEquals(map.getString(R.string.str_input_search_content), ShadowToast.getTextOfLatestToast());
        search(map, "west lake");
        idle(100);
        assertEquals(map.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
    }

    /** Types the place's name into the map's search box and searches; answers the list of places. */
    private static RecyclerView search(MapActivity map, String name) {
        // The search runs through the editor's search action, as the keyboard's search key would
        // fire it; the returned list may still be filling, so callers wait on it.
        EditText place = (EditText) map.findViewById(R.id.search_address_et);
        place.setText(name);
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return ((RefreshRecylerView) map.findViewById(R.id.address_name_rrv)).getRefreshableView();
    }
}
