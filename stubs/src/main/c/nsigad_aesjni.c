/*
 * Stand-in for the native library nsigad_aesjni (not available here) behind
 * pe.gob.sellarel.framework.spring.util.security.cifrador.AesEncDec: real AES-256-CBC with OpenSSL's
 * libcrypto. The key is the SHA-256 of the key text; a random IV precedes the cipher text.
 * Strings are returned as hexadecimal text; files return 0 on success and non-zero on failure.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/sha.h>

#define IV_LEN 16

/* Encrypts (enc = 1) or decrypts (enc = 0) in[0..len) into out; returns the length written or -1. */
static int aes(int enc, const char *key, const unsigned char *iv, const unsigned char *in, int len, unsigned char *out)
{
	unsigned char k[SHA256_DIGEST_LENGTH];
	int n = 0, fin = 0, ok;
	EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
	SHA256((const unsigned char *) key, strlen(key), k);
	ok = ctx != NULL && EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, k, iv, enc) == 1
		&& EVP_CipherUpdate(ctx, out, &n, in, len) == 1 && EVP_CipherFinal_ex(ctx, out + n, &fin) == 1;
	EVP_CIPHER_CTX_free(ctx);
	return ok ? n + fin : -1;
}

/* iv + encrypted data, or NULL; *len is the data length in and the result length out. */
static unsigned char *cifrar(const char *key, const unsigned char *in, int *len)
{
	unsigned char *out = malloc(IV_LEN + *len + IV_LEN);
	int n;
	if (out == NULL || RAND_bytes(out, IV_LEN) != 1 || (n = aes(1, key, out, in, *len, out + IV_LEN)) < 0) {
		free(out);
		return NULL;
	}
	*len = IV_LEN + n;
	return out;
}

/* the data of iv + encrypted data, or NULL; *len as in cifrar */
static unsigned char *descifrar(const char *key, const unsigned char *in, int *len)
{
	unsigned char *out;
	int n;
	if (*len < IV_LEN || (out = malloc(*len)) == NULL)
		return NULL;
	if ((n = aes(0, key, in, in + IV_LEN, *len - IV_LEN, out)) < 0) {
		free(out);
		return NULL;
	}
	*len = n;
	return out;
}

static unsigned char *leer(const char *nombre, int *len)
{
	FILE *f = fopen(nombre, "rb");
	unsigned char *datos = NULL;
	long n;
	if (f != NULL && fseek(f, 0, SEEK_END) == 0 && (n = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0
		&& (datos = malloc(n + 1)) != NULL && fread(datos, 1, n, f) == (size_t) n) {
		*len = (int) n;
	} else {
		free(datos);
		datos = NULL;
	}
	if (f != NULL)
		fclose(f);
	return datos;
}

static int escribir(const char *nombre, const unsigned char *datos, int len)
{
	FILE *f = fopen(nombre, "wb");
	int ok = f != NULL && fwrite(datos, 1, len, f) == (size_t) len;
	if (f != NULL && fclose(f) != 0)
		ok = 0;
	return ok ? 0 : 1;
}

static jint archivo(JNIEnv *env, jstring in, jstring out, jstring key, int enc)
{
	const char *entrada = (*env)->GetStringUTFChars(env, in, NULL);
	const char *salida = (*env)->GetStringUTFChars(env, out, NULL);
	const char *clave = (*env)->GetStringUTFChars(env, key, NULL);
	int len = 0, r = 2;
	unsigned char *datos = leer(entrada, &len), *res = NULL;
	if (datos != NULL) {
		res = enc ? cifrar(clave, datos, &len) : descifrar(clave, datos, &len);
		r = res != NULL ? escribir(salida, res, len) : 3;
	}
	free(datos);
	free(res);
	(*env)->ReleaseStringUTFChars(env, in, entrada);
	(*env)->ReleaseStringUTFChars(env, out, salida);
	(*env)->ReleaseStringUTFChars(env, key, clave);
	return r;
}

JNIEXPORT jstring JNICALL Java_pe_gob_sellarel_framework_spring_util_security_cifrador_AesEncDec_doEncryptStr(
	JNIEnv *env, jobject self, jstring in, jstring key)
{
	const char *texto = (*env)->GetStringUTFChars(env, in, NULL);
	const char *clave = (*env)->GetStringUTFChars(env, key, NULL);
	int len = (int) strlen(texto), i;
	unsigned char *res = cifrar(clave, (const unsigned char *) texto, &len);
	char *hex = res != NULL ? malloc(2 * len + 1) : NULL;
	jstring r = NULL;
	if (hex != NULL) {
		for (i = 0; i < len; i++)
			sprintf(hex + 2 * i, "%02x", res[i]);
		r = (*env)->NewStringUTF(env, hex);
	}
	free(hex);
	free(res);
	(*env)->ReleaseStringUTFChars(env, in, texto);
	(*env)->ReleaseStringUTFChars(env, key, clave);
	return r;
}

JNIEXPORT jstring JNICALL Java_pe_gob_sellarel_framework_spring_util_security_cifrador_AesEncDec_doDecryptStr(
	JNIEnv *env, jobject self, jstring in, jstring key)
{
	const char *hex = (*env)->GetStringUTFChars(env, in, NULL);
	const char *clave = (*env)->GetStringUTFChars(env, key, NULL);
	int len = (int) strlen(hex) / 2, i, ok = strlen(hex) % 2 == 0;
	unsigned char *datos = malloc(len + 1), *res = NULL;
	unsigned int b;
	jstring r = NULL;
	for (i = 0; ok && datos != NULL && i < len; i++) {
		ok = sscanf(hex + 2 * i, "%2x", &b) == 1;
		datos[i] = (unsigned char) b;
	}
	if (ok && datos != NULL && (res = descifrar(clave, datos, &len)) != NULL) {
		res[len] = '\0';
		r = (*env)->NewStringUTF(env, (const char *) res);
	}
	free(datos);
	free(res);
	(*env)->ReleaseStringUTFChars(env, in, hex);
	(*env)->ReleaseStringUTFChars(env, key, clave);
	return r;
}

JNIEXPORT jint JNICALL Java_pe_gob_sellarel_framework_spring_util_security_cifrador_AesEncDec_doEncryptFile(
	JNIEnv *env, jobject self, jstring in, jstring out, jstring key)
{
	return archivo(env, in, out, key, 1);
}

JNIEXPORT jint JNICALL Java_pe_gob_sellarel_framework_spring_util_security_cifrador_AesEncDec_doDecryptFile(
	JNIEnv *env, jobject self, jstring in, jstring out, jstring key)
{
	return archivo(env, in, out, key, 0);
}
