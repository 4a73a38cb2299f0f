package pe.gob.sellarel.framework.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import pe.gob.sellarel.framework.spring.util.lang.Hex;

public class HashPass {
   
	 SecureRandom _random = SecureRandom.getInstance("SHA1PRNG");
	 MessageDigest _digest = MessageDigest.getInstance("SHA-1");
	 
	 byte[] _salt = new byte[2];
	    
	/**
	 * @param args the command line arguments
	 */
	
	public static void main(String[] args) {
		String cadena = "prueba1";
		try {
			HashPass hp = new HashPass();
			String hash = hp.passWord(cadena, hp.getSaltString());
			System.out.println(hash);
			hash = hp.passWord(cadena, hp.getSaltString(hash));
			System.out.println(hash);
		}catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		}
	}
    
	public HashPass() throws NoSuchAlgorithmException {		
	}
	
	public String getSaltString() {
    	// Genera un _salt aleatorio y lo devuelve en hexadecimal
    	synchronized(_random) {
			_random.nextBytes(_salt);
			return toHexString(_salt);
    	}
    }
    
	public String getSaltString(String hashedString) {
    	// rescata el final del texto que sera el _salt
    	return hashedString.substring(hashedString.length() - 4);
    }
    
	public String passWord(String pass, String saltString) {
		// concatena la clave con el _salt
    	// y calcula el hash SHA-1
		String pw = pass+saltString;		
		byte[] hash = null;
		synchronized(_digest) {	    
      	  _digest.reset();
 		  _digest.update(pw.getBytes());		  
 		  hash = _digest.digest();
		}
		// devuelve el hash en hexadecimal seguido del salt
 		return toHexString(hash)+saltString;
    }
    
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
}
