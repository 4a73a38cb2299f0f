/*
 * Static wrappers around AesEncDec. Each call builds a fresh AesEncDec and passes its arguments
 * straight through, so no state or key is kept between calls. Results and native errors reach the
 * caller unchanged.
 */
package pe.gob.sellarel.framework.spring.util.security.cifrador;

public class AesEncDecImpl {
	
	public static String encryptStr(String inStr, String key){
		AesEncDec aesEncDec = new AesEncDec();
		
		return aesEncDec.doEncryptStr(inStr, key);
	}
	
	public static String decryptStr(String inStr, String key){
		AesEncDec aesEncDec = new AesEncDec();
		
		return aesEncDec.doDecryptStr(inStr, key);
	}
	
	/**
	 * The int status comes straight from the native file routine, with no check or mapping here.
	 */
	public static int encryptFile(String inFileName, String outFileName, String key){
		AesEncDec aesEncDec = new AesEncDec();
		
		return aesEncDec.doEncryptFile(inFileName, outFileName, key);
	}
	
	public static int decryptFile(String inFileName, String outFileName, String key){
		AesEncDec aesEncDec = new AesEncDec();
		
		return aesEncDec.doDecryptFile(inFileName, outFileName, key);
	}
	
}
