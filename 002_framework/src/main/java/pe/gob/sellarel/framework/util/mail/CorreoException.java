/*
 * Unchecked exception used by the mail classes; the two-argument form folds the cause's text into
 * the message instead of chaining the cause.
 */
package pe.gob.sellarel.framework.util.mail;

public class CorreoException extends RuntimeException {
  
  private static final long serialVersionUID = 6085341515752737203L;

  public CorreoException(String msg) {
    super(msg);
  }
  
  public CorreoException(String msg, Exception ex) {
    this(msg + ": " + ex.toString());
  }
  
}
