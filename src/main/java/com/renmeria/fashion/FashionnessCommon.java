/*
 * Integer constants for the fashion classes: error codes are negative, 0 means success, and stage,
 * gender and mode values count up from 0.
 */
package com.renmeria.fashion;

public class FashionnessCommon {
	public final static int FASHIONNESS_ERROR_CANCELLED = -1;
	public final static int FASHIONNESS_ERROR_ANALYZING = -2;
	public final static int FASHIONNESS_ERROR_STOP_PENDING = -3;
	
	public final static int FASHIONNESS_OK = 0;

	/**
	 * All four model-load error codes equal -10, so a status of -10 alone does not tell which
	 * model failed.
	 */
	public final static int FASHIONNESS_ERROR_LOAD_FACE_MODEL = -10;
	public final static int FASHIONNESS_ERROR_LOAD_EYE_MODEL = FASHIONNESS_ERROR_LOAD_FACE_MODEL;
	public final static int FASHIONNESS_ERROR_LOAD_PERSONNESS_MODEL = FASHIONNESS_ERROR_LOAD_FACE_MODEL;
	public final static int FASHIONNESS_ERROR_LOAD_PERSON_MODEL = FASHIONNESS_ERROR_LOAD_FACE_MODEL;

	/**
	 * Face and memory errors sit at -201 and -301, well apart from the cancel and stop codes -1 to
	 * -3.
	 */
	public final static int FASHIONNESS_ERROR_NO_FACE = -201;
	public final static int FASHIONNESS_ERROR_OUT_OF_MEMORY = -301;

	public final static int FASHIONNESS_STAGE_FACE = 0;
	public final static int FASHIONNESS_STAGE_SKIN = 1;
	public final static int FASHIONNESS_STAGE_SEGMENTATION = 2;
	public final static int FASHIONNESS_STAGE_VOGUE = 3;
	public final static int FASHIONNESS_STAGE_POPULAR = 4;
	public final static int FASHIONNESS_STAGE_CHIC = 5;
	public final static int FASHIONNESS_STAGE_STOP_PENDING = 6;
	public final static int FASHIONNESS_STAGE_STOPPED = 7;

	public final static int FASHIONNESS_GENDER_MALE = 0;
	public final static int FASHIONNESS_FEMALE = 1;
	public final static int FASHIONNESS_UNKNOWN = 2;
	
	/**
	 * Mode 0, full body, is also the default value of a new FashionnessInput's mode.
	 */
	public final static int FASHIONNESS_MODE_FULL_BODY = 0;
	public final static int FASHIONNESS_MODE_HALF_BODY = 1;
}
