/*
 * Shows a photo handed over from the camera screen, runs a fashion-analysis library on it when the
 * user saves, and combines the library's results with a face-detection result to open the score
 * screen. The arguments give either an image path, which is loaded scaled, or raw camera bytes,
 * which are decoded with a rotation. A save click starts analyze on a worker thread. The library's
 * stage 0 callback then supplies a face bitmap, which is written to disk and queued as a
 * FaceDetectionJob. That job's FaceDetectionEvent arrives on the main thread and drives facial and
 * fashionness scoring. The input and output objects built in doAnalyze are reused by those later
 * calls, so they must run after it.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renmeria.fashion.FashionLib;
import com.renmeria.fashion.FashionnessCallback;
import com.renmeria.fashion.FashionnessInput;
import com.renmeria.fashion.FashionnessOutput;
import com.renmeria.fashion.FashionnessReferenceColor;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FaceDetectionEvent;
import com.renmeria.styleme.jobs.FaceDetectionJob;
import com.renmeria.styleme.tools.BitmapLoader;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.dialog.SlotMachineDialog;
import com.renmeria.styleme.ui.view.ImageHelper;
import com.renmeria.styleme.ui.view.camera.ImageParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPhotoFragment extends BaseFragment implements FashionnessCallback, View.OnClickListener {

	public static final String TAG = EditPhotoFragment.class.getSimpleName();
	/**
	 * Landmark points from the face-detection event, stored as rounded [x, y] pairs. They stay
	 * null until that event arrives, and doFacial skips the library call while they are null.
	 */
	private int[][] landmarks;
	/**
	 * Created fresh by each doAnalyze and then passed on to facial and fashionness, so all three
	 * library calls share the same output object.
	 */
	private FashionnessOutput output;
	private FashionnessInput input;
	private FashionLib lib;
	private ImageView photoImageView;// 显示照片
	private Bitmap showBitmap;//传过来的bitmap
	private Bitmap showTakeBitmap;//相机返回的bitmap
	private Bitmap analyzeBitmap;//分析的bitmap
	private Bitmap faceBitmap;//接口手动调用的数据
	/**
	 * Camera bytes from the arguments. They are cleared right after decoding, so the array is not
	 * kept for the fragment's lifetime.
	 */
	private byte[] data;// 相机流数据
	private ImageButton save_photo;
	private ImageButton phonto_ib_cancel;
	private String imageUri;//图片路径
	private String facePath;
	private String face_id;
	private String starId;
	private String starName;
	/**
	 * Age from the face-detection event. It feeds fashionness and is passed on to the score
	 * screen.
	 */
	private int mAge;
	private SlotMachineDialog slotMachineDialog;
	private int vogue;
	private int popular;
	private int chic;
	/**
	 * Set when the user confirms in the dialog. A face-detection event arriving after that still
	 * computes scores but does not open the score screen.
	 */
	private boolean cancel = false;
	private int fashionScores;//时尚分数
	private boolean isFemale = false;
	public static final String IMAGEPATH_KEY = "image_path";
	public static final String BITMAP_KEY = "bitmap_byte_array";
	public static final String ROTATION_KEY = "rotation";
	public static final String IMAGE_INFO = "image_info";
	public static final String IS_FEMALE = "is_female";
	private static final int REQUEST_STORAGE = 1;

	/**
	 * @return a new instance of {@link EditPhotoFragment}, adding the parameters into a bundle and
	 * setting them as arguments.
	 */
	public static Fragment newInstance(String imagePath, byte[] bitmapByteArray, int rotation, @NonNull ImageParameters
			imageParameters, boolean isFemale) {
		// Only one of imagePath and bitmapByteArray is used: onViewCreated decodes the bytes with
		// rotation only when the path is empty.
		Fragment photoFragment = new EditPhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putString(IMAGEPATH_KEY, imagePath);
		bundle.putByteArray(BITMAP_KEY, bitmapByteArray);
		bundle.putInt(ROTATION_KEY, rotation);
		bundle.putParcelable(IMAGE_INFO, imageParameters);
		bundle.putBoolean(IS_FEMALE, isFemale);
		photoFragment.setArguments(bundle);
		return photoFragment;
	}

	@Override
	protected void initViews() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageUri = getArguments().getString(IMAGEPATH_KEY);
		isFemale = getArguments().getBoolean(IS_FEMALE);
		int rotation = getArguments().getInt(ROTATION_KEY);
		data = getArguments().getByteArray(BITMAP_KEY);
		final ImageParameters params = getArguments().getParcelable(IMAGE_INFO);
		// Without image parameters the method stops here, leaving no image, no button listeners
		// and no library set up.
		if (params == null) {
			return;
		}
		photoImageView = (ImageView) view.findViewById(R.id.photo);
		// The portrait flag comes from the current configuration and is written into the parcelled
		// parameters object.
		params.isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		if (!TextUtils.isEmpty(imageUri)) {
			// A non-empty path takes priority over the byte array, and that file is loaded scaled
			// with 640 as the size argument.
			showBitmap = BitmapLoader.loadBitmapScaled(imageUri, 640);
			photoImageView.setImageBitmap(showBitmap);
		} else {
			showTakeBitmap = ImageHelper.decodeBytes(getContext(), rotation, data);
			photoImageView.setImageBitmap(showTakeBitmap);
			data = null;
		}

		save_photo = (ImageButton) view.findViewById(R.id.save_photo);
		save_photo.setOnClickListener(this);
		phonto_ib_cancel = (ImageButton) view.findViewById(R.id.phonto_ib_cancel);
		phonto_ib_cancel.setOnClickListener(this);
		initFashionLib();
	}

	private void savePicture() {
		// Writes the face crop from the library. An empty path means the write failed, so only a
		// toast is shown and no detection job starts.
		facePath = ImageHelper.saveBitmap(faceBitmap);
		if (TextUtils.isEmpty(facePath)) {
			ToastUtils.showResId(getContext(), R.string.file_save_failed);
		} else {
			// The job's result comes back as a FaceDetectionEvent, which onEventMainThread
			// handles.
			getJobManager()
					.addJob(new FaceDetectionJob(facePath));
		}
	}

	private void initFashionLib() {
		// Releases any earlier library instance first, so a second call does not leave the old one
		// unreleased.
		if (lib != null) {
			lib.release();
		}
		lib = new FashionLib();
		InputStream inputStream = getResources().openRawResource(R.raw.haarcascade_frontalface_alt);
		// Each raw resource is copied into the app-private models directory because initialize
		// takes file paths, not streams. Files already there are overwritten.
		File cascadeDir = getActivity().getDir("models", Context.MODE_PRIVATE);
		File mCascadeFile = new File(cascadeDir, "lbpcascade_frontalface.xml");
		try {
			loadFile(inputStream, mCascadeFile);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		inputStream = getResources().openRawResource(R.raw.eyelocatorasef128x128);
		File eyeFile = new File(cascadeDir, "eyelocatorasef128x128.xml");
		try {
			loadFile(inputStream, eyeFile);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		inputStream = getResources().openRawResource(R.raw.personnessb2w8maxbgri);
		File personnessSI = new File(cascadeDir, "personnessb2w8maxbgri.idx");
		try {
			loadFile(inputStream, personnessSI);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		inputStream = getResources().openRawResource(R.raw.personnessb2w8maxbgrs1);
		File personnessS1 = new File(cascadeDir, "personnessb2w8maxbgrs1.ws1");
		try {
			loadFile(inputStream, personnessS1);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		inputStream = getResources().openRawResource(R.raw.personnessb2w8maxbgrs2);
		File personnessS2 = new File(cascadeDir, "personnessb2w8maxbgrs2.ws2");
		try {
			loadFile(inputStream, personnessS2);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		inputStream = getResources().openRawResource(R.raw.person);
		File person = new File(cascadeDir, "person.xml");
		try {
			loadFile(inputStream, person);
		} catch (IOException e) {
			e.printStackTrace();
			lib.release();
			lib = null;
			return;
		}
		lib.initialize(mCascadeFile.getAbsolutePath(),
				eyeFile.getAbsolutePath(), personnessSI
						.getAbsolutePath(), personnessS1.getAbsolutePath(), personnessS2.getAbsolutePath(), person
						.getAbsolutePath());
		// Registering this fragment sends the library's staged results to callback.
		lib.setCallback(this);
	}

	private void doAnalyze() {
		if (lib != null) {
			// The bitmap analysed is always the one on screen: the path-loaded bitmap when a path
			// was given, otherwise the decoded camera image.
			analyzeBitmap = null;
			if (!TextUtils.isEmpty(imageUri)) {
				analyzeBitmap = showBitmap;
			} else {
				analyzeBitmap = showTakeBitmap;
			}
			input = new FashionnessInput();
			input.setImage(analyzeBitmap);
			// Analyze runs with mode 0, and doFacial later switches this same input object to mode
			// 1.
			input.setMode(0);
			initilizeColors(input);
			output = new FashionnessOutput();
			// lib.analyze runs on its own thread. Anything touching the dialog or fragment
			// transactions has to be posted back with runOnUiThread, on the activity taken here
			// while the fragment is attached, since the user may leave before the result.
			final Activity activity = getActivity();
			Thread analyzeThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// A blocking call on the worker thread. It fills output, which doFacial and
					// doFashionness reuse later.
					int ret = lib.analyze(input, output);
					LogUtils.e("Analyze result: " + ret + "\n" + output.toString());

					// Only a return of -201 is handled here; any other value is just logged, and
					// the flow carries on through callback and the face-detection event.
					if (ret == -201) {
						// 回主线程，弹toast，返回相机
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Leaving releases the library, so without it the user has
								// already left and nothing is left to do.
								if (lib != null) {
									slotMachineDialog.dismiss();
									ToastUtils.showResId(getContext(), R.string.not_recognized);
									goCamera();
								}
							}
						});
					}
				}
			});
			analyzeThread.start();
		}
	}

	private void doFacial() {
		if (lib != null) {
			input.setMode(1);
			if (landmarks == null) {
				LogUtils.e("landmarks is null");
			} else {
				// Passes the landmark pairs together with the constant 1, writing the results into
				// the same output object that analyze used.
				int ret = lib.facial(input, landmarks, 1, output);
				LogUtils.e("Facial result: " + ret + "\n" + output.toString());
				// Each score is scaled by ten and truncated toward zero. For example, a vogueness
				// of 0.73 gives 7.3 and then 7.
				vogue = (int) (output.vogueness * 10f);
				popular = (int) (output.popularity * 10f);
				chic = (int) (output.chicness * 10f);
			}
		}
	}

	private void doFashionness() {
		if (lib != null) {
			// Uses the age from the face-detection event. A result of 0.456 becomes 4.56 and is
			// stored as 4.
			float futureness = lib.fashionness(input, mAge, output);
			fashionScores = (int) (futureness * 10f);
			LogUtils.e("Fashionness: " + futureness + "\n");
		}
	}

	/**
	 * 将指定的InputStream写入到指定的文件，这个文件是我们初始化的时候需要传入的
	 *
	 * @param localInputStream 第一个参数是InputStream，加载模型文件的时候进行读取
	 * @param machineFile      第二个参数是File，对应需要写入的文件位置
	 */
	private void loadFile(InputStream localInputStream, File machineFile) throws IOException {

		// Copies in 4096-byte chunks until read returns -1. The nested finally blocks close the
		// output stream and then the input stream even when a read or write throws, and the
		// exception still reaches the caller.
		try {
			FileOutputStream os = new FileOutputStream(machineFile);
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				while ((bytesRead = localInputStream.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
			} finally {
				os.close();
			}
		} finally {
			localInputStream.close();
		}
	}

	private void goCamera() {
		// Replaces this fragment with a fresh CameraFragment, then frees the library and bitmaps
		// at once instead of waiting for onDestroy.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, CameraFragment.newInstance(), CameraFragment.TAG).commit();
		doRecycle();
	}

	private void goFashionness() {
		// The dialog is dismissed before the transaction so it does not outlive this fragment.
		slotMachineDialog.dismiss();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, FashionFragment.newInstance(starName, face_id, starId,
				facePath, isFemale, mAge, vogue, popular, chic, fashionScores), FashionFragment.TAG).commit();
		doRecycle();
	}

	/**
	 * Fills the input with three reference-colour tables: five vogue groups, five popular groups
	 * and one chic group. Each group has an index and a list of three-float entries.
	 */
	private void initilizeColors(FashionnessInput input) {
		// init vogue colors
		FashionnessReferenceColor[] vogueColors = new FashionnessReferenceColor[5];

		FashionnessReferenceColor col1 = new FashionnessReferenceColor();
		col1.setIndex(0);
		float[][] v1 = {{247f, 202f, 202f}, {147f, 169f, 209f}};
		col1.setColors(v1);
		vogueColors[0] = col1;

		FashionnessReferenceColor col2 = new FashionnessReferenceColor();
		col2.setIndex(1);
		float[][] v2 = {{148f, 82f, 81f}};
		col2.setColors(v2);
		vogueColors[1] = col2;

		FashionnessReferenceColor col3 = new FashionnessReferenceColor();
		col3.setIndex(2);
		float[][] v3 = {{177f, 99f, 163f}};
		col3.setColors(v3);
		vogueColors[2] = col3;

		FashionnessReferenceColor col4 = new FashionnessReferenceColor();
		col4.setIndex(3);
		float[][] v4 = {{0f, 148f, 115f}};
		col4.setColors(v4);
		vogueColors[3] = col4;

		FashionnessReferenceColor col5 = new FashionnessReferenceColor();
		col5.setIndex(4);
		float[][] v5 = {{221f, 65f, 36f}};
		col5.setColors(v5);
		vogueColors[4] = col5;

		input.setVogueColors(vogueColors);

		// init popular colors
		FashionnessReferenceColor[] popularColors = new FashionnessReferenceColor[5];

		FashionnessReferenceColor col6 = new FashionnessReferenceColor();
		col6.setIndex(0);
		float[][] v6 = {
				{248f, 120f, 36f}, {0f, 77f, 140f}, {251f, 277f, 55f}, {152f, 221f, 223f},
				{152f, 150f, 164f}, {220f, 68f, 58f}, {177f, 143f, 106f}, {113f, 204f, 81f}
		};
		col6.setColors(v6);
		popularColors[0] = col6;

		FashionnessReferenceColor col7 = new FashionnessReferenceColor();
		col7.setIndex(1);
		float[][] v7 = {
				{88f, 100f, 109f}, {208f, 157f, 93f}, {132f, 127f, 93f}, {0f, 119f, 132f},
				{245f, 146f, 108f}, {207f, 134f, 163f}, {163f, 172f, 153f}, {32f, 62f, 74f}, {145f, 100f, 171f}
		};
		col7.setColors(v7);
		popularColors[1] = col7;

		FashionnessReferenceColor col8 = new FashionnessReferenceColor();
		col8.setIndex(2);
		float[][] v8 = {
				{157f, 198f, 216f}, {0f, 178f, 202f}, {125f, 207f, 182f}, {29f, 78f, 137f},
				{210f, 178f, 154f}, {227f, 134f, 143f}, {247f, 146f, 86f}, {234f, 217f, 139f}, {198f, 203f, 204f},
				{125f, 161f, 191f}, {78f, 110f, 56f}, {127f, 128f, 64f}, {199f, 141f, 107f}, {128f, 125f, 107f},
				{179f, 143f, 177f}
		};
		col8.setColors(v8);
		popularColors[2] = col8;

		FashionnessReferenceColor col9 = new FashionnessReferenceColor();
		col9.setIndex(3);
		float[][] v9 = {
				{63f, 68f, 140f}, {156f, 150f, 136f}, {185f, 28f, 62f}, {219f, 185f, 96f},
				{157f, 49f, 88f}, {196f, 159f, 186f}, {136f, 97f, 89f}, {53f, 94f, 145f}, {82f, 91f, 65f},
				{165f, 146f, 257f}
		};
		col9.setColors(v9);
		popularColors[3] = col9;

		FashionnessReferenceColor col10 = new FashionnessReferenceColor();
		col10.setIndex(4);
		float[][] v10 = {
				{141f, 174f, 215f}, {155f, 144f, 200f}, {151f, 195f, 162f}, {158f, 157f, 156f},
				{204f, 166f, 127f}, {246f, 195f, 36f}, {218f, 74f, 82f}, {232f, 112f, 58f}, {46f, 77f, 167f},
				{125f, 112f, 152f}, {90f, 123f, 99f}, {114f, 49f, 87f}
		};
		col10.setColors(v10);
		popularColors[4] = col10;

		input.popularColors = popularColors;

		// init chic colors
		FashionnessReferenceColor[] chicColors = new FashionnessReferenceColor[1];

		FashionnessReferenceColor col11 = new FashionnessReferenceColor();
		col11.setIndex(0);
		// Eleven entries with three equal components each, going down from 211 to 0 in steps of
		// about 21.
		float[][] v11 = {
				{211f, 211f, 211f}, {189f, 189f, 189f}, {168f, 168f, 168f}, {147f, 147f, 147f},
				{126f, 126f, 126f}, {105f, 105f, 105f}, {84f, 84f, 84f}, {63f, 63f, 63f}, {42f, 42f, 42f},
				{21f, 21f, 21f}, {0f, 0f, 0f}
		};
		col11.setColors(v11);
		chicColors[0] = col11;

		input.chicColors = chicColors;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_photo:
				// The null check means only the first save press creates the dialog and starts the
				// analysis; later presses do nothing.
				if (slotMachineDialog == null) {
					slotMachineDialog = new SlotMachineDialog(getContext());
					slotMachineDialog.setListener(new SlotMachineDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							// Marks the flow as cancelled, so a face-detection event that arrives
							// late does not open the score screen.
							cancel = true;
							goCamera();
						}
					});
					doAnalyze();
				}
				break;
			case R.id.phonto_ib_cancel:
				goCamera();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FaceDetectionEvent event) {
		// A missing event or a missing model only shows a toast, and no scoring runs.
		if (event != null && (event.faceDetectionModel != null)) {
			starName = event.faceDetectionModel.name;
			starId = event.faceDetectionModel.cel_id;
			mAge = event.faceDetectionModel.attributes.age;
			// Each detected point becomes an [x, y] pair rounded with Math.rint, which rounds
			// halves to the even neighbour: 12.5 gives 12, and 13.5 gives 14.
			landmarks = new int[event.faceDetectionModel.points.size()][];
			for (int i = 0; i < event.faceDetectionModel.points.size(); i++) {
				landmarks[i] = new int[]{
						(int) Math.rint(event.faceDetectionModel.points.get(i).x),
						(int) Math.rint(event.faceDetectionModel.points.get(i).y)
				};
			}
			// Facial runs before fashionness, and both reuse the input and output that doAnalyze
			// set up.
			doFacial();
			doFashionness();
			if (!cancel) {
				goFashionness();
			}
		} else {
			ToastUtils.showResId(getActivity(), R.string.get_data_failed);
		}
	}

	@Override
	public void callback(int stage, Bitmap bitmap) {
		LogUtils.e("Callback, stage: " + stage + ", data: " + bitmap);
		// Acts only on a non-null bitmap at stage 0; every other stage is just logged.
		if (bitmap != null && stage == 0) {
			faceBitmap = bitmap;
			savePicture();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in initViews, so events stop reaching the fragment once its
		// view is gone.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		// Also runs after goCamera or goFashionness has already recycled; the null checks make
		// that second pass harmless.
		doRecycle();
		super.onDestroy();
	}

	@Override
	protected int getRootViewResourceId() {
		return R.layout.fragment_edit_save_photo;
	}

	public void doRecycle() {
		if (lib != null) {
			// Stops any running analysis before releasing the library, so the worker thread is not
			// left inside a released instance.
			lib.stopAnalyze();
			lib.release();
		}
		lib = null;
		photoImageView = null;
		if (showBitmap != null) {
			showBitmap.recycle();
			showBitmap = null;
		}

		if (analyzeBitmap != null) {
			analyzeBitmap.recycle();
			analyzeBitmap = null;
		}

		if (data != null) {
			data = null;
		}
	}
}
