package pe.gob.sellarel.framework.web.taglib;

import java.io.IOException;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base de los tags del framework: log y escritura en la pagina.
 */
public abstract class TagAbstract extends TagSupport {

	protected transient Log log = LogFactory.getLog(getClass());

	/**
	 * Escribe el texto en la salida de la pagina.
	 */
	protected void print(String texto) throws IOException {
		pageContext.getOut().print(texto);
	}
}
