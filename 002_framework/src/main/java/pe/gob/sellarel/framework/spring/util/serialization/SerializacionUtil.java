/*
 * Saves Java objects to files and loads them back through standard Java serialization, either as
 * raw bytes or Base64-encoded. In each method the file stream is closed in a finally block, so the
 * handle is released even when writing or reading fails. Errors are printed and then rethrown
 * unchanged. Callers must read a file with the method that matches the writer:
 * serializarObjetoBase64 pairs with desSerializarObjetoBase64, and serializarObjeto with
 * desSerializarObjeto.
 */
package pe.gob.sellarel.framework.spring.util.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class SerializacionUtil {
	
	public void serializarObjeto( 
			String rutaDestino, 
			String nombreArchivoSerializado, 
			Object objetoParaSerializar ) throws IOException {
		
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		
		try {
			
			 // The path is plain concatenation with no separator added, so rutaDestino must end in
			 // one: "/tmp/" plus "obj.ser" gives "/tmp/obj.ser", but "/tmp" gives "/tmpobj.ser".
			 fos = new FileOutputStream( rutaDestino + nombreArchivoSerializado );
			 
			 out = new ObjectOutputStream(fos);
			 out.writeObject(objetoParaSerializar);
			 out.close();
			
		} catch(IOException ex) {
		
			ex.printStackTrace();
			throw ex;
		
		} finally {
			if (fos != null) {
				// Closes the file even if the ObjectOutputStream constructor or writeObject threw
				// before out.close() ran.
				fos.close();
			}
		}
	}
	
	public Object desSerializarObjeto( 
			String rutaDestino, 
			String nombreArchivoSerializado ) throws IOException, ClassNotFoundException {
		
		Object resultado = null;
		FileInputStream fis = null;
		ObjectInputStream in = null;
			
		try {
		
			fis = new FileInputStream( rutaDestino + nombreArchivoSerializado );
		
			in = new ObjectInputStream(fis);
			
			// Returns the object as Object; the caller casts it, and the object's class must be on
			// the classpath or ClassNotFoundException is thrown.
			resultado = in.readObject();
			
			in.close();
			
		} catch(IOException ex) {
		
			ex.printStackTrace();
			throw ex;
		
		} catch(ClassNotFoundException ex) {
		
			ex.printStackTrace();
			throw ex;
		
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		
		return resultado;
	}
	
	public File serializarObjetoBase64( 
			String rutaDestino, 
			String nombreArchivoSerializado, 
			Object objetoParaSerializar ) throws Exception {
		
		FileOutputStream fos = null;
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		File resultado = null;

		try {
			
			// Returns this File so the caller can locate the output; rutaDestino must end in a
			// separator, as in serializarObjeto.
			resultado = new File( rutaDestino + nombreArchivoSerializado );
			
			fos = new FileOutputStream( resultado );
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			
			// The object is serialized into memory first, because Base64 encoding works on the
			// complete byte array.
			oos.writeObject(objetoParaSerializar); 
		    oos.flush(); 
		    oos.close();
			
			// encodeBase64 produces a single unbroken Base64 block, so the file holds text rather
			// than raw serialization bytes.
			byte[] input = Base64.encodeBase64( baos.toByteArray() ); 
		    
			baos.flush();
			baos.close();
			
			fos.write(input);
			fos.flush();
			fos.close();
		
		} catch(Exception e) {

			e.printStackTrace();
			throw e;
		
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
		return resultado;
	}
	
	public Object desSerializarObjetoBase64( 
			String nombreArchivoSerializado ) throws Exception {
		
		FileInputStream fis = null;
		byte [] fileBytes = null;
		byte [] output = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object resultado = null;
			
		try {
		
			// Unlike desSerializarObjeto, this takes the full path in one argument instead of a
			// folder and a name.
			File archivo = new File( nombreArchivoSerializado );
			fis = new FileInputStream(archivo);
			// The buffer is sized from the file length cast to int, so the whole file must fit in
			// one array under 2 GB.
			fileBytes = new byte[(int)archivo.length()];
			
			fis.read(fileBytes);
			// Decoding reverses serializarObjetoBase64 and yields the original serialized bytes
			// for ObjectInputStream.
			output = Base64.decodeBase64(fileBytes); 

			bais = new ByteArrayInputStream( output ); 
			ois = new ObjectInputStream(bais); 
			resultado = ois.readObject(); 
			ois.close();
			bais.close();
		
		} catch(Exception e) {
		
			e.printStackTrace();
			throw e;
		
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		
		return resultado;
	}
		
}
