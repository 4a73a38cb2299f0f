/*
 * Loads presenta-escrito.properties through Propiedades, prints one property, then prints each
 * entry of the two maps that leeObjetos returns.
 */
package pe.gob.sellarel.framework.util.junit;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.Propiedades;

public class PropiedadesTest extends TestCase {
	public void testLeeObjetos(){
		Propiedades props= new Propiedades(getClass(),"/presenta-escrito.properties");
		System.out.println("..." + props.leePropiedad("nombre-secuencia.pretenid"));
		// leeObjetos returns a Map whose entries are printed one per line below; a null return
		// would throw at entrySet.
		Map m =props.leeObjetos("motivo-escrito-objeto");
		System.out.println("map ..." + m);
		Set set = m.entrySet();
        // Obtiene un iterador
        Iterator i = set.iterator();
        // Muestra los elementos del map
        while(i.hasNext()){System.out.println(i.next());}
        		
        		// The second group reuses the same Map, Set and Iterator variables, and the output
        		// is only printed, never asserted.
        		m =props.leeObjetos("tipo-escrito");
        		System.out.println("map ..." + m);
        		set = m.entrySet();
        		// Obtiene un iterador
        		i = set.iterator();
        		// Muestra los elementos del map
        		while(i.hasNext()){System.out.println(i.next());}      		
		
	}
	
}
