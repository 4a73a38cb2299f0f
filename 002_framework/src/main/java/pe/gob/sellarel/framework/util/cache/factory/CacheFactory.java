/*
 * Maps an integer type code to a new Cache implementation: OSCACHE (0) yields an OSCache and JCS
 * (1) a JCSCache built with the given espacio, which OSCache does not use.
 */
package pe.gob.sellarel.framework.util.cache.factory;

import pe.gob.sellarel.framework.util.cache.bean.JCSCache;
import pe.gob.sellarel.framework.util.cache.bean.OSCache;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;

/**
 * Factory para creacion de Implementaciones de Cache de Aplicacion
 *
 */
public class CacheFactory
{
    public static final int OSCACHE = 0;
    public static final int JCS = 1;

    public static Cache getCache(int tipo, String espacio) throws Exception
    {
        Cache cache = null;
        switch(tipo)
        {
            case OSCACHE:
                cache = new OSCache();
                break;
            case JCS:
                cache = new JCSCache(espacio);
                break;
            // Any other code, such as 2, throws a plain Exception, so callers never receive null.
            default:
                throw new Exception("Hash no definido");
        }
        return cache;
    }
}
