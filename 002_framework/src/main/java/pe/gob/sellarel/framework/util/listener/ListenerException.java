/*
 * Unchecked exception used by the listener classes that logs its message and cause as an error as
 * soon as it is built, so each constructed instance is logged even if it is later caught.
 */
package pe.gob.sellarel.framework.util.listener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Excepcion de los listeners; registra el error al crearse.
 */
public class ListenerException extends RuntimeException {

	private static final long serialVersionUID = 1541428488657032578L;

	private transient Log log = LogFactory.getLog(this.getClass());

	/**
	 * @see RuntimeException#RuntimeException(String, Throwable)
	 */
	public ListenerException(String msg, Throwable ex) {
		// The cause's text is appended to the message, so ex must not be null.
		super(new StringBuffer()
					  .append(msg).append(" : ").append(ex.toString())
					  .toString(), ex
			  );

		this.log.error(new StringBuffer()
							   .append(msg).append(": ").append(ex.toString())
							   .toString()
					   );
	}

}
