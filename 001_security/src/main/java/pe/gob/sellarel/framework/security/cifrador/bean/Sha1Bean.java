package pe.gob.sellarel.framework.security.cifrador.bean;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.security.cifrador.interfaz.Hash;

/**
 * Computes the SHA-1 digest of a message that is fixed at construction, either given directly or
 * read from a file.
 */
public class Sha1Bean implements Hash {
    protected Log log = LogFactory.getLog(getClass());

    private byte[] mensaje = null;
    private byte[] hash = null;
    /**
     * Constructor Sha1Bean
     * @param aMensaje mensaje
     */
    public Sha1Bean(byte[] aMensaje) {
        this.mensaje = aMensaje;
    }

    /**
     * Constructor Sha1Bean
     * @param String rutaArchivo
     */
    public Sha1Bean(String rutaArchivo) {
        // Any failure is only printed, which leaves mensaje null, and get() then throws.
        try {
            this.mensaje = leeArchivo(rutaArchivo);
        } catch (Exception e) {
            System.out.println("Error Clase Sha1Bean : "+e.getMessage());
        }
    }

    /**
     * Constructor Sha1Bean
     * @param String ruta
     * @param String archivo
     */
    public Sha1Bean(String ruta, String archivo){
        try {
            // The parts are joined with no separator, so ruta must end with one.
            this.mensaje = leeArchivo( ruta+archivo );
        } catch (Exception e) {
            System.out.println("Error Clase Sha1Bean : "+e.getMessage());
        }
    }

    /**
     * Devuelve el hash SHA-1 del mensaje
     * @return byte[] hash SHA-1
     * @throws Exception
     */
    public byte[] get() throws Exception {
        MessageDigest resumenMensaje = MessageDigest.getInstance("SHA-1");
        resumenMensaje.reset();//reinicia el resumen
        resumenMensaje.update(mensaje);
        // SHA-1 always gives 20 bytes, and each call returns a new array.
        hash = new byte[20];//tamaño del hash SHA-1
        resumenMensaje.digest( hash,0,20);
        return hash;
    }
    /**
     * Lee archivo
     * @param String rutaArchivo
     * @return byte[] contenido del archivo
     * @throws Exception
     */
    public byte[] leeArchivo(String rutaArchivo) throws Exception {
        Vector men = new Vector();
        int i =0;
        int c = 0;
        // A file that cannot be opened or read throws; the file's bytes are read as they are.
        FileInputStream in = new FileInputStream(rutaArchivo);
        while ((c = in.read()) != -1) {
            men.add( new Integer(c) );
        }
        in.close();
        //convirtiendo vector en byte[]
        int lenMensaje = men.size();
        byte[] menb = new byte[men.size()];
        Object[] menO = men.toArray();
        for (i = 0; i < lenMensaje; i++) {
          menb[i] = ((Integer) menO[i]).byteValue();
        }
        return menb;
    }
}
