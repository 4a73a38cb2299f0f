package pe.gob.sellarel.framework.util.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Esta clase tiene el objeto de retornar el valor de la
 * <br> variable solicitada en el metodo getVarEntorno
 * <br> esta hace referencia de lafuncion
 * <br> "getInstance("userinis").getT3FileProperty("rutas.ini"...".
 * <br> <br>Ejemplo:
 * <br> Fichero rutas.ini que contiene las siguientes variables
 * <br>   dhtml = /sunat/versiones/lgsunat/v01/
 * <br>   llogs = /sunat/comun/microsoft/gl/logs/
 * <br><br>
 * <br> cruta = T3Service.getInstance("userinis").getT3FileProperty("rutas.ini", "dhtml");
 * <br> cruta += T3Service.getInstance("userinis").getT3FileProperty("rutas.ini", "llogs");
 * <br>
 * <br> La ruta resultante es "/sunat/versiones/lgsunat/v01/"+"/sunat/comun/microsoft/gl/logs/"
 * <br> <br>
 * <br> en Weblogic donde resolvia el contexto:
 * <br> CLASSPATH=E:/weblogic/cellds/dcosunat/sunat/versiones/lgsunat/vDEV/META-INF/MANIFEST.MF;
 * <br> ;E:/weblogic/cellds/dcosunat/sunat/versiones/lgsunat/vDEV/WEB-INF/classes;
 * <br> Entonces  -->> WEB-INF/../ wl_home + app/../ext.home+/dhtml/
 *  
 */ 

public class T3Variable {

    private static T3Variable me;
    private Log log = LogFactory.getLog(this.getClass());
    
    /**
     * Single lazy instance; it holds no state besides its logger.
     */
    public static T3Variable getInstance() {
        if (me == null) me = new T3Variable();
        return me;
    }
    
    /**
     * Obtenemos el valor del ini contenido en la variable
     * <br> @param pvar variable del ini del servicio t3 weblogic
     */
    public String getVarEntorno(String pvar)
    {
        // When the lookup fails, pvar itself is returned unchanged.
        String cruta=pvar;
        try
        {
            // The dhtml path is joined directly to the value of pvar, with no separator added. For
            // example, "/a/" and "b/" give "/a/b/". A missing dhtml or pvar entry throws inside
            // the try, so pvar is returned.
            cruta = T3Service.getInstance("userinis").getT3FileProperty("rutas.ini", "dhtml")
                    .concat(T3Service.getInstance("userinis").getT3FileProperty("rutas.ini", pvar));
        }
        catch(Exception e)
        {
            // Errors are only logged, so callers cannot tell a resolved path from the raw name.
            log.error(e);
        }
        if(cruta == null) cruta=pvar;
        return cruta;
    }

}
