/*
 * Stand-in for the native library libfashion-jni that com.renmeria.fashion.FashionLib loads (face
 * and style analysis with trained models), which is not available. It reads no model; a plain
 * analysis of the picture that it is given lets the app's own code run to its result:
 * - analyze: the figure is where the picture's pixels differ from the colour of its top-left
 *   corner, and its face is the square at the figure's top, as wide as the figure; a picture of
 *   one flat colour has no face (FASHIONNESS_ERROR_NO_FACE). The face, cropped with a margin, goes
 *   to the callback at stage FASHIONNESS_STAGE_FACE.
 * - The scores, 0 to 10, compare the mean colour of the figure below the face (the clothes; the
 *   whole picture when nothing is there) with each group of reference colours: a group's metric
 *   grows as its nearest colour comes closer. vogueness, popularity and chicness are the best
 *   metric of the vogue, popular and chic groups.
 * - facial scores the same way, with the face where the given landmarks are; fashionness is the
 *   mean of the three scores in out.
 * The build compiles it with the host's gcc for the machine it runs on (Arm or x86).
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>

#define FASHIONNESS_OK 0
#define FASHIONNESS_ERROR_NO_FACE (-201)
#define FASHIONNESS_STAGE_FACE 0
/* the distance of black from white */
#define FARTHEST 441.673f

/* One native object per FashionLib: the FashionLib that it calls back. */
typedef struct { jobject callback; } fashion_object;

/* A rectangle of the picture, from x0, y0 up to but not including x1, y1. */
typedef struct { int x0, y0, x1, y1; } box;

#define FN(name) Java_com_renmeria_fashion_FashionLib_##name

/* The red (16), green (8) or blue (0) of an ARGB pixel. */
static int channel(jint c, int shift) {
    return (int) ((uint32_t) c >> shift & 255);
}

static int differs(jint a, jint b) {
    int d = 0;
    for (int shift = 0; shift <= 16; shift += 8) {
        d += abs(channel(a, shift) - channel(b, shift));
    }
    return d > 48;
}

/* The picture of in as ARGB pixels (free them), with its size; NULL when there is none. */
static jint *read_picture(JNIEnv *env, jobject in, jobject *image, int *w, int *h) {
    jclass ic = (*env)->GetObjectClass(env, in);
    *image = (*env)->GetObjectField(env, in, (*env)->GetFieldID(env, ic, "image", "Landroid/graphics/Bitmap;"));
    if (*image == NULL) {
        return NULL;
    }
    jclass bc = (*env)->GetObjectClass(env, *image);
    *w = (*env)->CallIntMethod(env, *image, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, *image, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
    if (*w <= 0 || *h <= 0) {
        return NULL;
    }
    jintArray pixels = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, *image, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), pixels, 0, *w, 0, 0, *w, *h);
    jint *px = malloc(sizeof(jint) * *w * *h);
    (*env)->GetIntArrayRegion(env, pixels, 0, *w * *h, px);
    return px;
}

/* Sets the metrics field of out to one metric per group of the colours field of in; answers the best. */
static float metrics(JNIEnv *env, jobject in, const char *colours, jobject out, const char *field, const float *mean) {
    jobjectArray groups = (*env)->GetObjectField(env, in,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, in), colours, "[Lcom/renmeria/fashion/FashionnessReferenceColor;"));
    jsize n = groups == NULL ? 0 : (*env)->GetArrayLength(env, groups);
    jfloatArray result = (*env)->NewFloatArray(env, n);
    float best = 0;
    for (jsize i = 0; i < n; i++) {
        jobject group = (*env)->GetObjectArrayElement(env, groups, i);
        jobjectArray rgbs = (*env)->GetObjectField(env, group, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, group), "colors", "[[F"));
        float nearest = FARTHEST;
        for (jsize j = 0; rgbs != NULL && j < (*env)->GetArrayLength(env, rgbs); j++) {
            jfloat c[3];
            jobject rgb = (*env)->GetObjectArrayElement(env, rgbs, j);
            (*env)->GetFloatArrayRegion(env, rgb, 0, 3, c);
            (*env)->DeleteLocalRef(env, rgb);
            float d = sqrtf((c[0] - mean[0]) * (c[0] - mean[0]) + (c[1] - mean[1]) * (c[1] - mean[1]) + (c[2] - mean[2]) * (c[2] - mean[2]));
            nearest = d < nearest ? d : nearest;
        }
        jfloat metric = 10 * (1 - nearest / FARTHEST);
        (*env)->SetFloatArrayRegion(env, result, i, 1, &metric);
        best = metric > best ? metric : best;
    }
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, out), field, "[F"), result);
    return best;
}

/* Scores into out the figure from the row below the face down. */
static void score(JNIEnv *env, jobject in, jobject out, const jint *px, int w, int h, int below) {
    double sum[3] = {0, 0, 0};
    long n = 0;
    for (int pass = 0; pass < 2 && n == 0; pass++) {
        for (int y = pass ? 0 : below; y < h; y++) {
            for (int x = 0; x < w; x++) {
                jint c = px[y * w + x];
                if (pass || differs(c, px[0])) {
                    for (int i = 0; i < 3; i++) {
                        sum[i] += channel(c, 16 - 8 * i);
                    }
                    n++;
                }
            }
        }
    }
    float mean[3] = {(float) (sum[0] / n), (float) (sum[1] / n), (float) (sum[2] / n)};
    jclass oc = (*env)->GetObjectClass(env, out);
    (*env)->SetFloatField(env, out, (*env)->GetFieldID(env, oc, "vogueness", "F"), metrics(env, in, "vogueColors", out, "vogueMetrics", mean));
    (*env)->SetFloatField(env, out, (*env)->GetFieldID(env, oc, "popularity", "F"), metrics(env, in, "popularColors", out, "popularMetrics", mean));
    (*env)->SetFloatField(env, out, (*env)->GetFieldID(env, oc, "chicness", "F"), metrics(env, in, "chicColors", out, "chicMetrics", mean));
}

JNIEXPORT jlong JNICALL FN(createObject)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(fashion_object));
}

JNIEXPORT void JNICALL FN(destroyObject)(JNIEnv *env, jclass cls, jlong lib) {
    fashion_object *o = (fashion_object *) (intptr_t) lib;
    if (o != NULL && o->callback != NULL) {
        (*env)->DeleteGlobalRef(env, o->callback);
    }
    free(o);
}

JNIEXPORT void JNICALL FN(setCallback)(JNIEnv *env, jclass cls, jobject ext, jlong lib) {
    fashion_object *o = (fashion_object *) (intptr_t) lib;
    if (o->callback != NULL) {
        (*env)->DeleteGlobalRef(env, o->callback);
    }
    o->callback = (*env)->NewGlobalRef(env, ext);
}

JNIEXPORT void JNICALL FN(setFaceModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setEyeModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelSI)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelS1)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonnessModelS2)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}
JNIEXPORT void JNICALL FN(setPersonModel)(JNIEnv *env, jclass cls, jlong lib, jstring model) {}

JNIEXPORT jstring JNICALL FN(version)(JNIEnv *env, jclass cls, jlong lib) {
    return (*env)->NewStringUTF(env, "stand-in");
}

/* An analysis runs within its call, so there is nothing left to stop. */
JNIEXPORT jboolean JNICALL FN(stop)(JNIEnv *env, jclass cls, jlong lib) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(analyze)(JNIEnv *env, jclass cls, jlong lib, jobject in, jobject out) {
    jobject image;
    int w, h;
    jint *px = read_picture(env, in, &image, &w, &h);
    if (px == NULL) {
        return FASHIONNESS_ERROR_NO_FACE;
    }
    box figure = {w, h, 0, 0};
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            if (differs(px[y * w + x], px[0])) {
                figure.x0 = x < figure.x0 ? x : figure.x0;
                figure.y0 = y < figure.y0 ? y : figure.y0;
                figure.x1 = x >= figure.x1 ? x + 1 : figure.x1;
                figure.y1 = y >= figure.y1 ? y + 1 : figure.y1;
            }
        }
    }
    if (figure.x1 == 0) {
        free(px);
        return FASHIONNESS_ERROR_NO_FACE;
    }
    int side = figure.x1 - figure.x0;
    box face = {figure.x0, figure.y0, figure.x1, figure.y0 + side < figure.y1 ? figure.y0 + side : figure.y1};
    score(env, in, out, px, w, h, face.y1);
    free(px);

    int margin = side / 4;
    int x0 = face.x0 > margin ? face.x0 - margin : 0, y0 = face.y0 > margin ? face.y0 - margin : 0;
    int x1 = face.x1 + margin < w ? face.x1 + margin : w, y1 = face.y1 + margin < h ? face.y1 + margin : h;
    jclass bc = (*env)->GetObjectClass(env, image);
    jobject cropped = (*env)->CallStaticObjectMethod(env, bc,
            (*env)->GetStaticMethodID(env, bc, "createBitmap", "(Landroid/graphics/Bitmap;IIII)Landroid/graphics/Bitmap;"),
            image, x0, y0, x1 - x0, y1 - y0);
    fashion_object *o = (fashion_object *) (intptr_t) lib;
    if (o->callback != NULL) {
        (*env)->CallVoidMethod(env, o->callback,
                (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o->callback), "callback", "(ILjava/lang/Object;)V"),
                FASHIONNESS_STAGE_FACE, cropped);
    }
    return FASHIONNESS_OK;
}

JNIEXPORT jint JNICALL FN(facialAnalysis)(JNIEnv *env, jclass cls, jlong lib, jobject in,
                                          jobjectArray face, jint gender, jobject out) {
    jobject image;
    int w, h;
    jsize n = face == NULL ? 0 : (*env)->GetArrayLength(env, face);
    jint *px = n == 0 ? NULL : read_picture(env, in, &image, &w, &h);
    if (px == NULL) {
        return FASHIONNESS_ERROR_NO_FACE;
    }
    int below = 0;
    for (jsize i = 0; i < n; i++) {
        jint p[2];
        (*env)->GetIntArrayRegion(env, (*env)->GetObjectArrayElement(env, face, i), 0, 2, p);
        below = p[1] >= below ? p[1] + 1 : below;
    }
    score(env, in, out, px, w, h, below < h ? below : h);
    free(px);
    return FASHIONNESS_OK;
}

JNIEXPORT jfloat JNICALL FN(fashionness)(JNIEnv *env, jclass cls, jlong lib, jobject in, jint gender,
                                         jobject out) {
    jclass oc = (*env)->GetObjectClass(env, out);
    return ((*env)->GetFloatField(env, out, (*env)->GetFieldID(env, oc, "vogueness", "F"))
            + (*env)->GetFloatField(env, out, (*env)->GetFieldID(env, oc, "popularity", "F"))
            + (*env)->GetFloatField(env, out, (*env)->GetFieldID(env, oc, "chicness", "F"))) / 3;
}
