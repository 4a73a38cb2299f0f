package pe.gob.sellarel.framework.security.cifrador.factory;

import pe.gob.sellarel.framework.security.cifrador.bean.Sha1Bean;
import pe.gob.sellarel.framework.security.cifrador.interfaz.Hash;

/**
 * Maps a numeric type code to a Hash implementation.
 */
public class HashFactory {

    public static final int HashSha1 = 0;

    /*
     * Devuelve instancia de clase que implementa interfaz Hash
     * @param int tipo 0=Sha1
     * @param byte[] mensaje
     * @return Hash clase que implementa la interface
     * @throws Exception
     */
    public static Hash getHash( int tipo, byte[] mensaje )  throws Exception{
        Hash hash=null;
        // Only HashSha1 (0) is supported, and any other code throws, so null is never returned.
        switch (tipo) {
            case HashFactory.HashSha1: //Creación del Sha1
                        hash = new Sha1Bean( mensaje );
                        break;
            default:
                        throw new Exception("Class HahsFactory: Hash No Definido");
        }

        return hash;
    }

}
