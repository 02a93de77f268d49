/*
 * Shows a captured photo, from a file path or from camera bytes, and turns it into fashion scores
 * when the user taps save. The native FashionLib is prepared with model files copied from raw
 * resources, then analyzes the photo on a background thread. Its stage-0 callback hands back a
 * cropped bitmap, which is saved and queued for a FaceDetectJob. The face detection result arrives
 * as a FaceDetectionHolder event on the main thread. Its landmarks and age feed the facial and
 * fashionness scores, and then the FashionFragment replaces this screen. The library, the input
 * and output objects and the bitmaps are shared fields, and every exit path releases them through
 * releaseResources.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.renmeria.styleme.event.FaceDetectionHolder;
import com.renmeria.styleme.jobs.FaceDetectJob;
import com.renmeria.styleme.tools.BitmapLoader;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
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

/**
 * Listens to its own buttons and registers itself as the FashionLib callback, so analysis progress
 * comes back through callback().
 */
public class SavePhotoFragment extends BaseFragment implements View.OnClickListener, FashionnessCallback {
	public static final String TAG = SavePhotoFragment.class.getSimpleName();

	private ImageButton savePhotoButton;
	private ImageButton cancelButton;
	private ImageView photoView;

	private String imagePath;
	private byte[] imageBytes;
	private String savedPath;
	/**
	 * pathBitmap holds the photo decoded from imagePath and bytesBitmap the one decoded from
	 * imageBytes; only one is set, depending on which source was given.
	 */
	private Bitmap pathBitmap;
	private Bitmap bytesBitmap;
	/**
	 * Points at whichever of pathBitmap or bytesBitmap is on screen, so releasing it also frees
	 * that displayed bitmap.
	 */
	private Bitmap analysisBitmap;
	private Bitmap savedBitmap;
	private SlotMachineDialog slotMachineDialog;
	/**
	 * Set when the user confirms in the slot machine dialog and goes back to the camera; a face
	 * result that arrives later is then not shown.
	 */
	private boolean skipResult = false;

	//人脸检测API返回
	private int age, voguenessScore, popularityScore, chicnessScore, fashionnessScore;
	private String personName, secondaryName, celId;
	/**
	 * One {x, y} pair per detected face point, rounded to whole pixels; built in onEventMainThread
	 * and passed to FashionLib.facial.
	 */
	private int[][] landmarks;
	private boolean isFemale = false;

	private FashionLib fashionLib;
	private FashionnessInput fashionnessInput;
	/**
	 * Kept as fields because runAnalysis creates them and computeFacialScores and
	 * computeFashionness later reuse the same objects.
	 */
	private FashionnessOutput fashionnessOutput;

	/**
	 * Packs the photo source and options into the fragment arguments under the keys that
	 * onViewCreated reads back; pass either a non-empty path or the byte array.
	 */
	public static Fragment newInstance(String bitmapPath, byte[] bitmapByteArray, int rotation, ImageParameters imageParameters, boolean isFemale) {
		Fragment fragment = new SavePhotoFragment();
		Bundle args = new Bundle();
		args.putString("image_path", bitmapPath);
		args.putByteArray("bitmap_byte_array", bitmapByteArray);
		args.putInt("rotation", rotation);
		args.putParcelable("image_info", imageParameters);
		args.putBoolean("is_female", isFemale);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews() {
		// Paired with the unregister in onDestroyView, so face results are received only while the
		// view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		imagePath = getArguments().getString("image_path");
		isFemale = getArguments().getBoolean("is_female");
		int rotation = getArguments().getInt("rotation");
		imageBytes = getArguments().getByteArray("bitmap_byte_array");
		ImageParameters imageParameters = getArguments().getParcelable("image_info");
		// Without image parameters nothing is set up: no bitmap, no button listeners and no
		// library.
		if (imageParameters != null) {
			photoView = (ImageView) view.findViewById(R.id.photo);

			// Set correct orientation for previews.
			Configuration config = getResources().getConfiguration();
			imageParameters.isPortrait = (config.orientation == Configuration.ORIENTATION_PORTRAIT);

			// A non-empty path wins over the byte array. The rotation is applied only to the
			// bytes, since BitmapLoader gets no rotation.
			if (!TextUtils.isEmpty(imagePath)) {
				pathBitmap = BitmapLoader.loadBitmapScaled(imagePath, 640);
				photoView.setImageBitmap(pathBitmap);
			} else {
				bytesBitmap = ImageHelper.decodeBytes(getContext(), rotation, imageBytes);
				photoView.setImageBitmap(bytesBitmap);
				// Once the bytes are decoded, only the bitmap is needed, so this fragment drops
				// its reference to the array.
				imageBytes = null;
			}

			savePhotoButton = (ImageButton) view.findViewById(R.id.save_photo);
			savePhotoButton.setOnClickListener(this);

			cancelButton = (ImageButton) view.findViewById(R.id.phonto_ib_cancel);
			cancelButton.setOnClickListener(this);

			initFashionLib();
		}
	}

	/**
	 * Runs from callback() once a cropped bitmap exists. If saving gives an empty path, the user
	 * sees a toast and no detection job starts; otherwise the saved path goes to FaceDetectJob and
	 * is later passed to FashionFragment.
	 */
	private void saveEditedPhoto() {
		savedPath = ImageHelper.saveBitmap(savedBitmap);

		if (TextUtils.isEmpty(savedPath)) {
			ToastUtils.showResId(getContext(), R.string.file_save_failed);
		} else {
			enqueueJob(new FaceDetectJob(savedPath));
		}
	}

	private void initFashionLib() {
		// Releases a library left from an earlier call before creating a new one.
		if (fashionLib != null) {
			fashionLib.release();
		}
		fashionLib = new FashionLib();

		File modelPath;
		InputStream inputStream;
		// FashionLib.initialize takes file paths, so every raw model is copied into the private
		// "models" directory first. A failed copy releases the library and leaves it unset.
		inputStream = this.getResources().openRawResource(R.raw.haarcascade_frontalface_alt);
		File faceCascadePath = this.getActivity().getDir("models", Context.MODE_PRIVATE);
		File faceCascadeFile = new File(faceCascadePath, "lbpcascade_frontalface.xml");
		try {
			copyStreamToFile(inputStream, faceCascadeFile);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}

		inputStream = this.getResources().openRawResource(R.raw.eyelocatorasef128x128);
		File eyeCascadeFile = new File(faceCascadePath, "eyelocatorasef128x128.xml");
		try {
			copyStreamToFile(inputStream, eyeCascadeFile);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}

		inputStream = this.getResources().openRawResource(R.raw.personnessb2w8maxbgri);
		modelPath = new File(faceCascadePath, "personnessb2w8maxbgri.idx");
		try {
			copyStreamToFile(inputStream, modelPath);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}

		inputStream = this.getResources().openRawResource(R.raw.personnessb2w8maxbgrs1);
		File modelPath1 = new File(faceCascadePath, "personnessb2w8maxbgrs1.ws1");
		try {
			copyStreamToFile(inputStream, modelPath1);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}

		inputStream = this.getResources().openRawResource(R.raw.personnessb2w8maxbgrs2);
		File modelPath2 = new File(faceCascadePath, "personnessb2w8maxbgrs2.ws2");
		try {
			copyStreamToFile(inputStream, modelPath2);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}

		inputStream = this.getResources().openRawResource(R.raw.person);
		File modelPath3 = new File(faceCascadePath, "person.xml");
		try {
			copyStreamToFile(inputStream, modelPath3);
		} catch (IOException e) {
			e.printStackTrace();
			fashionLib.release();
			fashionLib = null;
			return;
		}
		// The six paths are passed in the same order they were copied: face cascade, eye cascade,
		// then the four model files.
		fashionLib.initialize(
				faceCascadeFile.getAbsolutePath(),
				eyeCascadeFile.getAbsolutePath(),
				modelPath.getAbsolutePath(),
				modelPath1.getAbsolutePath(),
				modelPath2.getAbsolutePath(),
				modelPath3.getAbsolutePath());
		fashionLib.setCallback(this);
	}

	/**
	 * Starts the analysis chain. It runs only while the library exists and analyzes the same
	 * bitmap the user sees. Input and output are rebuilt on each tap, with mode 0 and the
	 * reference colours.
	 */
	private void runAnalysis() {
		if (fashionLib != null) {
			analysisBitmap = null;
			if (!TextUtils.isEmpty(imagePath)) {
				analysisBitmap = pathBitmap;
			} else {
				analysisBitmap = bytesBitmap;
			}
			fashionnessInput = new FashionnessInput();
			fashionnessInput.setImage(analysisBitmap);
			fashionnessInput.setMode(0);
			// create the reference colours
			setReferenceColors(fashionnessInput);
			fashionnessOutput = new FashionnessOutput();
			// The analysis runs off the UI thread. Only the -201 result is handled here; success
			// continues through callback(). The activity is taken while the fragment is attached,
			// since the user may leave before the result comes back.
			final Activity activity = getActivity();
			new Thread(new Runnable() {
				public void run() {
					int result = fashionLib.analyze(fashionnessInput, fashionnessOutput);
					LogUtils.error("Analyze result: " + result + "\n" + fashionnessOutput.toString());
					if (result == -201) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Leaving releases the library, so without it the user has
								// already left and nothing is left to do. The dialog is created in
								// onClick before runAnalysis, so it is set by the time this runs.
								if (fashionLib != null) {
									slotMachineDialog.dismiss();
									ToastUtils.showResId(getContext(), R.string.not_recognized);
									returnToCamera();
								}
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Needs the input and output left by runAnalysis and the landmarks from the detection event.
	 * It switches the input to mode 1 and turns each 0–1-style output into a whole score by
	 * multiplying by 10 and truncating, for example vogueness 0.73 gives 7.3, stored as 7.
	 */
	private void computeFacialScores() {
		if (fashionLib != null) {
			fashionnessInput.setMode(1);
			if (landmarks == null) {
				LogUtils.error("landmarks is null");
			} else {
				// The library result code is only logged; the scores are read from the output
				// whatever it returns.
				int result = fashionLib.facial(fashionnessInput, landmarks, 1, fashionnessOutput);
				LogUtils.error("Facial result: " + result + "\n" + fashionnessOutput.toString());

				voguenessScore = (int) (fashionnessOutput.vogueness * 10);
				popularityScore = (int) (fashionnessOutput.popularity * 10);
				chicnessScore = (int) (fashionnessOutput.chicness * 10);
			}
		}

	}

	/**
	 * Uses the age from the face detection event; the returned value is scaled the same way, so
	 * 0.456 becomes fashionnessScore 4.
	 */
	private void computeFashionness() {
		if (fashionLib != null) {
			float fashionness = fashionLib.fashionness(fashionnessInput, age, fashionnessOutput);
			fashionnessScore = (int) (fashionness * 10);
			LogUtils.error("Fashionness: " + fashionness + "\n");
		}
	}

	// MARK: UTILITIES
	private void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException {
		// Copies in 4096-byte chunks until read returns -1. The nested finally blocks close the
		// output file even when a write fails and close the input stream even when the output file
		// cannot be opened, and any IOException still reaches the caller.
		try {
			FileOutputStream out = new FileOutputStream(outputFile);
			try {
				byte[] buf = new byte[4096];

				int len;
				while ((len = inputStream.read(buf)) != -1) {

					out.write(buf, 0, len);

				}
			} finally {
				out.close();
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Swaps in a fresh CameraFragment and then frees the library and bitmaps. Freeing the library
	 * also makes a pending -201 handler and later score calls do nothing.
	 */
	private void returnToCamera() {
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, CameraFragment.newInstance(), CameraFragment.TAG).commit();
		releaseResources();
	}

	/**
	 * Dismisses the progress dialog, passes all collected names, ids, path and scores to
	 * FashionFragment, and then releases this fragment's resources.
	 */
	private void showFashionResult() {
		slotMachineDialog.dismiss();
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container,
						FashionFragment.newInstance(personName, secondaryName, celId, savedPath, isFemale, age,
								voguenessScore, popularityScore, chicnessScore, fashionnessScore),
						FashionFragment.TAG).commit();
		releaseResources();
	}

	/**
	 * Fills three reference sets on the input: five vogue groups, five popular groups and one
	 * lightness group. Each group's index matches its position in its array, and each row is one
	 * three-channel colour.
	 */
	private void setReferenceColors(FashionnessInput input) {

		// Vogue reference colors
		FashionnessReferenceColor[] vogueColors = new FashionnessReferenceColor[5];

		FashionnessReferenceColor summer = new FashionnessReferenceColor();
		summer.setIndex(0);
		summer.setColors(new float[][]{
				{247.0f, 202.0f, 202.0f},
				{147.0f, 169.0f, 209.0f}
		});
		vogueColors[0] = summer;

		FashionnessReferenceColor autumn = new FashionnessReferenceColor();
		autumn.setIndex(1);
		autumn.setColors(new float[][]{
				{148.0f, 82.0f, 81.0f}
		});
		vogueColors[1] = autumn;

		FashionnessReferenceColor winter = new FashionnessReferenceColor();
		winter.setIndex(2);
		winter.setColors(new float[][]{
				{177.0f, 99.0f, 163.0f}
		});
		vogueColors[2] = winter;

		FashionnessReferenceColor spring = new FashionnessReferenceColor();
		spring.setIndex(3);
		spring.setColors(new float[][]{
				{0.0f, 148.0f, 115.0f}
		});
		vogueColors[3] = spring;

		FashionnessReferenceColor fall = new FashionnessReferenceColor();
		fall.setIndex(4);
		fall.setColors(new float[][]{
				{221.0f, 65.0f, 36.0f}
		});
		vogueColors[4] = fall;

		// Vogue colours go through the setter, while the popular and lightness sets below are
		// assigned to the input's fields directly.
		input.setVogueColors(vogueColors);

		// Popular reference colors
		FashionnessReferenceColor[] popularColors = new FashionnessReferenceColor[5];

		FashionnessReferenceColor spring2 = new FashionnessReferenceColor();
		spring2.setIndex(0);
		spring2.setColors(new float[][]{
				{248.0f, 120.0f, 36.0f},
				{0.0f, 77.0f, 140.0f},
				{251.0f, 277.0f, 55.0f},
				{152.0f, 221.0f, 223.0f},
				{152.0f, 150.0f, 164.0f},
				{220.0f, 68.0f, 58.0f},
				{177.0f, 143.0f, 106.0f},
				{113.0f, 204.0f, 81.0f}
		});
		popularColors[0] = spring2;

		FashionnessReferenceColor summer2 = new FashionnessReferenceColor();
		summer2.setIndex(1);
		summer2.setColors(new float[][]{
				{88.0f, 100.0f, 109.0f},
				{208.0f, 157.0f, 93.0f},
				{132.0f, 127.0f, 93.0f},
				{0.0f, 119.0f, 132.0f},
				{245.0f, 146.0f, 108.0f},
				{207.0f, 134.0f, 163.0f},
				{163.0f, 172.0f, 153.0f},
				{32.0f, 62.0f, 74.0f},
				{145.0f, 100.0f, 171.0f}
		});
		popularColors[1] = summer2;

		FashionnessReferenceColor fall2 = new FashionnessReferenceColor();
		fall2.setIndex(2);
		fall2.setColors(new float[][]{
				{157.0f, 198.0f, 216.0f},
				{0.0f, 178.0f, 202.0f},
				{125.0f, 207.0f, 182.0f},
				{29.0f, 78.0f, 137.0f},
				{210.0f, 178.0f, 154.0f},
				{227.0f, 134.0f, 143.0f},
				{247.0f, 146.0f, 86.0f},
				{234.0f, 217.0f, 139.0f},
				{198.0f, 203.0f, 204.0f},
				{125.0f, 161.0f, 191.0f},
				{78.0f, 110.0f, 56.0f},
				{127.0f, 128.0f, 64.0f},
				{199.0f, 141.0f, 107.0f},
				{128.0f, 125.0f, 107.0f},
				{179.0f, 143.0f, 177.0f}
		});
		popularColors[2] = fall2;

		FashionnessReferenceColor winter2 = new FashionnessReferenceColor();
		winter2.setIndex(3);
		winter2.setColors(new float[][]{
				{63.0f, 68.0f, 140.0f},
				{156.0f, 150.0f, 136.0f},
				{185.0f, 28.0f, 62.0f},
				{219.0f, 185.0f, 96.0f},
				{157.0f, 49.0f, 88.0f},
				{196.0f, 159.0f, 186.0f},
				{136.0f, 97.0f, 89.0f},
				{53.0f, 94.0f, 145.0f},
				{82.0f, 91.0f, 65.0f},
				{165.0f, 146.0f, 257.0f}
		});
		popularColors[3] = winter2;

		FashionnessReferenceColor mixed = new FashionnessReferenceColor();
		mixed.setIndex(4);
		mixed.setColors(new float[][]{
				{141.0f, 174.0f, 215.0f},
				{155.0f, 144.0f, 200.0f},
				{151.0f, 195.0f, 162.0f},
				{158.0f, 157.0f, 156.0f},
				{204.0f, 166.0f, 127.0f},
				{246.0f, 195.0f, 36.0f},
				{218.0f, 74.0f, 82.0f},
				{232.0f, 112.0f, 58.0f},
				{46.0f, 77.0f, 167.0f},
				{125.0f, 112.0f, 152.0f},
				{90.0f, 123.0f, 99.0f},
				{114.0f, 49.0f, 87.0f}
		});
		popularColors[4] = mixed;

		input.popularColors = popularColors;

		// Lightness reference colors
		FashionnessReferenceColor[] lightColors = new FashionnessReferenceColor[1];

		FashionnessReferenceColor grey = new FashionnessReferenceColor();
		grey.setIndex(0);
		// Eleven equal-channel greys running from light to black.
		grey.setColors(new float[][]{
				{211.0f, 211.0f, 211.0f},
				{189.0f, 189.0f, 189.0f},
				{168.0f, 168.0f, 168.0f},
				{147.0f, 147.0f, 147.0f},
				{126.0f, 126.0f, 126.0f},
				{105.0f, 105.0f, 105.0f},
				{84.0f, 84.0f, 84.0f},
				{63.0f, 63.0f, 63.0f},
				{42.0f, 42.0f, 42.0f},
				{21.0f, 21.0f, 21.0f},
				{0.0f, 0.0f, 0.0f}
		});
		lightColors[0] = grey;

		input.chicColors = lightColors;
	}

	/**
	 * 点击事件回调方法
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_photo:
				// Only network availability is checked here; without it, a toast is shown and no
				// analysis starts.
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					// The dialog is reused across clicks, but its listener is set again on each
					// click. A new one shows itself; one dismissed after a failed detection is shown
					// again.
					if (slotMachineDialog == null) {
						slotMachineDialog = new SlotMachineDialog(getContext());
					} else {
						slotMachineDialog.show();
					}
					// Confirming in the dialog skips the result and goes back to the camera, and
					// it releases the library, so an analysis still running is stopped.
					slotMachineDialog.setListener(new SlotMachineDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							skipResult = true;
							returnToCamera();
						}
					});
					runAnalysis();
				} else {
					ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
				}
				break;

			case R.id.phonto_ib_cancel:
				// Cancel goes back to the camera with no analysis.
				returnToCamera();
				break;

			default:
				break;
		}
	}

	// MARK: EventBus
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FaceDetectionHolder holder) {
		// An empty result (no holder, no face, or zero faces) shows a toast and dismisses the
		// dialog, and the user stays on this screen and can tap save again.
		if (holder == null
				|| holder.face == null
				|| holder.face.face_num == 0) {
			ToastUtils.showResId(getActivity(), R.string.get_data_failed);
			slotMachineDialog.dismiss();
		} else {
			personName = holder.face.name;
			celId = holder.face.cel_id;
			age = holder.face.attributes.age;

			// Rounds each point with Math.rint, which rounds halves to the even neighbour, so x =
			// 12.5 gives 12 and 13.5 gives 14.
			landmarks = new int[holder.face.points.size()][];
			for (int i = 0; i < holder.face.points.size(); i++) {
				landmarks[i] = new int[]{
						(int) Math.rint(holder.face.points.get(i).x),
						(int) Math.rint(holder.face.points.get(i).y)};
			}
			// Scores are computed before the skip check, so the order is always landmarks, facial
			// scores, fashionness, then navigation.
			computeFacialScores();
			computeFashionness();

			if (!skipResult) {
				showFashionResult();
			}
		}
	}

	// MARK: Callback for FashionLib
	@Override
	public void callback(int stage, Bitmap cropped) {
		LogUtils.error("Callback, stage: " + stage + ", data: " + cropped);
		// Only stage 0 with a cropped bitmap moves the flow on, by saving and starting face
		// detection; other stages are only logged.
		if (cropped != null && stage == 0) {
			savedBitmap = cropped;
			saveEditedPhoto();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops face result delivery once the view is gone; the event handler uses views and the
		// dialog.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		// Covers leaving by system back or destruction, where neither button path has released the
		// library and bitmaps.
		releaseResources();
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_edit_save_photo;
	}

	/**
	 * Can be called more than once, from returnToCamera, showFashionResult and onDestroy. The null
	 * checks turn later calls into plain clears, and stopAnalyze runs before release so a running
	 * analysis is halted first.
	 */
	public void releaseResources() {
		if (fashionLib != null) {
			fashionLib.stopAnalyze();
			fashionLib.release();
		}
		// A null library is the signal the rest of the class checks before using it.
		fashionLib = null;

		photoView = null;
		if (pathBitmap != null) {
			pathBitmap.recycle();
			pathBitmap = null;
		}
		if (analysisBitmap != null) {
			analysisBitmap.recycle();
			analysisBitmap = null;
		}
		if (imageBytes != null) {
			imageBytes = null;
		}
	}
}
