package com.renmeria.styleme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.CreatePostJob;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.PostModel2;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** What the feed, post, publish, people and search tests share: posts and circles made through the
 * app's jobs, a photo in the phone's gallery, and a user's touches on lists. */
public abstract class SocialTests extends AppTests {

    /** Publishes a photo post as the signed-in user through CreatePostJob; returns its id. */
    protected long post(String description) {
        int before = server.table("posts").size();
        PostModel2 post = new PostModel2();
        post.description = description;
        ImgModel img = new ImgModel();
        img.imgSrc = "img/news.png";
        post.imgDetail.add(img);
        post.imgSrc = img.imgSrc;
        CreatePostJob job = new CreatePostJob("test");
        job.setData(GsonUtils.toJson(post));
        AndroidApplication.getInstance().getAccountManager().addJob(job);
        waitFor("the post " + description, () -> server.table("posts").size() > before);
        JsonObject made = server.table("posts").get(server.table("posts").size() - 1);
        return made.get("id").getAsLong();
    }

    /** Creates a circle of the signed-in user through CircleJob2; returns its id. */
    protected long circle(String name) {
        int before = server.table("circles").size();
        CircleJob2 job = new CircleJob2();
        job.setAction(11, "test");
        job.setName(name);
        AndroidApplication.getInstance().getAccountManager().addJob(job);
        waitFor("the circle " + name, () -> server.table("circles").size() > before);
        return server.table("circles").get(server.table("circles").size() - 1).get("id").getAsLong();
    }

    /** The finger pulls the view up from its bottom edge, as at the end of a list. */
    protected static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 600;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle(50);
    }

    /**
     * The user swipes the home feed's banners to the one at this place (1 for the first that the
     * stand-in holds) and taps it; answers the screen that the tap opens.
     */
    protected static Activity tapBanner(MainActivity main, int place) {
        RecyclerView list = ((RefreshRecylerView) main.findViewById(R.id.index_rrv)).getRefreshableView();
        ViewPager banners = (ViewPager) item(list, 0).findViewById(R.id.bannerViewPager);
        banners.setCurrentItem(place, false);
        idle(10);
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            if (page.getLeft() == banners.getScrollX()) {
                page.performClick();
                break;
            }
        }
        return follow(main);
    }

    /** The item view that a list shows at the adapter position, scrolled into view and laid out. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(10);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no item shown at " + position, holder != null);
        return holder.itemView;
    }

    /** The device's gallery: the media store lists the one photo that the test put on the phone. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (photo != null) {
                MatrixCursor.RowBuilder row = rows.newRow();
                row.add(MediaStore.Images.Media.DISPLAY_NAME, photo.getName()).add(MediaStore.Images.Media.DATA, photo.getAbsolutePath())
                        .add(MediaStore.Images.Media.SIZE, photo.length()).add(MediaStore.Images.Media.WIDTH, 800)
                        .add(MediaStore.Images.Media.HEIGHT, 800).add(MediaStore.Images.Media.MIME_TYPE, "image/png")
                        .add(MediaStore.Images.Media.DATE_ADDED, 1L);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** A scan of the file at arg, as a camera request to write a photo into it asks for, answers the file's own uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return answer;
        }
    }

    /** Puts a photo on the phone, where the gallery lists it, and allows the app to read it. */
    protected static void photoOnThePhone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "coat.png");
        try (InputStream in = StandInServer.class.getResourceAsStream("img/news.png"); OutputStream out = new FileOutputStream(photo)) {
            in.transferTo(out);
        }
        Gallery.photo = photo;
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** Selects the phone's photo in the picker that the given screen opened. */
    static ImageGridActivity pickFirstPhoto(Activity from) {
        ImageGridActivity grid = (ImageGridActivity) follow(from);
        GridView photos = (GridView) grid.findViewById(R.id.gridview);
        waitFor("the gallery", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        ListAdapter cells = photos.getAdapter();
        cells.getView(1, null, photos).findViewById(R.id.iv_thumb).performClick();
        return grid;
    }
}
