package pe.gob.sellarel.framework.security.cifrador.interfaz;

/**
 * A digest over a message, and reading a file into bytes.
 */
public interface Hash {

    /**
     * Devuelve el representante HASH del mensaje
     * @return byte[]
     */
    public byte[] get() throws Exception;

    /**
     * Devuelve el mensaje de un archivo
     * @return byte[]
     */
    public byte[] leeArchivo(String rutaArchivo) throws Exception;
}
