/*
 * Wraps a native fashion-analysis engine, keeping its native handle in a long and passing it to
 * each static native method. Callers construct it, may set a FashionnessCallback, call initialize
 * with model file paths, then run analyze, facial or fashionness, and finish with stopAnalyze and
 * release.
 */
package com.renmeria.fashion;

import android.graphics.Bitmap;

public class FashionLib {
	static {
		System.loadLibrary("fashion-jni");
	};
	
	/**
	 * Set by the constructor and reset to 0 by release; the wrappers pass its current value on
	 * unchanged.
	 */
	private long fashion = 0;
	private FashionnessCallback callbackHandler;
	
	public FashionLib(){
		fashion = createObject();
	}
	
	public void setCallback(FashionnessCallback handler){
		this.callbackHandler = handler;
	}
	
	public void initialize(String faceModel, String eyeModel, String personnessSI, String personnessS1, String personnessS2, String personModel) {
		setFaceModel(fashion, faceModel);
		setEyeModel(fashion, eyeModel);
		setPersonnessModelSI(fashion, personnessSI);
		setPersonnessModelS1(fashion, personnessS1);
		setPersonnessModelS2(fashion, personnessS2);
		setPersonModel(fashion, personModel);

		// Registered last, after all six model paths have been passed.
		setCallback(this, fashion);
	}
	
	/**
	 * Sends status updates to the handler if one is set; image must be null or a Bitmap, or the
	 * cast throws ClassCastException. The field is read on each call, so setCallback works before
	 * or after initialize.
	 */
	public void callback(int status, Object image) {
		if (callbackHandler != null) {
			if (image == null)
				callbackHandler.callback(status, null);
			else
				callbackHandler.callback(status, (Bitmap) image);
		}
	}
	
	public void release() {
		destroyObject(fashion);
		fashion = 0;
	}
	
	public String getVersion() {
		return version(fashion);
	}

	public boolean stopAnalyze() {
		return stop(fashion);
	}

	/**
	 * Calls the static native overload that takes the extra long argument, not itself; fashionness
	 * delegates the same way.
	 */
	public int analyze(FashionnessInput in, FashionnessOutput out) {
		return analyze(fashion, in, out);
	}

	public int facial(FashionnessInput in, int[][] face, int gender, FashionnessOutput out) {
		return facialAnalysis(fashion, in, face, gender, out);
	}

	public float fashionness(FashionnessInput in, int gender, FashionnessOutput out) {
		return fashionness(fashion, in, gender, out);
	}

	private native static long createObject();
	private native static void destroyObject(long lib);
	private native static void setCallback(FashionLib extJni, long lib);
	private native static void setFaceModel(long lib, String faceModel);
	private native static void setEyeModel(long lib, String eyeModel);
	private native static void setPersonnessModelSI(long lib, String model);
	private native static void setPersonnessModelS1(long lib, String model);
	private native static void setPersonnessModelS2(long lib, String model);
	private native static void setPersonModel(long lib, String personModel);
	private native static String version(long lib);
	private native static boolean stop(long lib);
	private native static int analyze(long lib, FashionnessInput in, FashionnessOutput out);
	private native static int facialAnalysis(long lib, FashionnessInput in, int[][] face, int gender, FashionnessOutput out);
	private native static float fashionness(long lib, FashionnessInput in, int gender, FashionnessOutput out);
}
