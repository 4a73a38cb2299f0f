package pe.gob.sellarel.framework.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.spring.util.lang.Hex;

/**
 * Permite cifrar y descifrar mensajes con 
 * el algoritmo DESede.
 */

public final class Coder {
	protected Log log = LogFactory.getLog(this.getClass());	
	public static String DES = "DESede";
	
	public Coder(){}
	
	public static void main(String[] args) {
		
		Coder bh = new Coder();
		String aux = "Esto es una prueba";
		String cifrado = "";
		String descifrado = "";
		try {
			cifrado = bh.cifrarDESede(aux);
			descifrado = bh.descifrarDESede(cifrado);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("cadena : " + aux);
		System.out.println("cifrado : " + cifrado);
		System.out.println("descifrado : " + descifrado);
	}
	/**
	 * Encrypts the string.
	 * The generated key is embedded in the result, around the encrypted text.
	 *
	 * @param texto Text to encrypt.
	 * @return Encrypted text, or "" on error.
	 */
	
	public String cifrarDESede(String texto) {
		
		String cifrado = "";
		
		try {
			Cipher c1 = Cipher.getInstance (Coder.DES);
			KeyGenerator gKey = KeyGenerator.getInstance (Coder.DES,"SunJCE"); 
			Key myKey = gKey.generateKey(); 
			c1.init(Cipher.ENCRYPT_MODE, myKey);
			byte[] res = c1.doFinal(texto.getBytes());
			String sKey = this.toHexString(myKey.getEncoded());			
			String sRes =  this.toHexString(res);			
			cifrado = sKey.substring(0,24) + sRes + sKey.substring(24);
		} catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {			
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} 			
        return cifrado;		
	}
	
	/**
	 * Encrypts the string.
	 *
	 * @param texto      Text to encrypt.
	 * @param providerJC Name of Provider to use by the KeyGenerator.
	 * @return Encrypted text.
	 */
	public String cifrarDESede(String texto, String providerJC) {
		String cifrado = "";		
		try {
			Cipher c1 = Cipher.getInstance (Coder.DES);
			KeyGenerator gKey = KeyGenerator.getInstance (Coder.DES, providerJC); 
			Key myKey = gKey.generateKey(); 
			c1.init(Cipher.ENCRYPT_MODE, myKey);
			byte[] res = c1.doFinal(texto.getBytes());			
			String sKey = this.toHexString(myKey.getEncoded());			
			String sRes =  this.toHexString(res);			
			cifrado = sKey.substring(0,24) + sRes + sKey.substring(24);
		} catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {			
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} 					 		
        return cifrado;		
	}
	/**
	 * Decrypts the string.
	 * The key is read from the first and last 24 hex characters.
	 *
	 * @param texto Text produced by cifrarDESede.
	 * @return Decrypted text, or "" on error.
	 */	
	public String descifrarDESede(String texto) {
		String descifrado = "";

        String sKey = texto.substring(0,24) + texto.substring(texto.length()-24);
		byte[] key = Hex.getHexToByte(sKey.trim());
		try {
			Cipher c1 = Cipher.getInstance(Coder.DES);
			Key myKey = new SecretKeySpec(key, Coder.DES);
			c1.init(Cipher.DECRYPT_MODE, myKey);
			
			byte[] result = Hex.getHexToByte(texto.substring(24, texto.length()-24));
			byte[] original = c1.doFinal(result);
			descifrado = new String(original);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} 
		return descifrado;
	 }
	/**
	 * Converts a byte array to a hex string without spaces or line breaks.
	 *
	 * @param texto Bytes to convert.
	 * @return Hex string.
	 */
	private static String toHexString(byte[] texto) {
		StringBuffer ret = new StringBuffer();
		String temp = Hex.getByteToHex(texto);		
		for (int i = 0; i < temp.length(); i ++) {
            if ((temp.charAt(i) != ' ') && (temp.charAt(i)!= '\n')) {
            	ret.append(temp.charAt(i));    
            }
		}
		return ret.toString();
	}

	/**
	 * Serializes the object and encodes it in Base64.
	 *
	 * @param g Object to encode.
	 * @return Base64 text, or null on error.
	 */
	public String encodeBase64(Object g) {
      try{ 
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream( baos );
        oos.writeObject(g);
        oos.flush();
        oos.close();

        byte [] input = Base64.encodeBase64(baos.toByteArray());
        baos.flush();
        baos.close();
        return new String(input);
      } 
      catch(Exception ex){
        log.error("*** Error al codificar ***", ex);
      }
      return null;
	}
	

	/**
	 * Decodes Base64 text and deserializes the object it contains.
	 *
	 * @param message Base64 text.
	 * @return Decoded object, or null on error.
	 */
	public Object decodeBase64(String message) {
	  try{
        if (log.isDebugEnabled()){		
          log.debug("decodeBase64");
        }
        byte[] output = Base64.decodeBase64(message.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream( output );
        ObjectInputStream ois = new ObjectInputStream( bais );
        Object obj= ois.readObject();
        
        if (log.isDebugEnabled() && obj!=null){
          log.debug(obj.getClass().getName());
        }
        
        ois.close();
        bais.close();
        
        return obj;
	  }
	  catch(Exception ex){
        log.error("*** Error al decodificar ***", ex);
	  }	
	  return null;
	}
}
