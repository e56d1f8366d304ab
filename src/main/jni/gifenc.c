/*
 * gifenc: the native GIF89a encoder behind com.branora.jnigif.GifEncoder2.
 * Frames are mapped to a fixed 6x6x6 colour cube (the global colour table), compressed with LZW,
 * and shown for the delay given to Init (1/100 s); the animation loops forever.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static FILE *out;
static int width, height, delay;
static unsigned char *indices;

/* LZW output: codes packed LSB first into sub-blocks of at most 255 bytes. */
static unsigned char block[255];
static int blockLen;
static unsigned long bitBuf;
static int bitCount;

/* Dictionary: open hashing of (prefix << 8 | byte) to its code. */
#define HSIZE 16384
static int hashKey[HSIZE];
static int hashCode[HSIZE];

static void put16(int v) {
    fputc(v & 0xFF, out);
    fputc((v >> 8) & 0xFF, out);
}

static void putByte(int b) {
    block[blockLen++] = (unsigned char) b;
    if (blockLen == 255) {
        fputc(255, out);
        fwrite(block, 1, 255, out);
        blockLen = 0;
    }
}

static void putCode(int code, int size) {
    bitBuf |= (unsigned long) code << bitCount;
    bitCount += size;
    while (bitCount >= 8) {
        putByte((int) (bitBuf & 0xFF));
        bitBuf >>= 8;
        bitCount -= 8;
    }
}

static void lzw(const unsigned char *px, int n) {
    int size = 9, next = 258, prefix = px[0], i;
    memset(hashKey, -1, sizeof(hashKey));
    blockLen = 0;
    bitBuf = 0;
    bitCount = 0;
    fputc(8, out);
    putCode(256, size);
    for (i = 1; i < n; i++) {
        int key = prefix << 8 | px[i];
        int h = (key * 2654435761u) >> 18 & (HSIZE - 1);
        while (hashKey[h] != -1 && hashKey[h] != key) h = (h + 1) & (HSIZE - 1);
        if (hashKey[h] == key) {
            prefix = hashCode[h];
            continue;
        }
        putCode(prefix, size);
        if (next < 4096) {
            if (next == 1 << size) size++;
            hashKey[h] = key;
            hashCode[h] = next++;
        } else {
            putCode(256, size);
            memset(hashKey, -1, sizeof(hashKey));
            size = 9;
            next = 258;
        }
        prefix = px[i];
    }
    putCode(prefix, size);
    if (next < 4096 && next == 1 << size) size++;
    putCode(257, size);
    if (bitCount > 0) putByte((int) (bitBuf & 0xFF));
    if (blockLen > 0) {
        fputc(blockLen, out);
        fwrite(block, 1, blockLen, out);
    }
    fputc(0, out);
}

JNIEXPORT jint JNICALL Java_com_branora_jnigif_GifEncoder2_Init(JNIEnv *env, jobject obj, jstring fileName,
        jint w, jint h, jint colors, jint quality, jint frameDelay) {
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    int i;
    out = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, fileName, path);
    if (out == NULL) return -1;
    width = w;
    height = h;
    delay = frameDelay;
    free(indices);
    indices = malloc((size_t) w * h);
    fwrite("GIF89a", 1, 6, out);
    put16(w);
    put16(h);
    fputc(0xF7, out); /* global table of 256 entries, 8 bits per primary */
    fputc(0, out);
    fputc(0, out);
    for (i = 0; i < 256; i++) {
        int r = i < 216 ? i / 36 * 51 : 0, g = i < 216 ? i / 6 % 6 * 51 : 0, b = i < 216 ? i % 6 * 51 : 0;
        fputc(r, out);
        fputc(g, out);
        fputc(b, out);
    }
    fwrite("\x21\xFF\x0BNETSCAPE2.0\x03\x01\x00\x00\x00", 1, 19, out); /* loop forever */
    return 0;
}

JNIEXPORT jint JNICALL Java_com_branora_jnigif_GifEncoder2_AddFrame(JNIEnv *env, jobject obj, jintArray argb) {
    int n = width * height, i;
    jint *px;
    if (out == NULL || (*env)->GetArrayLength(env, argb) < n) return -1;
    px = (*env)->GetIntArrayElements(env, argb, NULL);
    for (i = 0; i < n; i++) {
        int r = (px[i] >> 16) & 0xFF, g = (px[i] >> 8) & 0xFF, b = px[i] & 0xFF;
        indices[i] = (unsigned char) ((r + 25) / 51 * 36 + (g + 25) / 51 * 6 + (b + 25) / 51);
    }
    (*env)->ReleaseIntArrayElements(env, argb, px, JNI_ABORT);
    fwrite("\x21\xF9\x04\x04", 1, 4, out); /* graphic control: keep the frame, no transparency */
    put16(delay);
    fputc(0, out);
    fputc(0, out);
    fputc(0x2C, out);
    put16(0);
    put16(0);
    put16(width);
    put16(height);
    fputc(0, out);
    lzw(indices, n);
    return 0;
}

JNIEXPORT void JNICALL Java_com_branora_jnigif_GifEncoder2_Close(JNIEnv *env, jobject obj) {
    if (out == NULL) return;
    fputc(0x3B, out);
    fclose(out);
    out = NULL;
    free(indices);
    indices = NULL;
}
