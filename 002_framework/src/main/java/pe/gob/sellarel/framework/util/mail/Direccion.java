/*
 * Holds one e-mail address, an optional display name and a tipo code that tells Correo whether to
 * treat it as sender, To, Cc or Bcc. The constructors that take an address check it by passing it
 * to Commons Email's setFrom and turn a failure into CorreoException. The no-argument constructor
 * and the setters store values without that check.
 */
package pe.gob.sellarel.framework.util.mail;

import java.io.Serializable;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

public class Direccion implements Serializable {
  private static final long serialVersionUID = 2149020250921656426L;

  /**
   * Codes compared in Correo's send loops; a TIPO_REMITENTE entry in a recipient list matches no
   * branch and is skipped.
   */
  public static final int TIPO_REMITENTE = 0;
  public static final int TIPO_DESTINATARIO = 1;
  public static final int TIPO_DESTINATARIO_CON_COPIA = 2;
  public static final int TIPO_DESTINATARIO_CON_COPIA_OCULTA = 3;
  
  private String correo;
  private String nombre;
  // El tipo por defecto debe ser TIPO_DESTINATARIO
  private int tipo = TIPO_DESTINATARIO;

  public Direccion() {
  }
  
  public Direccion(String correo, int tipo) {
    this(correo, null, tipo);
  }
  
  /**
   * The temporary SimpleEmail is never sent; it exists only so setFrom parses the address.
   */
  public Direccion(String correo, String nombre, int tipo) {
    this.correo = correo;
    this.nombre = nombre;
    this.tipo = tipo;
    // se valida la direccion usandola como remitente de un correo temporal
    Email email = new SimpleEmail();
    try {
      email.setFrom(correo);
    } catch (EmailException ex) {
      throw new CorreoException("'" + correo + "' no es una direccion de correo válida: " + ex.toString());
    }
  }

  public String getCorreo() {
    return correo;
  }

  public void setCorreo(String correo) {
    this.correo = correo;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getClass().getName());
    buffer.append("[");
    buffer.append("correo=" + correo);
    buffer.append(",");
    buffer.append("nombre=" + nombre);
    buffer.append(",");
    buffer.append("tipo=" + tipo);
    buffer.append("]");
    return buffer.toString();
  }

  public int getTipo() {
    return tipo;
  }

  /**
   * Any int is accepted; values other than the four codes are skipped when the message is sent.
   */
  public void setTipo(int tipo) {
    this.tipo = tipo;
  }
  
}
