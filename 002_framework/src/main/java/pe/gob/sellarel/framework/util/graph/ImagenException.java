package pe.gob.sellarel.framework.util.graph;

import pe.gob.sellarel.framework.core.bean.MensajeBean;

public class ImagenException extends RuntimeException {

  private static final long serialVersionUID = 3018311540246001005L;
  private MensajeBean mensaje;
  
  /**
   * Excepcion de tipo runtime que se usa para dejar constancia del error
   */
  public ImagenException() {
    super();
  }
  
  /**
   * Excepcion de tipo runtime que se usa para dejar constancia del
   * error en {@link pe.gob.sellarel.framework.util.graph.Imagen}.<br>
   * En otras clases <br>
   * <code>throw new ImagenException(e.getMessage());</code>
   * @param message el mensaje del error
   */
  public ImagenException( String message) {
    super(message);
  }
  
  /**
   * Implementación con un mensaje
   */
  public ImagenException(MensajeBean mensaje){
    super(mensaje.getMensajeerror());
    this.mensaje= mensaje;
  }
  
  public MensajeBean getMensaje(){
    return this.mensaje;
  }
}
