/* Stand-in for the game's native library (libcocos2dcpp): only the call VeeCommon makes into it.
 * The real one hands the URL data to the game's scripts; this one prints it on System.out. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_belretor_VeeCommon_VeeCommon_configWithUrlData(JNIEnv *env, jclass cls, jstring data)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	jstring prefix = (*env)->NewStringUTF(env, "configWithUrlData ");
	jmethodID concat = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, prefix), "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallVoidMethod(env, out, println, (*env)->CallObjectMethod(env, prefix, concat, data));
}
