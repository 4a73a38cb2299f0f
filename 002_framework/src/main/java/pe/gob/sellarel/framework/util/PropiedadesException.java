package pe.gob.sellarel.framework.util;

/**
 * Representa un error al leer un archivo de propiedades.
 *  
 */
public class PropiedadesException extends RuntimeException {

	private static final long serialVersionUID = -5135134565022361648L;

	/**
     * @param msg
     *            Mensaje que se muestra en el log
     */
    public PropiedadesException(String msg) {
        super(msg);
    }

    /**
     * @param nombreArchivo
     *            Archivo que genera el error
     * @param msg
     *            Mensaje que se muestra en el log
     */
    public PropiedadesException(String nombreArchivo, String msg) {
        // A null file name adds no prefix. Otherwise the message reads "archivo.properties: msg".
        this((nombreArchivo == null ? "" : nombreArchivo + ": ") + msg);
    }
}
