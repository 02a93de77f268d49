/*
 * Screen for composing a post from already tagged images, with an optional voice clip, location,
 * price range and circle, and for sending it to the server. Publishing is a chain driven by
 * job-queue events: publish queues an image upload, and the DownloadResult handler then either
 * queues an audio upload or calls submitPost. The AudioUploadResult handler calls submitPost, and
 * submitPost queues a CreatePostJob whose PostResult closes this screen. The flags imagesUploaded,
 * hasVoice and voiceUploaded record how far that chain got, so onConfirmPublish can restart it
 * from the first unfinished step. Picker screens report back through onActivityResult, keyed by
 * request codes 256, 258 and 4096.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.AudioUploadResult;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.event.PostResult;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.jobs.CreatePostJob;
import com.renmeria.styleme.jobs.UploadAudioJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.CoordinateModel;
import com.renmeria.styleme.models.ImageTagsModel;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.PostModel2;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.UrlImageAdapter;
import com.renmeria.styleme.ui.dialog.ConfirmDialog;
import com.renmeria.styleme.ui.dialog.LoadingDialog;
import com.renmeria.styleme.ui.dialog.VoiceDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPostActivity extends BaseActivity implements LoadingDialog.LoadingDialogListener,
        ConfirmDialog.ConfirmDialogListener {

    public static final String TAG = PublishPostActivity.class.getSimpleName();
    @Bind(R.id.publish_et_content)
    EditText mEtContent;
    @Bind(R.id.publish_tv_location)
    TextView mTvLocation;
    @Bind(R.id.publish_rl_location)
    RelativeLayout mRlLocation;
    @Bind(R.id.publish_tv_price)
    TextView mTvPrice;
    @Bind(R.id.publish_rl_price)
    RelativeLayout mRlPrice;
    @Bind(R.id.voice_add)
    Button mVoiceAdd;
    @Bind(R.id.voice_icon)
    ImageView mVoiceIcon;
    @Bind(R.id.voice_text)
    TextView mVoiceText;
    @Bind(R.id.voice_delete)
    ImageButton mVoiceDelete;
    @Bind(R.id.voice_ll)
    LinearLayout mVoiceLl;
    @Bind(R.id.voice_rl)
    RelativeLayout mVoiceRl;
    @Bind(R.id.post_imgs)
    RecyclerView mPostImgsView;
    @Bind(R.id.publish_tv_group)
    TextView mTvGroup;
    @Bind(R.id.publish_rl_group)
    RelativeLayout mRlGroup;
    /**
     * Type 1 is a requirement post, which shows the price row and gets template 20, and type 2
     * hides the price row. Any other value leaves the layout defaults and gets template 10.
     */
    private int postType;
    private String wardrobeCategoryId;
    private String wardrobeCategory;
    /**
     * Holds one entry per selected image, in display order. submitPost pairs entry i with uploaded
     * URL i, so this list, imagePaths and the upload result must stay index-aligned.
     */
    private ArrayList<ImageTagsModel> imageTags;
    /**
     * Local file of the recorded clip; empty or null means there is no voice. audioServerUrl holds
     * its uploaded address, and that address is what submitPost actually sends.
     */
    private String audioPath;
    private String audioServerUrl;
    /**
     * Set only when an image-upload result reports every file done; it lets onConfirmPublish skip
     * re-uploading the images.
     */
    private boolean imagesUploaded;
    /**
     * Zero means no bound on that side; see showPricePicker for how the pair is labelled.
     */
    private int priceMin;
    private int priceMax;
    private String locationName;
    private String locationLatLng;
    private boolean hasVoice = false;
    private boolean voiceUploaded = false;
    private ArrayList<String> imageUris = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Zero means no circle is selected; a non-zero id is added to the post's circleIds.
     */
    private long circleId;
    private LoadingDialog loadingDialog7;
    private ConfirmDialog confirmDialog;
    private VoiceDialog voiceDialog;
    private UrlImageAdapter imageAdapter;
    /**
     * Server URLs of the uploaded images, replaced wholesale by each successful DownloadResult;
     * submitPost reads it by index.
     */
    public ArrayList<String> uploadedImgUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a post_data bundle; the type, the category fields and the image
        // tag list all come from it.
        final Bundle bundle = getIntent().getBundleExtra("post_data");
        postType = bundle.getInt("post_type");
        wardrobeCategoryId = bundle.getString("post_wardrobe_category_id");
        wardrobeCategory = bundle.getString("post_wardrobe_category");
        imageTags = bundle.getParcelableArrayList("post_image_tags");
        if (TextUtils.isEmpty(wardrobeCategoryId))
            wardrobeCategoryId = "";
        if (TextUtils.isEmpty(wardrobeCategory))
            wardrobeCategory = "";
        // audioPath has not been assigned at this point, so this sets hasVoice to false. It
        // becomes true only after a successful recording is reported in onActivityResult.
        hasVoice = !TextUtils.isEmpty(audioPath);

        initViews();
        loadImages();
    }

    private void initViews() {
        setRightTextRes(R.string.publish);
        // Only types 1 and 2 change the title and the price row; other types keep whatever the
        // layout and the base class set.
        if (1 == postType) {
            setTitle(R.string.proposed_requirement);
            mRlPrice.setVisibility(View.VISIBLE);
        } else if (2 == postType) {
            mRlPrice.setVisibility(View.GONE);
            setTitleText("");
        }

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(this);
        loadingDialog7 = new LoadingDialog(this);
        loadingDialog7.setListener(this);

        voiceDialog = new VoiceDialog(this);

        mPostImgsView.setHasFixedSize(false);
        mPostImgsView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new UrlImageAdapter(this, R.layout.item_postpic);
        mPostImgsView.setAdapter(imageAdapter);
    }

    private void loadImages() {
        for (int i = 0; i < imageTags.size(); i++) {
            imageUris.add("file://" + imageTags.get(i).imagepath);
            imagePaths.add(imageTags.get(i).imagepath);
        }

        imageAdapter.setItems(imageUris);
    }

    @OnClick({R.id.voice_add, R.id.voice_delete, R.id.publish_rl_location, R.id.publish_rl_group, R.id.publish_rl_price, R.id.voice_rl, R.id.toolbar_righttxt})
    public void onClick(View view) {
        // Every bound click lands here and is routed by view id; deleting a voice clip asks for
        // confirmation first.
        switch (view.getId()) {
            case R.id.voice_add:
                startRecording();
                break;
            case R.id.voice_rl:
                playVoice();
                break;
            case R.id.voice_delete:
                CommonDialogs.showTextDialog(this, R.string.str_del_voice_confirm, new CommonDialogs.TextDialogListener() {
                    @Override
                    public void onConfirm() {
                        mVoiceAdd.setVisibility(View.VISIBLE);
                        mVoiceLl.setVisibility(View.GONE);
                        // Clearing all voice state, not only the UI, keeps a later publish from
                        // uploading or attaching the deleted clip.
                        resetVoice();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.publish_rl_location:
                openLocationPicker();
                break;
            case R.id.publish_rl_group:
                openCircleChooser();
                break;
            case R.id.publish_rl_price:
                showPricePicker();
                break;
            case R.id.toolbar_righttxt:
                publish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult event) {
        // Image uploads for this screen are tagged with TAG, and the result carries that tag in
        // filePath, so results meant for other screens are ignored.
        if (TAG.equalsIgnoreCase(event.filePath)) {
            // status counts the uploaded images, and success needs it to equal the number of
            // selected files, for example 3 of 3. A count of 2 of 3 falls through to the failure
            // branch.
            if (event.success && event.status == imagePaths.size()) {
                imagesUploaded = true;
                uploadedImgUrls.clear();
                // The field now refers to the event's list, whose index i matches imagePaths index
                // i; submitPost relies on this when it attaches tags.
                uploadedImgUrls = event.media.imgServerArray;
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The voice clip is uploaded only after the images succeed, and only once. Its
                    // result resumes the chain in the AudioUploadResult handler.
                    if (hasVoice && !voiceUploaded) {
                        getJobQueueManager().addJob(new UploadAudioJob(audioPath));
                    } else {
                        submitPost();
                    }
                } else {
                    ToastUtils.showResId(PublishPostActivity.this, R.string.loading_nonetwork);
                }
            } else {
                imagesUploaded = false;
                // A short count gets a fixed image-upload-failure toast; otherwise the message
                // from the event is shown.
                if (event.status < imagePaths.size()) {
                    ToastUtils.showText(this, "图片上传失败");
                } else {
                    ToastUtils.showText(PublishPostActivity.this, event.message);
                }
                loadingDialog7.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioUploadResult event) {
        // On success the returned server address is kept, so a retry skips the upload, and the
        // post is submitted.
        if (event.success) {
            voiceUploaded = true;
            audioServerUrl = event.audio.audioServer;
            if (NetworkUtils.isNetworkAvailable(PublishPostActivity.this)) {
                submitPost();
            } else {
                ToastUtils.showResId(PublishPostActivity.this, R.string.loading_nonetwork);
                loadingDialog7.dismiss();
            }
        } else {
            voiceUploaded = false;
            ToastUtils.showText(PublishPostActivity.this, event.message);
            loadingDialog7.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostResult event) {
        // On success the loading dialog stays up for 1200 ms. StringHolder events carrying the
        // EditPostActivity and ImageGridActivity simple names then go out to subscribers that
        // match on those names, and this screen finishes.
        if (event.success) {
            loadingDialog7.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new StringHolder(EditPostActivity.class.getSimpleName()));
                    EventBus.getDefault().post(new StringHolder(ImageGridActivity.class.getSimpleName()));
                    loadingDialog7.dismiss();
                    PublishPostActivity.this.finish();
                }
            }, 1200);
        } else {
            ToastUtils.showText(this, event.message);
            loadingDialog7.dismiss();
        }
    }

    @Subscribe
    public void onEvent(StringHolder event) {
        if (event != null && event.value != null) {
            if (this.getClass().getSimpleName().equals(event.value)) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 256 is the location picker started by openLocationPicker. The chosen name is shown,
            // and both the name and the lat/long string are kept for submitPost.
            case 256:
                if (resultCode == Activity.RESULT_OK) {
                    locationName = data.getStringExtra("post_location_name");
                    locationLatLng = data.getStringExtra("post_location_latitude_longitude");
                    mTvLocation.setText(locationName);
                }
                break;
            // 258 is the circle chooser. A result with a non-empty group_name takes the id and
            // name from the CIRCLE_INFO parcel and returns early. An OK result without one clears
            // circleId but leaves the label as it was.
            case 258:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String group_name = data.getStringExtra("group_name");
                        if (!TextUtils.isEmpty(group_name)) {
                            circleId = ((CircleModel) data.getParcelableExtra("CIRCLE_INFO")).id;
                            mTvGroup.setText("" + ((CircleModel) data.getParcelableExtra("CIRCLE_INFO")).name);
                            return;
                        }
                    }
                    circleId = 0;
                } else if (resultCode == 0) {
                    mTvGroup.setText(R.string.throw_in_group);
                    circleId = 0;
                }
                break;
            // 4096 is the recording screen. Any result without record_success, including a cancel
            // with null data, goes back to the add-voice button and clears the path.
            case 4096:
                if (data != null && data.getBooleanExtra("record_success", false)) {
                    audioPath = data.getStringExtra("record_path");
                    int duration = data.getIntExtra("record_duration", 0);
                    // The duration from the recorder is formatted into the second_hint string, so
                    // a duration of 5 fills 5 into that hint.
                    mVoiceText.setText(getString(R.string.second_hint, duration));
                    hasVoice = true;
                    mVoiceAdd.setVisibility(View.GONE);
                    mVoiceLl.setVisibility(View.VISIBLE);
                } else {
                    mVoiceAdd.setVisibility(View.VISIBLE);
                    mVoiceLl.setVisibility(View.GONE);
                    audioPath = "";
                    hasVoice = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each tap creates a new MediaPlayer and plays audioPath after a synchronous prepare. The
     * player releases itself on completion, or right away if the source cannot be opened.
     */
    private void playVoice() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    private void startRecording() {
        Intent intent = new Intent(PublishPostActivity.this, RecordAudioActivity.class);
        startActivityForResult(intent, 4096);
    }

    private void resetVoice() {
        hasVoice = false;
        voiceUploaded = false;
        audioPath = "";
        audioServerUrl = "";
    }

    /**
     * priceMin and priceMax are stored for any confirmed pair, and the label follows the first
     * matching case. 0 and 0 show unlimited, equal values show one price, a non-zero min with max
     * 0 shows an open upper end, and a max above min shows a range such as ￥100 -￥300. A min above
     * a non-zero max matches no case and leaves the label unchanged.
     */
    private void showPricePicker() {
        CommonDialogs.showPriceDialog(this, new CommonDialogs.PriceRangeListener() {
            @Override
            public void onConfirm(int min, int max) {
                priceMin = min;
                priceMax = max;
                if (max == min && min == 0) {
                    mTvPrice.setText(R.string.unlimited);
                } else if (min == max) {
                    mTvPrice.setText("￥" + min);
                } else if (min != 0 && max == 0) {
                    mTvPrice.setText("￥" + min + " -不限");
                } else if (max > min) {
                    mTvPrice.setText("￥" + min + " -￥" + max);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openLocationPicker() {
        Intent intent = new Intent(this, MapActivity.class);
        startActivityForResult(intent, 256);
    }

    private void openCircleChooser() {
        Intent intent = new Intent(this, ChooseCircleActivity.class);
        // The current circle id is passed along so the chooser knows what is selected; its result
        // arrives under request code 258.
        intent.putExtra("circle_id", this.circleId);
        startActivityForResult(intent, 258);
    }

    /**
     * First step of publishing. Empty text only gets a toast. With no network, the confirm dialog
     * appears, and its confirm action reruns the checks through onConfirmPublish. Otherwise the
     * image upload job is queued under TAG, and its result arrives in the DownloadResult handler.
     */
    private void publish() {
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showResWithDuration(this, R.string.add_some_description, 0);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            confirmDialog.show();
        } else {
            UploadImageJob uploadImgJob = new UploadImageJob(TAG, 2);
            uploadImgJob.setFilePaths(imagePaths);
            getJobQueueManager().addJob(uploadImgJob);
        }
    }

    /**
     * Final step, reached only after the images and any voice clip are uploaded. It rechecks the
     * text and the network because it is reached later, from event handlers.
     */
    private void submitPost() {
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showResWithDuration(this, R.string.add_some_description, 0);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            confirmDialog.show();
        } else {
            loadingDialog7.show();
            CreatePostJob createPostJob = new CreatePostJob(TAG);
            PostModel2 postModel2 = new PostModel2();
            postModel2.postsType = postType;
            postModel2.description = content;

            // Each uploaded URL i is paired with imageTags entry i, and each tag's id and x/y
            // become a coordinate. imageTags must therefore have at least as many entries as
            // uploadedImgUrls.
            for (int i = 0; i < uploadedImgUrls.size(); i++) {
                ImgModel imgModel = new ImgModel();
                imgModel.imgSrc = uploadedImgUrls.get(i);
                for (int j = 0; j < imageTags.get(i).tagList.size(); j++) {
                    CoordinateModel coordinate = new CoordinateModel();
                    coordinate.id = imageTags.get(i).tagList.get(j).id;
                    coordinate.horizontalCoordinate = imageTags.get(i).tagList.get(j).x;
                    coordinate.verticalCoordinate = imageTags.get(i).tagList.get(j).y;
                    imgModel.tagsDetail.add(coordinate);
                }
                postModel2.imgDetail.add(imgModel);
            }

            // The first uploaded image also becomes the post's cover, so at least one URL must be
            // present here.
            postModel2.imgSrc = uploadedImgUrls.get(0);

            // Empty when no clip was uploaded or it was deleted through resetVoice; in that case
            // no audio list is sent.
            if (!TextUtils.isEmpty(audioServerUrl)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(audioServerUrl);
                postModel2.audioSrcs = arrayList;
            }

            if (!TextUtils.isEmpty(locationName)) {
                postModel2.position = locationLatLng;
                postModel2.positionName = locationName;
            }

            // Only requirement posts (type 1) carry the price range. The type also picks
            // templateId 20, against 10 for all others.
            if (1 == postType) {
                postModel2.priceMax = priceMax;
                postModel2.priceMin = priceMin;
                postModel2.templateId = 20;
            } else {
                postModel2.templateId = 10;
            }

            if (circleId != 0) {
                postModel2.circleIds.add((int) circleId);
            }

            // The job queue sends the post as JSON, and the outcome comes back as a PostResult
            // event.
            createPostJob.setData(GsonUtils.toJson(postModel2));
            getJobQueueManager().addJob(createPostJob);
        }
    }

    /**
     * Shows the voice dialog and lets it close itself after 1000 ms.
     */
    public void onRecordRequested() {
        voiceDialog.showAutoDismiss(1000);
    }

    /**
     * When a dialog listener reports a cancel, the confirm dialog comes back so publishing can be
     * retried from there.
     */
    @Override
    public void onDialogCancel() {
        confirmDialog.show();
    }

    @Override
    public void onConfirmPublish() {
        // Runs the same checks as publish; a failed network check keeps the confirm dialog up for
        // another try.
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showResWithDuration(this, R.string.add_some_description, 0);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            confirmDialog.show();
        } else {
            // The flags decide where to resume. If the images are not uploaded, it restarts at
            // publish. A pending clip re-queues its upload. Otherwise the post is resubmitted with
            // the URLs already held.
            confirmDialog.dismiss();
            loadingDialog7.show();

            // Resume from the first step that has not completed yet
            if (!imagesUploaded) {
                publish();
            } else if (hasVoice && !voiceUploaded) {
                getJobQueueManager().addJob(new UploadAudioJob(audioPath));
            } else {
                submitPost();
            }
        }
    }
}
