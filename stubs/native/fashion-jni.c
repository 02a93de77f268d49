/*
 * Stand-in for the native library libfashion-jni that com.renmeria.fashion.FashionLib loads (face
 * and style analysis with trained models), which is not available: it lets FashionLib load and
 * each of its calls return. No model is read and no image is looked at; every analysis reports
 * that nothing was found (FASHIONNESS_ERROR_NO_FACE) and calls back nothing.
 * The build compiles it with the host's gcc for the machine it runs on (Arm or x86).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define FASHIONNESS_ERROR_NO_FACE (-201)

/* One native object per FashionLib; it holds nothing but marks the handle as live. */
typedef struct { int unused; } fashion_object;

#define FN(name) Java_com_renmeria_fashion_FashionLib_##name

JNIEXPORT jlong JNICALL FN(createObject)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(fashion_object));
}

JNIEXPORT void JNICALL FN(destroyObject)(JNIEnv *env, jclass cls, jlong lib) {
    free((void *) (intptr_t) lib);
}

JNIEXPORT void JNICALL FN(setCallback)(JNIEnv *env, jclass cls, jobject ext, jlong lib) {}
JNIEXPORT void JNICALL FN(setFaceModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setEyeModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelSI)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelS1)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelS2)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}

JNIEXPORT jstring JNICALL FN(version)(JNIEnv *env, jclass cls, jlong lib) {
    return (*env)->NewStringUTF(env, "stand-in");
}

/* Nothing is ever analysing, so there is nothing to stop. */
JNIEXPORT jboolean JNICALL FN(stop)(JNIEnv *env, jclass cls, jlong lib) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(analyze)(JNIEnv *env, jclass cls, jlong lib, jobject in, jobject out) {
    return FASHIONNESS_ERROR_NO_FACE;
}

JNIEXPORT jint JNICALL FN(facialAnalysis)(JNIEnv *env, jclass cls, jlong lib, jobject in,
                                          jobjectArray face, jint gender, jobject out) {
    return FASHIONNESS_ERROR_NO_FACE;
}

JNIEXPORT jfloat JNICALL FN(fashionness)(JNIEnv *env, jclass cls, jlong lib, jobject in, jint gender,
                                         jobject out) {
    return 0.0f;
}
