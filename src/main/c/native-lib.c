/*
 * native-lib: the base URLs of the app's server, handed to PayaApplication.
 * Each URL comes from a setting: the Java system property named first, else the environment
 * variable named second, else the replacement server (stubs/server) on this machine's loopback.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return value;
    }
    const char *from_environment = getenv(variable);
    return (*env)->NewStringUTF(env, from_environment != NULL ? from_environment : fallback);
}

JNIEXPORT jstring JNICALL
Java_com_driver_mobility_paya_main_PayaApplication_adminMainURLJNI(JNIEnv *env, jobject thiz) {
    return setting(env, "app.admin.url", "APP_ADMIN_URL", "http://127.0.0.1:8402/admin/");
}

JNIEXPORT jstring JNICALL
Java_com_driver_mobility_paya_main_PayaApplication_apiMainURLJNI(JNIEnv *env, jobject thiz) {
    return setting(env, "app.api.url", "APP_API_URL", "http://127.0.0.1:8402/");
}

JNIEXPORT jstring JNICALL
Java_com_driver_mobility_paya_main_PayaApplication_cdnMainURLJNI(JNIEnv *env, jobject thiz) {
    return setting(env, "app.cdn.url", "APP_CDN_URL", "http://127.0.0.1:8402/cdn");
}

JNIEXPORT jstring JNICALL
Java_com_driver_mobility_paya_main_PayaApplication_imagesURLJNI(JNIEnv *env, jobject thiz) {
    return setting(env, "app.images.url", "APP_IMAGES_URL", "http://127.0.0.1:8402/images/");
}

JNIEXPORT jstring JNICALL
Java_com_driver_mobility_paya_main_PayaApplication_socketURLJNI(JNIEnv *env, jobject thiz) {
    return setting(env, "app.socket.url", "APP_SOCKET_URL", "http://127.0.0.1:8403");
}
