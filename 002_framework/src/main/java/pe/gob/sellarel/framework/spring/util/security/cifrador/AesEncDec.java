/*
 * Declares native string and file encryption and decryption calls, each taking a key; a call fails
 * with UnsatisfiedLinkError unless a native implementation is bound.
 */
package pe.gob.sellarel.framework.spring.util.security.cifrador;

public class AesEncDec {
	public native String doEncryptStr(String inStr, String key);
	public native String doDecryptStr(String inStr, String key);
	public native int doEncryptFile(String inFileName, String outFileName, String key);
	public native int doDecryptFile(String inFileName, String outFileName, String key);
}
