/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package javax.media.jai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The sources and named parameters of an operation. */
public class ParameterBlockJAI {

	final List sources = new ArrayList();
	final Map parameters = new HashMap();

	public ParameterBlockJAI(String operation) {
	}

	public ParameterBlockJAI addSource(Object source) {
		sources.add(source);
		return this;
	}

	public ParameterBlockJAI setParameter(String name, Object value) {
		parameters.put(name, value);
		return this;
	}
}
