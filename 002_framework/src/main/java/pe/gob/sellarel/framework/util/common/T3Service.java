package pe.gob.sellarel.framework.util.common;

import java.util.Properties;

import pe.gob.sellarel.framework.core.pattern.ServiceLocator;

import weblogic.common.T3ServicesDef;
import weblogic.io.common.T3File;
import weblogic.io.common.T3FileInputStream;
import weblogic.io.common.T3FileSystem;

/**
 * Esta clase es la que nos conecta con el t3 de Weblogic, 
 * <br> y a partir de la CLASEPATH obtenemos los archivos
 * <br> propios del weblogic.
 * <br>Como el ini del weblogic que usamos para obtener
 * <br> nuestros parametros. 
 *  
 *
 */
public class T3Service{

    /**
     * This is static, so the file system opened for the first T3name serves every later caller.
     */
    private static T3FileSystem myFS = null;
    private static T3Service me;

    /** 
     * devuelve la instancia de esta clase y 
     * @param T3name Es el nombre del servicio t3 del weblogic.
     * @throws Exception 
     */
    public static T3Service getInstance(String T3name) throws Exception {
        // Only the first call's T3name takes effect. Later calls get the same instance whatever
        // name they pass.
        if (me == null) me = new T3Service(T3name);
        return me;
    }

    /** 
     * Contructor de la clase 
     * @param T3name Es el nombre del servicio t3 del weblogic.
     * @throws Exception
     */
    private T3Service(String T3name) throws Exception {
        // Looks up WebLogic's T3 services by name and keeps the named file system for all later
        // reads.
        T3ServicesDef t3s = (T3ServicesDef) ServiceLocator.getInstance().lookup("weblogic.common.T3Services");
        myFS =  t3s.io().getFileSystem(T3name);
    }

    /** 
     * Nos devuelve un valor del ini dado el fichero y la variable 
     * @param pfile ruta y nombre del archivo
     * @param pvar nombre de la variable de string
     * @return string con el valor de la variable 
     * @throws Exception
     */ 
    public String getT3FileProperty(String pfile, String pvar) throws Exception {
        // Reads and parses the whole file on every call; nothing is cached. Returns null when pvar
        // is not in the file.
        T3File myFile = myFS.getFile(pfile);
        T3FileInputStream fis = myFile.getFileInputStream();
        Properties props = new Properties();
        try {
            props.load(fis);
        } finally {
            fis.close();
        }
        return props.getProperty(pvar);
    }
}
