/*
 * Unchecked error raised by Event for invalid event or listener configuration. Every constructor
 * except the no-argument one logs the final message at error level while the exception is built.
 */
package pe.gob.sellarel.framework.util.scheduler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Errores capturados.
 * 
 */
public class SchedulerException extends RuntimeException {

  private static final long serialVersionUID = -3244681639315800747L;

  private transient Log log = LogFactory.getLog(getClass());

  public SchedulerException() {
    super();
  }

  public SchedulerException(String msg) {
    super(msg);
    this.log.error(getMessage());
  }

  public SchedulerException(String msg, Throwable cause) {
    // The message joins both parts, e.g. "fallo : java.io.IOException: x". String.valueOf turns a
    // null msg into "null".
    super(new StringBuffer(String.valueOf(msg)).append(" : ")
        .append(cause.toString()).toString(), cause);
    this.log.error(getMessage());
  }

  public SchedulerException(Throwable cause) {
    super(cause);
    this.log.error(getMessage());

  }
}
