/*
 * Activity with a form that creates or edits a circle: name, description, up to five typed tags
 * and an icon image. Server work runs as queued jobs tagged with this class's simple name, and
 * results come back as EventBus events on the main thread, filtered by that tag. Submitting with
 * tags runs in two steps: a tag lookup job turns the names into ids, and its event triggers the
 * create or update job. Whether it updates or creates depends on circleId > 0. The icon runs
 * through a permission check, a source dialog, camera or gallery, rotation, crop and upload, and
 * shares imageUri, imagePath and imageFile across those steps in that order.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ImageUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.StorageUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.tag.FlowLayout;
import com.renmeria.styleme.ui.view.tag.TagAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleEditActivity extends BaseActivity {
	/**
	 * Sent with every job and compared with incoming event titles and paths, so only results for
	 * this screen are handled.
	 */
	private final static String TAG4 = CircleEditActivity.class
			.getSimpleName();
	/**
	 * All three must be granted before the image source dialog opens; otherwise they are requested
	 * with request code 0.
	 */
	private final static String[] PERMISSIONS = new String[] {
			Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	@Bind(R.id.icon)
	CustomDraweeView mIcon;
	@Bind(R.id.name_input)
	EditText mNameInput;
	@Bind(R.id.description)
	EditText mDescription;
	@Bind(R.id.tags)
	FlowLayout mTags;
	@Bind(R.id.commit)
	TextView mCommit;

	/**
	 * Set only by setCircle after a successful load and read by fillForm.
	 */
	private CircleModel circle;

	/**
	 * Changes only the title and button text; create versus update is chosen by circleId.
	 */
	private boolean isEditMode;
	/**
	 * 0 when the intent has no id; a positive id loads the circle and makes submit an update.
	 */
	private long circleId;
	/**
	 * Server-side image path from the last successful upload; it is null until then and is sent as
	 * it stands with create or update.
	 */
	private String iconUrl;

	/**
	 * The adapter reads this same list, so each change is followed by notifyDataChanged.
	 */
	private ArrayList<String> tagList = new ArrayList<>();
	private TagAdapter tagAdapter;
	/**
	 * Comma-joined tag ids from the server, such as "3,7", or empty when there are no tags.
	 */
	private String tagIds = "";

	private ProgressDialog uploadDialog;
	/**
	 * Records whether the tag input was empty when DEL went down, for use when it comes up.
	 */
	private boolean lastInputEmpty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isEditMode = intent.getBooleanExtra("quanzi_is_exists", false);
		circleId = intent.getLongExtra("circle_id", 0);
		if (isEditMode) {
			setTitle(R.string.edit_circle);
			mCommit.setText(R.string.edit_circle);
		} else {
			setTitle(R.string.create_circle);
			mCommit.setText(R.string.create_circle);
		}
		// This also starts loading the circle, so it must run after circleId has been read.
		setupTagInput();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_circle;
	}

	@OnClick({ R.id.icon, R.id.commit })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon:
			pickImage();
			break;

		case R.id.commit:
			submitCircle();
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CircleState event) {
		// count carries the action code the job was given in setAction.
		if (TAG4.equalsIgnoreCase(event.getTitle())) {
			switch (event.getCount()) {
			// 11 is createCircle's job and 13 is updateCircle's; both show the message and leave
			// the screen.
			case 11:
			case 13:
				if (event.isHasMore()) {
					ToastUtils.showText(this, event.getDescription());
				} else {
					ToastUtils.showText(this, event.getDescription());
				}
				onBackPressed();
				break;

			// 14 is the load from loadCircle; isHasMore marks success.
			case 14:
				if (event.isHasMore()) {
					setCircle(event.getSelected());
				} else {
					ToastUtils.showText(this, event.getDescription());
				}
				break;

			// 111 is the tag lookup from submitCircle; the returned ids feed the create or update.
			case 111:
				if (event.isHasMore()) {
					saveTagIdsAndSubmit(event.getIds());
				} else {
					ToastUtils.showText(this, event.getDescription());
				}
				break;

			default:
				break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DownloadResult event) {
		// Upload results carry this class's tag in filePath; the progress dialog closes on success
		// and on failure.
		if (TAG4.equalsIgnoreCase(event.filePath)) {
			if (uploadDialog != null && uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}

			if (event.success) {
				// The raw server path is kept for submit, while the view gets the full URL from
				// ApiUrls.
				iconUrl = event.media.imageServer;
				mIcon.setCircleImageURI(ApiUrls
						.toImageUrl(iconUrl));
			} else {
				ToastUtils.showText(this, event.message);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The codes match those used by pickImage (0), pickFromGallery (501), takePhoto (502) and
		// cropImage (504).
		switch (requestCode) {
		case 0:
			// RESULT_FIRST_USER shows the missing-permission toast; any other result opens the
			// source dialog.
			if (resultCode == Activity.RESULT_FIRST_USER) {
				ToastUtils.showResId(this,
						R.string.str_no_permission_camera_read_write_external_storage);
			} else {
				showImageSourceDialog();
			}
			break;

		case 501:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getData() != null) {
					handleGalleryResult(data);
				}
			}
			break;

		case 502:
			if (resultCode == Activity.RESULT_OK) {
				handleCameraResult();
			}
			break;

		case 504:
			if (resultCode == Activity.RESULT_OK) {
				handleCropResult(data);
			}
			break;
		}
	}

	/**
	 * Static, reset on each setupTagInput call; it picks the crop request form in cropImage and
	 * the result form in handleCropResult.
	 */
	public static boolean isBaconDevice = false;

	@SuppressLint("NewApi")
	private void setupTagInput() {
		isBaconDevice = "bacon".equalsIgnoreCase(Build.PRODUCT);
		final EditText tagInput = new EditText(this);
		// The count is tags plus one, so for ["a","b"] positions 0 and 1 are tag labels and
		// position 2 is the shared input view.
		tagAdapter = new TagAdapter(tagList) {

			@Override
			public int getCount() {
				return tagList.size()+1 ;
			}

			// The last item is the input field for new tags
			@Override
			public View getView(FlowLayout parent, int position, View convertView, Object o) {
				if (position == getCount()-1) {
					// Focus returns to the input each time the adapter lays it out, so typing can
					// go on after a tag is added or removed.
					tagInput.requestFocus();
					return tagInput ; 
				}
					
				TextView tv = (TextView) getLayoutInflater().inflate(
						R.layout.item_tag, parent, false);
				tv.setText(tagList.get(position));
				return tv;
			}
		};

		tagInput.setTextSize(15);
		tagInput.setMaxEms(10);
		tagInput.setTextColor(Color.BLACK);
		tagInput.setIncludeFontPadding(false);
		tagInput.setBackground(null);
		// 48dp in pixels; at density 2.0 this is 96.
		int minSize = (int) (48f * getResources().getDisplayMetrics().density);
		tagInput.setMinWidth(minSize);
		tagInput.addTextChangedListener(new TextWatcher() {
			
			// A space, a newline or reaching the length limit completes a tag
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String temp = s.toString();
				// With no separator, "abcdefghij" (10 characters) becomes a tag as the tenth
				// character is typed.
				if (!TextUtils.isEmpty(temp) && (temp.endsWith(" ")
						|| temp.endsWith("\n") || temp.length() >= 10)) {
					// Drops a trailing space or newline, so "shoes " becomes the tag "shoes".
					String tag = (temp.endsWith(" ") || temp.endsWith("\n"))
							? temp.substring(0, temp.length() - 1) : temp;
					// At five tags the new text is discarded and the input cleared.
					if (tagList.size() >= 5) {
						ToastUtils.showResId(CircleEditActivity.this,
								R.string.five_tag_atmost);
						tagInput.setText(""); 
					} else if (!TextUtils.isEmpty(tag)) {
						tagList.add(tag) ;
						tagAdapter.notifyDataChanged() ;
						// Clearing fires onTextChanged again with empty text, which the isEmpty
						// check ignores.
						tagInput.setText(null) ;
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Delete on an empty input removes the last tag
		tagInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// Emptiness is read at key down, before the deletion; reading it at key up
					// would also remove a tag after erasing the last character.
					lastInputEmpty = TextUtils.isEmpty(tagInput.getText().toString()) ;
				}else if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_UP) {
					ArrayList<String> currentTags = tagList;
					if (currentTags != null && currentTags.size() > 0) {	
						if (lastInputEmpty) {
							currentTags.remove(currentTags.size() - 1);
							tagAdapter.notifyDataChanged() ;
						}

					}
					// The up event is consumed whether or not a tag was removed.
					return true ; 
				}
				
				return false;
			}
		});

		mTags.setAdapter(tagAdapter) ;
		
		// Only a positive id triggers loading; a new circle starts blank.
		if (circleId > 0) {
			loadCircle();
		}
	}

	@Override
	protected void onBeforeBack() {
		super.onBeforeBack();
		// The keyboard is hidden for each field and then for the focused view before going back.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mNameInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mDescription.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mTags.getWindowToken(), 0);
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		onBackPressed();
	}

	private void loadCircle() {
		CircleJob2 circleJob = new CircleJob2();
		// Answered by a CircleState event with count 14.
		circleJob.setAction(14, TAG4);
		circleJob.setCircleId(circleId);
		getJobQueueManager().addJob(circleJob);
	}

	private void setCircle(CircleModel circle) {
		if (circle != null) {
			this.circle = circle;
			fillForm();
		}
	}

	private void fillForm() {
		if (circle != null && !TextUtils.isEmpty(circle.icon)) {
			mIcon.setCircleImageURI(ApiUrls.toImageUrl(circle.icon));
		}

		mNameInput.setText("" + circle.name);
		mDescription.setText("" + circle.description);
		// Tags from the server replace any already typed; only their names are kept.
		tagList.clear();
		int size = circle.tags.size();
		for (int i = 0; i < size; i++) {
			tagList.add(circle.tags.get(i).name);
		}
		tagAdapter.notifyDataChanged() ;
	}

	private void pickImage() {
		PermissionsChecker permissionChecker = new PermissionsChecker(this);
		boolean lacksPermission = permissionChecker
				.lacksPermissions(PERMISSIONS);
		if (lacksPermission) {
			Navigator.getInstance().requestPermissions(this,
					0,
					PERMISSIONS);
		} else {
			showImageSourceDialog();
		}
	}

	private void submitCircle() {
		if (!NetworkUtils.isNetworkConnected(this)) {
			ToastUtils.showResId(this, R.string.loading_nonetwork);
		} else {
			// Names are joined with commas and the trailing comma dropped, so ["a","b"] becomes
			// "a,b"; the ids arrive later in event 111.
			if (tagList != null && tagList.size() > 0) {
				String tagString = "";
				for (int i = 0; i < tagList.size(); i++) {
					tagString += tagList.get(i) + ",";
				}
				tagString = tagString.substring(0, tagString.length() - 1);

				CircleJob2 addTagsJob = new CircleJob2();
				addTagsJob.setAction(111, TAG4);
				addTagsJob.setNames(tagString);
				getJobQueueManager().addJob(addTagsJob);
			} else {
				// With no tags the lookup is skipped and an empty id string is sent.
				tagIds = "";
				if (circleId > 0) {
					updateCircle();
				} else {
					createCircle();
				}
			}
		}
	}

	/**
	 * [3,7] becomes "3,7"; a null or empty list leaves tagIds empty.
	 */
	private void saveTagIdsAndSubmit(ArrayList<Integer> tagIdList) {
		tagIds = "";
		if (tagIdList != null && tagIdList.size() > 0) {

			for (int i = 0; i < tagIdList.size(); i++) {
				tagIds += String.valueOf(tagIdList.get(i)) + ",";

			}

			tagIds = tagIds.substring(0, tagIds.length() - 1);
		}

		// The same rule as submitCircle: a positive circleId updates, otherwise creates.
		if (circleId > 0) {
			updateCircle();
		} else {
			createCircle();
		}

	}

	/**
	 * The name is checked before the description, and each failure shows a toast and queues
	 * nothing; the network is checked again because this can run after the async tag lookup.
	 */
	private void updateCircle() {
		String name = mNameInput.getText().toString().trim();
		String description = mDescription.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			ToastUtils.showResId(this, R.string.group_no_empty);
		} else if (TextUtils.isEmpty(description)) {
			ToastUtils.showResId(this, R.string.group_des_no_empty);
		} else {
			if (!NetworkUtils.isNetworkConnected(this)) {
				ToastUtils.showResId(this, R.string.loading_nonetwork);
			} else {
				CircleJob2 updateCircleJob = new CircleJob2();
				updateCircleJob.setAction(13, TAG4);
				updateCircleJob.setName(name);
				updateCircleJob.setDescription(description);
				updateCircleJob.setTagIds(tagIds);
				updateCircleJob.setIcon(iconUrl);
				updateCircleJob.setCircleId(circleId);
				getJobQueueManager().addJob(updateCircleJob);
			}
		}
	}

	/**
	 * Same checks as updateCircle but with action 11; circleId is still sent, 0 for a new circle.
	 */
	private void createCircle() {
		String name = mNameInput.getText().toString().trim();
		String description = mDescription.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			ToastUtils.showResId(this, R.string.group_no_empty);
		} else if (TextUtils.isEmpty(description)) {
			ToastUtils.showResId(this, R.string.group_des_no_empty);
		} else {
			if (!NetworkUtils.isNetworkConnected(this)) {
				ToastUtils.showResId(this, R.string.loading_nonetwork);
			} else {
				CircleJob2 createCircleJob = new CircleJob2();
				createCircleJob.setAction(11, TAG4);
				createCircleJob.setName(name);
				createCircleJob.setDescription(description);
				createCircleJob.setTagIds(tagIds);
				createCircleJob.setIcon(iconUrl);
				createCircleJob.setCircleId(circleId);
				getJobQueueManager().addJob(createCircleJob);
			}
		}
	}

	/**
	 * Full-width dialog at the bottom of the screen; each button starts its action and then
	 * dismisses.
	 */
	private void showImageSourceDialog() {
		final Dialog dialog = new Dialog(CircleEditActivity.this,
				R.style.CustomDialog);
		dialog.setCanceledOnTouchOutside(true);

		LayoutInflater inflater = LayoutInflater.from(this);

		View root = inflater.inflate(R.layout.dialog_get_pic_layout, null);
		root.findViewById(R.id.dialog_get_pic_btn_start_camera)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						takePhoto();
						dialog.dismiss();
					}
				});
		root.findViewById(R.id.dialog_get_pic_btn_select).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pickFromGallery();
						dialog.dismiss();
					}
				});
		root.findViewById(R.id.dialog_get_pic_btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.setContentView(root);
		final Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
		// The attributes are changed on the window's own LayoutParams before show.
		final WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.BOTTOM;
		dialog.show();
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent,
				501);
	}

	/**
	 * These fields carry the image between steps: takePhoto or handleGalleryResult set imageUri
	 * and imagePath, and cropImage replaces imageUri and sets imageFile and outputUri, which
	 * handleCropResult uploads.
	 */
	public Uri outputUri, imageUri;
	public File imageFile;
	public String imagePath;

	private void takePhoto() {
		imageUri = null;
		// createImageFile also sets imagePath, which handleCameraResult reads once the camera has
		// written to it.
		imageUri = Uri.fromFile(createImageFile());

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent,
				502);
	}

	private void handleCameraResult() {
		if (imageUri != null) {
			// A non-zero EXIF rotation is applied to the file in place before cropping.
			float degree = ImageUtils.readExifRotation(imagePath);
			if (degree != 0) {
				ImageUtils.rotateImageFile(degree, imagePath);
			}

			cropImage();

			// The broadcast asks the media scanner to index the new photo.
			Intent scanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanIntent.setData(imageUri);
			sendBroadcast(scanIntent);
		}
	}

	private void handleGalleryResult(Intent data) {
		imageUri = data.getData();
		// The gallery URI is resolved to a path so rotation can work on the file.
		imagePath = ImageUtils.getFilePath(this, imageUri);

		float degree = ImageUtils.readExifRotation(imagePath);
		if (degree != 0) {
			ImageUtils.rotateImageFile(degree, imagePath);
		}

		cropImage();
	}

	private void cropImage() {
		// The image is copied into MediaStore and that copy is cropped; if the insert returns null
		// or throws, the earlier URI is kept.
		if (imageUri != null) {
			// The crop target is a fresh file, so the source image is not overwritten.
			imageFile = createImageFile();
			outputUri = Uri.fromFile(imageFile);
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), imageUri);
				String path = MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, "", "");
				if (path != null) {
					imageUri = Uri.parse(path);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			// These devices return the cropped image as a bitmap in the result
			if (isBaconDevice) {
				intent.setAction("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// The cropper returns a 300 by 300 bitmap in the result instead of writing a file.
				intent.putExtra("outputX", 300);
				intent.putExtra("outputY", 300);
				intent.putExtra("return-data", true);
			} else {
				intent.setAction("com.android.camera.action.CROP");
				intent.setDataAndType(imageUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// Here the cropper writes a PNG to outputUri, which is imageFile, and returns no
				// bitmap.
				intent.putExtra("return-data", false);
				intent.putExtra("output", outputUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.PNG.toString());
				intent.putExtra("noFaceDetection", true);
			}

			startActivityForResult(intent,
					504);
		}
	}

	private void handleCropResult(Intent data) {
		if (data != null) {
			if (isBaconDevice) {
				// The "data" bitmap is written as PNG to imageFile and uploaded only if the file
				// opened.
				Bitmap bitmap = data.getParcelableExtra("data");
				FileOutputStream outputStream = null;
				try {
					outputStream = new FileOutputStream(imageFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 96,
							outputStream);

					uploadImage(imageFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				// The cropper has already written imageFile.
				uploadImage(imageFile);
			}
		}
	}

	private void uploadImage(File file) {
		// This is a static field, so the limit also holds for other ImageUtils callers.
		ImageUtils.maxFileSize = 512000L;
		ImageUtils.compressFile(file, "png");

		// The dialog is closed by the DownloadResult handler when the upload reports back.
		uploadDialog = ProgressDialog.show(this, null,
				getString(R.string.upload_img));
		// TAG4 comes back as the event's filePath, which routes the result here.
		UploadImageJob uploadImageJob = new UploadImageJob(TAG4,
				1);
		uploadImageJob.setFilePath(file.getAbsolutePath());
		getJobQueueManager().addJob(uploadImageJob);
	}

	private File createImageFile() {
		// Side effect: imagePath is updated to the new file's path.
		imagePath = buildImagePath();

		File imageFile = new File(imagePath);
		return imageFile;
	}

	private String buildImagePath() {
		// Named from the current time with a ".jpg" suffix; the external cache is used when the
		// card is mounted and the directory exists, otherwise the internal cache.
		String fileName = new SimpleDateFormat("yyyy-MM-dd_hhmmss")
				.format(System.currentTimeMillis());
		fileName = (new StringBuilder()).append(fileName).append(".jpg")
				.toString();

		String path = null;
		if (StorageUtils.isSdCardMounted()) {
			File file1 = getExternalCacheDir();
			if (file1 != null)
				path = (new StringBuilder())
						.append(file1.getAbsolutePath()).append(File.separator)
						.append(fileName).toString();
		}

		if (path == null) {
			File file2 = getCacheDir();
			if (file2 != null)
				path = (new StringBuilder()).append(file2.toString())
						.append(File.separator).append(fileName).toString();
		}

		return path;
	}
}
