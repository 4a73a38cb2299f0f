package pe.gob.sellarel.framework.spring.util.search;

import java.util.List;
import java.util.Map;

/**
 * Interface de servicio que permite a las extensiones del buscador implementar
 * especificaciones de b&uacute;squeda por criterio.
 *
 */
public interface Buscador {


   
   /**
    * Especificaciones para entregar valores
    * @param cadena
    * @return
    */
   public List<Map<String, Object>> buscar(final String cadena);


}
