package pe.gob.sellarel.framework.spring.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import pe.gob.sellarel.framework.spring.util.lang.Hex;

/**
 * Clase para generar encriptación SHA1 de un password usando un salt generado
 * aleatoriamente
 *
 */
public class HashPass {

   /**
    * Variable para crear números a partir del algoritmo SHA1
    */
   SecureRandom _random;

   /**
    * Variable para generar un Digest de los números aleatorios
    */
   MessageDigest _digest;

   /**
    * Arreglo de bytes en donde se colocan los bytes numéricos para generar el
    * salt
    */
   byte[] _salt;

   /**
    * Test de Encriptación
    * @param args
    */
   public static void main(String[] args) {
      final String cadena = "prueba1";

      try {
         HashPass hp = new HashPass();
         String hash = hp.passWord(cadena, hp.getSaltString());
         System.out.println(hash);
         hash = hp.passWord(cadena, hp.getSaltString(hash));
         System.out.println(hash);
      }
      catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
   }

   public HashPass() throws NoSuchAlgorithmException {
      _random = SecureRandom.getInstance("SHA1PRNG");
      _digest = MessageDigest.getInstance("SHA-1");

      _salt = new byte[2];
   }

   public String getSaltString() {
      synchronized (_random) {
         _random.nextBytes(_salt);
         return toHexString(_salt);
      }
   }

   /**
    * Devuelve los caracteres salt
    * @param hashedString Cadena a la cual se le desea recuperar el salt
    * @return salt de la cadena
    */
   public String getSaltString(String hashedString) {
      return hashedString.substring(hashedString.length() - 4);
   }



   /**
    * Devuelve un password a partir de cadena y un salt
    * @param pass cadena a la cual se desea encriptar
    * @param salt Salt (Characteres aleatorios numéricos)
    * @return hash Password a la que se le ha agregado el salt
    */
   public String passWord(String pass, String salt) {
      pass += salt;
      byte[] hash = null;

      synchronized (_digest) {
         _digest.reset();
         _digest.update(pass.getBytes());

         hash = _digest.digest();
      }

      return (toHexString(hash) + salt);
   }


   private static String toHexString(byte[] texto) {
      StringBuffer ret = new StringBuffer();
      String temp = Hex.getByteToHex(texto);
      for (int i = 0; i < temp.length(); i++) {
         if ((temp.charAt(i) != ' ') && (temp.charAt(i) != '\n')) {
            ret.append(temp.charAt(i));
         }
      }
      return ret.toString();
   }
}
