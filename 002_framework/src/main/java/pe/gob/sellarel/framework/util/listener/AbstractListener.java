package pe.gob.sellarel.framework.util.listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base de los listeners: guarda el nombre y los parametros de inicio y de mensaje.
 */
abstract class AbstractListener implements Listener {
	
	protected String name;
	
	protected String[] initParams;
	
	protected List messageParams;
	
	/**
	 * The logger takes the concrete subclass, so its entries appear under that subclass name.
	 */
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Constructor de <code>AbstractListener</code>. 
	 */
	AbstractListener() {
		super();
	}

	/**
	 * Inicializa el listener con su nombre y propiedades.
	 * @param name
	 * @param properties
	 */
	public void create(String name, Map properties) {

		log.debug(new StringBuffer()
						  .append("create, name=").append(name)
						  .append(",properties=").append(properties)
						  .toString());

		this.name = name;

		// A missing init-params or message-params property gives an empty array, never null.
		this.initParams = 
			this.getStringArray((String) properties.get("init-params"));		

		// Arrays.asList gives a fixed-size list of the trimmed strings.
		this.messageParams = 
			Arrays.asList(this.getStringArray((String) properties.get("message-params")));		
	}

	/**
		 * Separa una cadena delimitada por comas en sus elementos sin espacios.
		 * @param string
		 * @return
		 */
		private String[] getStringArray(String string) {
			if (string == null) {
				return new String[0];
			}
		
			// StringTokenizer drops empty fields between commas, so "a,,b" gives [a, b]. A blank
			// field is still kept after trimming, so "a, ,b" gives [a, "", b].
			StringTokenizer tokenizer = new StringTokenizer(string, ",");
			List tokens = new ArrayList();
			while (tokenizer.hasMoreTokens()) {
				tokens.add(tokenizer.nextToken().trim());
			}
			log.debug(new StringBuffer().append("tokens=").append(tokens).toString());
			return (String[]) tokens.toArray(new String[0]);
		}

	public String getName() {
		return name;
	}

}
