/*
 * Stand-in for libet_jni_ir_tools.so, the native part of the IR code library behind
 * et.song.jni.ir.ETIR. The real library holds the infrared code tables; this one holds none and
 * computes every answer from its arguments, so the same call always gives the same answer.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o target/native/libet_jni_ir_tools.so stubs/ir/et_jni_ir_tools.c
 *
 * Every table has 64 rows. tb = ((table >> 8) ^ (table >> 24)) & 0xFF (0x20 for TV 0x2000,
 * 0xC0 for the air conditioner table 0xC000); rows are taken mod 64.
 *
 *   GetTableCount(table)        64
 *   GetTypeCount(table, t)      1 + t % 3           (0 for t < 0)
 *   GetTypeArray(table, t)[k]   (t * 7 + tb + 13k) % 64, GetTypeCount entries
 *   GetBrandCount(table, b)     3 + b % 6           (0 for b < 0)
 *   GetBrandArray(table, b)[k]  (b * 11 + 1 + tb + 5k) % 64, GetBrandCount entries
 *
 * SearchKeyData(table, row, key) gives a frame of 11 + N bytes, never null:
 *   [0] 0x5A   [1] tb   [2..3] row % 64 (big-endian)   [4..5] key & 0xFFFF (big-endian)
 *   [6] 38 (carrier kHz)   [7] addr = tb ^ row   [8] ~addr   [9] cmd = (key & 0xFF) >> 1
 *   [10] ~cmd   [11] N, the count of bytes from [11] to the end
 *   then, for table 0xC000 only, six state bytes unpacked from key bits 16..30
 *   (power bit 16, mode bits 17..19, temperature - 16 bits 20..23, wind rate bits 24..26,
 *   direction bits 27..29, auto direction bit 30): power, mode, temperature in degrees,
 *   wind rate, direction, auto direction;
 *   then addr, ~addr, cmd, ~cmd, and last the sum of all bytes before it (mod 256).
 * So N = 6 for most tables and 12 for the air conditioner table.
 *
 * StudyKeyCode(buf, len) gives 0x5B, count (big-endian), the first count bytes of buf
 * (count = len clamped to 0..buf length) and the sum of the bytes before it.
 */
#include <jni.h>
#include <string.h>

#define ROWS 64
#define AIR_TABLE 0xC000

static int table_byte(jint table)
{
    return (int) ((((unsigned) table >> 8) ^ ((unsigned) table >> 24)) & 0xFF);
}

static int row_of(jlong v)
{
    return (int) (((v % ROWS) + ROWS) % ROWS);
}

static jintArray make_int_array(JNIEnv *env, const jint *v, jsize n)
{
    jintArray a = (*env)->NewIntArray(env, n);
    if (a != NULL && n > 0) {
        (*env)->SetIntArrayRegion(env, a, 0, n, v);
    }
    return a;
}

static jbyteArray make_byte_array(JNIEnv *env, const unsigned char *v, jsize n)
{
    jbyteArray a = (*env)->NewByteArray(env, n);
    if (a != NULL && n > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) v);
    }
    return a;
}

JNIEXPORT void JNICALL Java_et_song_jni_ir_ETIR_Init(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
}

JNIEXPORT jbyteArray JNICALL Java_et_song_jni_ir_ETIR_SearchKeyData(JNIEnv *env, jclass cls,
        jint table, jint row, jint key)
{
    unsigned char f[32];
    int n = 0, i, sum = 0;
    int tb = table_byte(table);
    int r = row_of(row);
    unsigned id = (unsigned) key & 0xFFFF;
    unsigned state = ((unsigned) key >> 16) & 0x7FFF;
    int addr = (tb ^ r) & 0xFF;
    int cmd = (int) (id & 0xFF) >> 1;
    (void) cls;

    f[n++] = 0x5A;
    f[n++] = (unsigned char) tb;
    f[n++] = (unsigned char) (r >> 8);
    f[n++] = (unsigned char) r;
    f[n++] = (unsigned char) (id >> 8);
    f[n++] = (unsigned char) id;
    f[n++] = 38;
    f[n++] = (unsigned char) addr;
    f[n++] = (unsigned char) ~addr;
    f[n++] = (unsigned char) cmd;
    f[n++] = (unsigned char) ~cmd;
    f[n++] = 0; /* N, set below */
    if (table == AIR_TABLE) {
        f[n++] = (unsigned char) (state & 1);
        f[n++] = (unsigned char) ((state >> 1) & 7);
        f[n++] = (unsigned char) (16 + ((state >> 4) & 15));
        f[n++] = (unsigned char) ((state >> 8) & 7);
        f[n++] = (unsigned char) ((state >> 11) & 7);
        f[n++] = (unsigned char) ((state >> 14) & 1);
    }
    f[n++] = (unsigned char) addr;
    f[n++] = (unsigned char) ~addr;
    f[n++] = (unsigned char) cmd;
    f[n++] = (unsigned char) ~cmd;
    f[11] = (unsigned char) (n + 1 - 11);
    for (i = 0; i < n; i++) {
        sum += f[i];
    }
    f[n++] = (unsigned char) sum;
    return make_byte_array(env, f, n);
}

JNIEXPORT jbyteArray JNICALL Java_et_song_jni_ir_ETIR_StudyKeyCode(JNIEnv *env, jclass cls,
        jbyteArray buf, jint len)
{
    jsize have = buf == NULL ? 0 : (*env)->GetArrayLength(env, buf);
    jsize count = len < 0 ? 0 : (len > have ? have : len);
    jbyteArray out;
    unsigned char *f;
    int i, sum = 0;
    (void) cls;

    out = (*env)->NewByteArray(env, count + 4);
    if (out == NULL) {
        return NULL; /* OutOfMemoryError is pending */
    }
    f = (unsigned char *) (*env)->GetByteArrayElements(env, out, NULL);
    if (f == NULL) {
        return out;
    }
    f[0] = 0x5B;
    f[1] = (unsigned char) (count >> 8);
    f[2] = (unsigned char) count;
    if (count > 0) {
        (*env)->GetByteArrayRegion(env, buf, 0, count, (jbyte *) (f + 3));
    }
    for (i = 0; i < count + 3; i++) {
        sum += f[i];
    }
    f[count + 3] = (unsigned char) sum;
    (*env)->ReleaseByteArrayElements(env, out, (jbyte *) f, 0);
    return out;
}

JNIEXPORT jint JNICALL Java_et_song_jni_ir_ETIR_GetTypeCount(JNIEnv *env, jclass cls,
        jint table, jint type)
{
    (void) env;
    (void) cls;
    (void) table;
    return type < 0 ? 0 : 1 + type % 3;
}

JNIEXPORT jintArray JNICALL Java_et_song_jni_ir_ETIR_GetTypeArray(JNIEnv *env, jclass cls,
        jint table, jint type)
{
    jint v[3];
    int k, n = type < 0 ? 0 : 1 + type % 3;
    (void) cls;
    for (k = 0; k < n; k++) {
        v[k] = row_of((jlong) type * 7 + table_byte(table) + 13 * k);
    }
    return make_int_array(env, v, n);
}

JNIEXPORT jint JNICALL Java_et_song_jni_ir_ETIR_GetBrandCount(JNIEnv *env, jclass cls,
        jint table, jint brand)
{
    (void) env;
    (void) cls;
    (void) table;
    return brand < 0 ? 0 : 3 + brand % 6;
}

JNIEXPORT jintArray JNICALL Java_et_song_jni_ir_ETIR_GetBrandArray(JNIEnv *env, jclass cls,
        jint table, jint brand)
{
    jint v[8];
    int k, n = brand < 0 ? 0 : 3 + brand % 6;
    (void) cls;
    for (k = 0; k < n; k++) {
        v[k] = row_of((jlong) brand * 11 + 1 + table_byte(table) + 5 * k);
    }
    return make_int_array(env, v, n);
}

JNIEXPORT jint JNICALL Java_et_song_jni_ir_ETIR_GetTableCount(JNIEnv *env, jclass cls,
        jint table)
{
    (void) env;
    (void) cls;
    (void) table;
    return ROWS;
}
