/* Stand-in for the game's native side (a host): prints each callback it gets to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_wj_utils_WJUtils_nativeCallback(JNIEnv *env, jclass cls, jint result, jstring payload, jint action)
{
	const char *text = payload ? (*env)->GetStringUTFChars(env, payload, NULL) : NULL;
	fprintf(stderr, "game: callback %d result %d payload %s\n", action, result, text ? text : "");
	if (text)
		(*env)->ReleaseStringUTFChars(env, payload, text);
}
