package pe.gob.sellarel.framework.spring.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import pe.gob.sellarel.framework.spring.util.lang.Hex;

/**
 * Clase para generar encriptacion SHA1 utilizando software
 *
 */
public class Hash {

   /**
    * Constante para dimensionar el tama&ntildeo del buffer de lectura de un
    * archivo
    */
   private final static int  BUFFER_SIZE   = 2048;

   /**
    * Constante para dimensionar el hash resultante de la encriptaci&oacuten
    * SHA1
    */
   private final static int  SHALEN        = 40;

   /**
    * Genera una encriptaci&oacuten SHA1 en software para el objeto texto
    * enviado como parametro en formato hexadecimal
    * @param texto Texto a encriptar
    * @return hash resultante de la encriptaci&oacuten en formato hexadecimal
    */
   public static String SHA1(String texto) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
      final MessageDigest md = MessageDigest.getInstance("SHA-1");
      byte[] sha1hash = new byte[SHALEN];
      md.update(texto.getBytes("iso-8859-1"), 0, texto.length());
      sha1hash = md.digest();
      return Hex.getByteToHex(sha1hash);
   }

   /**
    * Genera una encriptaci&oacuten SHA1 en software para el objeto texto
    * enviado como parametro en formato hexadecimal
    * @param texto Texto a encriptar
    * @return hash resultante de la encriptaci&oacuten en formato hexadecimal
    */
   public static String SHA1(byte[] texto) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
      final MessageDigest md = MessageDigest.getInstance("SHA-1");
      byte[] sha1hash = new byte[SHALEN];
      md.update(texto);
      sha1hash = md.digest();
      return Hex.getByteToHex(sha1hash);
   }

   /**
    * Genera una encriptaci&oacuten SHA1 en software para el archivo enviado
    * como parametro en formato hexadecimal
    * @param f Archivo a encriptar
    * @return hash resultante de la encriptaci&oacuten en formato hexadecimal
    */
   public static String SHA1(File f) throws IOException, NoSuchAlgorithmException {
      FileChannel firstIn = null;
      String sha1 = "";

      try {
         firstIn = new FileInputStream(f).getChannel();
         ByteBuffer firstBuffer = ByteBuffer.allocate(BUFFER_SIZE);
         byte[] temp = new byte[BUFFER_SIZE+SHALEN];
         while (firstIn.position() < firstIn.size()) {
            int firstRead = firstIn.read(firstBuffer);
            if (firstRead > 0) {
               System.arraycopy(firstBuffer.array(), 0, temp, 0, firstRead);
               System
                        .arraycopy(sha1.getBytes(), 0, temp,
                                 firstBuffer.array().length, sha1.getBytes().length);
               sha1 = SHA1(temp);
               Arrays.fill(temp, (byte) 0);
            }
            firstBuffer.clear();
         }
         return sha1;
      }
      finally {
         if (firstIn != null) {
            firstIn.close();
         }
      }
   }
   
   public byte[] getSha1Byte(byte[] arrMensaje) throws Exception {				
	   byte[] sha1 = new byte[20];
	   
	   MessageDigest resumenMensaje = MessageDigest.getInstance("SHA-1");
	   resumenMensaje.reset();
	   resumenMensaje.update(arrMensaje);
	   resumenMensaje.digest(sha1, 0, 20);
	   
	   return sha1;
	}
	
	public byte[] getSha1Byte(String ruta, String archivo) throws Exception {
		byte[] sha1 = new byte[20];
		StringBuffer stb = leeArchivo(ruta,archivo);
		sha1 = getSha1Byte(stb.toString().getBytes());
		return sha1;
	}
	
	public StringBuffer leeArchivo(String ruta,String archivo) throws Exception {
		
		StringBuffer stb = new StringBuffer();
		FileReader in = null;
		int c = 0;
		// A file that cannot be opened or read throws.
		in = new FileReader(ruta+archivo);
		do {
			c = in.read();
			stb.append((char)c);
		} while (c != -1);
		in.close();
		//eliminamos el EOF		
		return new StringBuffer(stb.toString().substring(0, stb.length()-1));
	}   
}
