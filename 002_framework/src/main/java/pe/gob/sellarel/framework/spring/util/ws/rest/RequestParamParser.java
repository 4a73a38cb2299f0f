package pe.gob.sellarel.framework.spring.util.ws.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser para obtener Atributos a Filtrar, Paginacion, Orden (Sort Order), Atributos embebidos del recurso y filtros de recursos
 * para un API REST
 * 
 *GET /recursoRootPath/recursoSubPath?f=atributo1,atributo2,atributon&s=atributo(+/-)&page=1&per_page=100&e=embed1,embed2&campoFiltro=valor 
 * 
 * f:filter				(filtrado de atributos solicitados)
 * s:sort_by			(ordenamiento ascendente o descendente por atributo) 
 * page n°				(número de página actual para caso paginación)
 * per_page tamañopág	(tamaño de página actual para caso paginación)
 * e:embedded 			(atributos embedded)
 * 
 */
public class RequestParamParser {

    public static final String TIENEATRIBFILTER="tieneAtribFilter";
    public static final String TIENEPAGINACION="tienePaginacion";
    public static final String TIENESORTORDER="tieneSortOrder";
    public static final String TIENEATRIBEMBEDED="tieneAtribEmbeded";
    public static final String TIENERESOURCEFILTER="tieneResourceFilter";

	/**
	 * Mutates the caller's map: consumed keys f, page, per_page, s and e are removed, and
	 * everything left becomes a w_ filter. Null or empty input yields an empty map.
	 */
	public static Map<String, String> parse(Map<String, String> requestParams) {
		Map<String, String> params = new HashMap<>();
		if (requestParams == null || requestParams.isEmpty()){
			return params;
		}
		if (requestParams.containsKey("f")) {
			// Each comma-separated name becomes its own key, e.g. f=a,b gives f_a=a and f_b=b plus
			// the tieneAtribFilter flag.
			String atribs []=requestParams.get("f").split(",");
			for (String atrib : atribs) {
				params.put("f_"+atrib, atrib);
			}
			requestParams.remove("f");
			params.put(TIENEATRIBFILTER, TIENEATRIBFILTER);
		}

		if (requestParams.containsKey("page") || requestParams.containsKey("per_page")) {
			// Either key alone enables paging; the absent one is stored as null.
			params.put("page", requestParams.get("page"));
			params.put("per_page", requestParams.get("per_page"));
			requestParams.remove("page");
			requestParams.remove("per_page");
			params.put(TIENEPAGINACION, TIENEPAGINACION);
		}

		if (requestParams.containsKey("page") || requestParams.containsKey("per_page")) {
			params.put("page", requestParams.get("page"));
			params.put("per_page", requestParams.get("per_page"));
			requestParams.remove("page");
			requestParams.remove("per_page");
			params.put(TIENEPAGINACION, TIENEPAGINACION);
		}
		if (requestParams.containsKey("s")) {
			String sortparams[]=requestParams.get("s").split(",");
			for (String sparam : sortparams) {
				params.put("s_"+sparam,sparam);
			}
			requestParams.remove("s");
			params.put(TIENESORTORDER, TIENESORTORDER);
		}
		if (requestParams.containsKey("e")) {
			String embedparams[]=requestParams.get("e").split(",");
			for (String eparam : embedparams) {
				params.put("e_"+eparam,eparam);
			}
			requestParams.remove("e");
			params.put(TIENEATRIBEMBEDED, TIENEATRIBEMBEDED);
		}
		
        // Agregar a params los filtros por campo del Resource si los tiene		
		if (!requestParams.isEmpty()){
			for (String key : requestParams.keySet()) {
				params.put("w_"+key,requestParams.get(key));
			}
			params.put(TIENERESOURCEFILTER, TIENERESOURCEFILTER);
		}

		return params;
	}

	
	public static void main(String... args) {
		Map<String, String> p = new HashMap<>();
		p.put("f", "a,b,c");
		p.put("s", "o,p,q");
		p.put("e", "e1,e2,e3");
		p.put("v1", "x");
		p.put("v2", "y");
		p.put("page", "1");
		p.put("per_page", "10");
		p = parse(p);
		System.out.println(p);
	}
	

}
