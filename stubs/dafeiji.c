/*
 * Stand-in for the game's native library libdafeiji.so (the Cocos2d-x engine and the game, not
 * rebuilt here). Each native method that the Java side declares writes its name and arguments to
 * Android's log under the tag "engine", so that a run shows what reached the engine.
 */
#include <jni.h>
#include <stdio.h>

#define BOOL(b) ((b) ? "true" : "false")

static void say(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"),
			(*env)->NewStringUTF(env, text));
}

/* Copies s into buf, or "null". */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
	if (s == NULL)
		return "null";
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeLoginResult(JNIEnv *env, jclass c,
		jboolean result, jstring userId) {
	char buf[256], text[320];
	snprintf(text, sizeof text, "nativeLoginResult(%s, %s)", BOOL(result), str(env, userId, buf, sizeof buf));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeScanOpenResult(JNIEnv *env, jclass c, jstring s) {
	char buf[256], text[320];
	snprintf(text, sizeof text, "nativeScanOpenResult(%s)", str(env, s, buf, sizeof buf));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeFangKaResult(JNIEnv *env, jclass c, jstring s) {
	char buf[256], text[320];
	snprintf(text, sizeof text, "nativeFangKaResult(%s)", str(env, s, buf, sizeof buf));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_nativeInviteResult(JNIEnv *env, jclass c, jstring s) {
	char buf[256], text[320];
	snprintf(text, sizeof text, "nativeInviteResult(%s)", str(env, s, buf, sizeof buf));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_ReCheckPay(JNIEnv *env, jclass c) {
	say(env, "ReCheckPay()");
}

JNIEXPORT void JNICALL Java_com_util_game_ThirdPlatImpl_nativePayResult(JNIEnv *env, jclass c,
		jboolean result, jint payPoint, jstring order) {
	char buf[256], text[320];
	snprintf(text, sizeof text, "nativePayResult(%s, %d, %s)", BOOL(result), (int) payPoint,
			str(env, order, buf, sizeof buf));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_ThirdPlatImpl_nativeGradeResult(JNIEnv *env, jclass c, jboolean result) {
	char text[64];
	snprintf(text, sizeof text, "nativeGradeResult(%s)", BOOL(result));
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_ThirdPlatImpl_nativeVideoResult(JNIEnv *env, jclass c,
		jboolean cancelled, jint clicked) {
	char text[64];
	snprintf(text, sizeof text, "nativeVideoResult(%s, %d)", BOOL(cancelled), (int) clicked);
	say(env, text);
}
