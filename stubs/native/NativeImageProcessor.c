/* Replacement for the unserved photo-filters library's native part: the per-pixel loops
 * (curve lookup, saturation, contrast) behind com.NativeImageProcessor. Pixels are ARGB ints;
 * alpha is always kept. */
#include <jni.h>

static jint clamp(float v) {
    return v < 0 ? 0 : (v > 255 ? 255 : (jint) (v + 0.5f));
}

JNIEXPORT void JNICALL Java_com_NativeImageProcessor_applyCurves(JNIEnv *env, jclass cls,
        jintArray pixels, jintArray red, jintArray green, jintArray blue) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *r = (*env)->GetIntArrayElements(env, red, NULL);
    jint *g = (*env)->GetIntArrayElements(env, green, NULL);
    jint *b = (*env)->GetIntArrayElements(env, blue, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p[i];
        p[i] = (jint) ((c & 0xFF000000u) | ((unsigned int) r[(c >> 16) & 0xFF] << 16)
                | ((unsigned int) g[(c >> 8) & 0xFF] << 8) | (unsigned int) b[c & 0xFF]);
    }
    (*env)->ReleaseIntArrayElements(env, blue, b, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, green, g, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, red, r, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT void JNICALL Java_com_NativeImageProcessor_adjustSaturation(JNIEnv *env, jclass cls,
        jintArray pixels, jfloat level) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p[i];
        float r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        float gray = 0.299f * r + 0.587f * g + 0.114f * b;
        p[i] = (jint) ((c & 0xFF000000u) | ((unsigned int) clamp(gray + (r - gray) * level) << 16)
                | ((unsigned int) clamp(gray + (g - gray) * level) << 8)
                | (unsigned int) clamp(gray + (b - gray) * level));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

JNIEXPORT void JNICALL Java_com_NativeImageProcessor_adjustContrast(JNIEnv *env, jclass cls,
        jintArray pixels, jfloat level) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p[i];
        p[i] = (jint) ((c & 0xFF000000u)
                | ((unsigned int) clamp((((c >> 16) & 0xFF) - 127.5f) * level + 127.5f) << 16)
                | ((unsigned int) clamp((((c >> 8) & 0xFF) - 127.5f) * level + 127.5f) << 8)
                | (unsigned int) clamp(((c & 0xFF) - 127.5f) * level + 127.5f));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
