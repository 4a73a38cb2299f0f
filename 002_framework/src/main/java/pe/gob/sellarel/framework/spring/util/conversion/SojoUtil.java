/*
 * Static helpers that turn objects into JSON text and back with the SOJO library; each call builds
 * its own JsonSerializer, so calls share no serializer state.
 */
package pe.gob.sellarel.framework.spring.util.conversion;

import net.sf.sojo.core.filter.ClassPropertyFilterHandler;
import net.sf.sojo.interchange.Serializer;
import net.sf.sojo.interchange.json.JsonSerializer;

public class SojoUtil {
	
	public static String toJson(Object objetoParaConvertir) {
		String resultado = "";
		Serializer serializer = new JsonSerializer();
		resultado = (String) serializer.serialize(objetoParaConvertir);
		
		return resultado;
	}
	
	/**
	 * The empty-string start value is replaced by whatever object SOJO builds from the JSON text.
	 */
	public static Object fromJson(String objetoJson){
		Object resultado="";
		Serializer serializer = new JsonSerializer();
		resultado = serializer.deserialize(objetoJson);
		
		return resultado;
	}
	
	public static String toJson(Object objetoParaConvertir, ClassPropertyFilterHandler handler){
		String resultado="";
		Serializer serializer = new JsonSerializer();
		
		// The handler is set before serialize so its property filtering applies to this call.
		serializer.setClassPropertyFilterHandler(handler);
		resultado = (String) serializer.serialize(objetoParaConvertir);
		
		return resultado;
	}
}
