/*
 * Builds e-mail through Apache Commons Email and either sends it at once or hands a serializable
 * copy to a queue. Each constructor stores the recipients and body, then calls loadPropertiesFile,
 * which fills in the server, default sender, subject and attachment size limit. enviar and
 * enviarHtml check the data and send straight from File attachments. encolar reads the attachments
 * into byte arrays, copies the fields into a CorreoBean and asks AppMessaging to run enviarq with
 * it; enviarq rebuilds and sends the message. To, Cc and Bcc recipients share one list and are
 * routed by their Direccion tipo.
 */
package pe.gob.sellarel.framework.util.mail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.activation.FileDataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.mail.ByteArrayDataSource;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;

import pe.gob.sellarel.framework.messaging.appmessaging.AppMessaging;
import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.mail.bean.CorreoBean;

public class Correo implements Serializable {
  private static final long serialVersionUID = -7220595863676386531L;

  /**
   * SMTP host name, set from the servidor key by loadPropertiesFile; enviar and enviarHtml refuse
   * to send while it is null.
   */
  private String servidor = null;

  /**
   * Default sender built through the validating Direccion constructor; loadPropertiesFile and the
   * String setRemitente overloads change this same object in place.
   */
  private Direccion remitente = new Direccion("webmaster@entidad.example", "SUNAT", Direccion.TIPO_REMITENTE);

  /**
   * Holds Direccion objects of every kind together; they are told apart only by their tipo when
   * the message is built.
   */
  private List destinatarios = new ArrayList();

  /**
   * Replaced by asuntoPorDefecto in loadPropertiesFile during construction, so this literal lasts
   * only until then.
   */
  private String asunto = "SUNAT";

  private String mensaje = null;
  
  /**
   * Byte ceiling on the summed attachment lengths, checked only by encolar; the value -1 turns the
   * check off.
   */
  private int limitSize = 0;
  
  private List adjuntos = new ArrayList();

  /**
   * Static, so a deserialized Correo has it too.
   */
  private static Log log = LogFactory.getLog(Correo.class);

  private static final String CORREO_PROPERTIES_FILENAME = "/correo.properties";

  /**
   * Shared by all instances; the static initializer loads it once, and it serves every constructor
   * that gives no file name.
   */
  private static Propiedades propiedades;
  

  /**
   * Values for formatoCorreo; only enviarq reads them, to choose the message class.
   */
  public static final int TEXTO_PLANO = 0;
  public static final int HTML = 1;
  
  /**
   * Copied into the bean by encolar; enviar and enviarHtml ignore it, because the caller picks the
   * format by choosing one of those methods.
   */
  private int formatoCorreo= TEXTO_PLANO;
  
  public static String PIEPAGINA_HTML;
  
  public static String  PIEPAGINA_PLAIN;
  
  /**
   * Starts with no recipients, so enviar throws until at least one is added.
   */
  public Correo() {
    this(new Direccion[0], null);
  }

  public Correo(String mensaje) {
    this(new Direccion[0], mensaje);
  }
  
  /**
   * The Direccion constructor checks the address and throws CorreoException if it is malformed.
   */
  public Correo(String correoDestinatario,String mensaje){
    this(new Direccion(correoDestinatario, Direccion.TIPO_DESTINATARIO), mensaje);
  }
  
  public Correo(Direccion destinatario, String mensaje){
    this(new Direccion[]{destinatario}, mensaje);
  }
  
  /**
   * Recipients and body are set first; loadPropertiesFile touches only the server, sender, subject
   * and limit, so neither step undoes the other.
   */
  public Correo(Direccion[] destinatarios, String mensaje) {
    if (log.isDebugEnabled()) {
      log.debug("init");
    }
    setDestinatarios(destinatarios);
    setMensaje(mensaje);

    loadPropertiesFile(null);
  }
  
  /**
   * Same as above, but the server, sender, subject and limit come from the named resource instead
   * of the shared default file.
   */
  public Correo(Direccion[] destinatarios, String mensaje,String propertiesfilename){
    if (log.isDebugEnabled()) {
      log.debug("init "+propertiesfilename);
    }
    setDestinatarios(destinatarios);
    setMensaje(mensaje);
    loadPropertiesFile(propertiesfilename);
  }
  
  /**
   * Returns a fresh array on each call, so changing the array does not change the stored list.
   */
  public File[] getAdjuntos() {
    return (File[]) adjuntos.toArray(new File[0]);
  }
  
  public void setAdjuntos(File[] adjuntos){
    for(int i = 0; i < adjuntos.length; i++ )
       validarArchivo(adjuntos[i]);
    
    // Every file is checked before assignment, so one invalid file leaves the previous list in
    // place. Copied into a growable list so agregarAdjunto can append later.
    this.adjuntos = new ArrayList(Arrays.asList(adjuntos));
  }
  
  public String getAsunto() {
    return asunto;
  }
  
  public void setAsunto(String asunto) {
    this.asunto = asunto;
  }
  
  public String getMensaje() {
    return mensaje;
  }
  
  public void setMensaje(String mensaje) {
    this.mensaje = mensaje;
  }
  
  public Direccion getRemitente() {
    return remitente;
  }
  
  public void setRemitente(Direccion remitente) {
    this.remitente = remitente;
  }
  
  /**
   * Changes the existing sender in place through setCorreo, which skips the address check done by
   * the Direccion constructor, and forces tipo back to TIPO_REMITENTE; any name set earlier is
   * kept.
   */
  public void setRemitente(String correoRemitente)  {
    this.remitente.setCorreo(correoRemitente);
    this.remitente.setTipo(Direccion.TIPO_REMITENTE);
  }
  
  /**
   * Unlike the one-argument form, this overload leaves tipo untouched.
   */
  public void setRemitente(String correoRemitente, String nombreRemitente) {
    this.remitente.setCorreo(correoRemitente);
    this.remitente.setNombre(nombreRemitente);
  }
  
  public Direccion[] getDestinatarios() {
    return (Direccion[]) destinatarios.toArray(new Direccion[0]);
  }
  
  /**
   * Returns the internal list itself, so additions or removals made through it change this
   * Correo's recipients; encolar hands this same list to the bean.
   */
  public List getDestinatariosLista() {
    return destinatarios;
  }
  
  /**
   * Copies the array into a growable list so the agregar methods can append to it; later changes
   * to the array do not reach this Correo.
   */
  public void setDestinatarios(Direccion[] destinatarios) {
    this.destinatarios = new ArrayList(Arrays.asList(destinatarios));
  }
  
  /**
   * Validates first, so a bad file throws CorreoException and is never added.
   */
  public void agregarAdjunto(File adjunto) {    
    validarArchivo(adjunto);
    adjuntos.add(adjunto);
  }

  /**
   * Checks run in the order exists, readable, regular file; a readable directory passes the first
   * two and fails the last.
   */
  private void validarArchivo(File archivo) {
    if(!archivo.exists())
      throw new CorreoException("El archivo " + archivo.getAbsolutePath() + " no existe");
    if(!archivo.canRead())
      throw new CorreoException("El archivo " + archivo.getAbsolutePath() + " no tiene permisos de lectura");
    if(!archivo.isFile())
      throw new CorreoException("El archivo " + archivo.getAbsolutePath() + " no es propiamente un archivo valido");
  }

  /**
   * Overwrites the tipo of the object passed in; if the same Direccion is added again through
   * agregarConCopia, both list entries point to one object and end up with the last tipo.
   */
  public void agregarDestinatario(Direccion destinatario) {
    destinatario.setTipo(Direccion.TIPO_DESTINATARIO);
    destinatarios.add(destinatario);
  }

  public void agregarDestinatario(String correoDestinatario) {
    agregarDestinatario(new Direccion(correoDestinatario, Direccion.TIPO_DESTINATARIO));
  }

  public void agregarDestinatario(String correoDestinatario, String nombreDestinatario) {
    agregarDestinatario(new Direccion(correoDestinatario, nombreDestinatario, Direccion.TIPO_DESTINATARIO));
  }

  public void agregarConCopia(Direccion destinatario) {
    destinatario.setTipo(Direccion.TIPO_DESTINATARIO_CON_COPIA);
    destinatarios.add(destinatario);
  }

  public void agregarConCopia(String correoDestinatario) {
    agregarConCopia(new Direccion(correoDestinatario, Direccion.TIPO_DESTINATARIO_CON_COPIA));
  }

  public void agregarConCopia(String correoDestinatario, String nombreDestinatario) {
    agregarConCopia(new Direccion(correoDestinatario, nombreDestinatario, Direccion.TIPO_DESTINATARIO_CON_COPIA));
  }

  public void agregarConCopiaOculta(Direccion destinatario) {
    destinatario.setTipo(Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA);
    destinatarios.add(destinatario);
  }

  public void agregarConCopiaOculta(String correoDestinatario) {
    agregarConCopiaOculta(new Direccion(correoDestinatario, Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA));
  }

  public void agregarConCopiaOculta(String correoDestinatario, String nombreDestinatario) {
    agregarConCopiaOculta(new Direccion(correoDestinatario, nombreDestinatario, Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA));
  }
  
  
  public void enviar() {
    enviar(this);
  }
  
  /**
   * Works entirely on the passed correo, so any Correo can be sent this way. It throws
   * CorreoException before any network step when the server or body is null or the recipient list
   * is empty.
   */
  public void enviar(Correo correo) {
    if (log.isDebugEnabled()) {
      log.debug("enviar " + correo.toString());
    }
    if (correo.getServidor() == null) {
      throw new CorreoException("El servidor es nulo");
    }
    if (correo.getMensaje() == null) {
      throw new CorreoException("El mensaje es nulo");
    }
    if (correo.getDestinatarios().length == 0) {
      throw new CorreoException("No hay destinatarios");
    }
    try {
      MultiPartEmail email = new MultiPartEmail();
      email.setHostName(correo.getServidor());
      email.setSubject(correo.getAsunto());
      email.setMsg(correo.getMensaje());
      // IMPORTANTE: AGREGAR SOPORTE PARA CARACTERES ESPECIALES
      email.setCharset("UTF-8");
      
      // Recipients are routed to To, Cc or Bcc by tipo; any other tipo value, TIPO_REMITENTE
      // included, matches no branch and is skipped.
      email.setFrom(correo.getRemitente().getCorreo(), correo.getRemitente().getNombre());
      for (int i = 0; i < correo.getDestinatarios().length; i++) {
        Direccion destinatario = correo.getDestinatarios()[i];
        if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO) {
          email.addTo(destinatario.getCorreo(), destinatario.getNombre());
        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA) {
          email.addCc(destinatario.getCorreo(), destinatario.getNombre());
        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA) {
          email.addBcc(destinatario.getCorreo(), destinatario.getNombre());
        }
      }
      for (int i = 0; i < correo.getAdjuntos().length; i++) {
        File adjunto = correo.getAdjuntos()[i];
        // The file name serves as both the attachment name and its description.
        email.attach(new FileDataSource(adjunto), adjunto.getName(), adjunto.getName());
      }
      email.send();      
    } 
    catch (EmailException ex) {
      // Library failures become the unchecked CorreoException, carrying only the exception text.
      log.error("Error al enviar mail: " + ex.toString());
      throw new CorreoException(ex.toString());
    }
    if (log.isDebugEnabled()) {
      log.debug("Correo enviado");
    }
  }
     
  public void enviarHtml() {
    enviarHtml(this);
  }
  
//Efectuar metodos para Html
  public void enviarHtml(Correo correo) {
	    if (log.isDebugEnabled()) {
	      log.debug("enviar " + correo.toString());
	    }
	    if (correo.getServidor() == null) {
	      throw new CorreoException("El servidor es nulo");
	    }
	    if (correo.getMensaje() == null) {
	      throw new CorreoException("El mensaje es nulo");
	    }
	    if (correo.getDestinatarios().length == 0) {
	      throw new CorreoException("No hay destinatarios");
	    }
	    try {
	      // Same checks and steps as enviar, but the body goes through setHtmlMsg on an HtmlEmail.
	      HtmlEmail email = new HtmlEmail();
	      email.setHostName(correo.getServidor());
	      email.setSubject(correo.getAsunto());
	      email.setHtmlMsg(correo.getMensaje());
	      // IMPORTANTE: AGREGAR SOPORTE PARA CARACTERES ESPECIALES
	      email.setCharset("UTF-8");

	      email.setFrom(correo.getRemitente().getCorreo(), correo.getRemitente().getNombre());
	      for (int i = 0; i < correo.getDestinatarios().length; i++) {
	        Direccion destinatario = correo.getDestinatarios()[i];
	        if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO) {
	          email.addTo(destinatario.getCorreo(), destinatario.getNombre());
	        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA) {
	          email.addCc(destinatario.getCorreo(), destinatario.getNombre());
	        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA) {
	          email.addBcc(destinatario.getCorreo(), destinatario.getNombre());
	        }
	      }
	      for (int i = 0; i < correo.getAdjuntos().length; i++) {
	        File adjunto = correo.getAdjuntos()[i];
	        email.attach(new FileDataSource(adjunto), adjunto.getName(), adjunto.getName());
	      }
	      email.send();
	    } catch (EmailException ex) {
	    	log.error("Error al enviar mail: " + ex.toString());
	    	throw new CorreoException(ex.toString());
	    }
	    if (log.isDebugEnabled()) {
	    	log.debug("Correo enviado");
	    }
	  }
  
  /**
   * Used in the debug logs of the send methods; it includes the full body and recipient list but
   * not limitSize or formatoCorreo.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getClass().getName());
    buffer.append("[");
    buffer.append("servidor=" + servidor);
    buffer.append(",");
    buffer.append("remitente=" + remitente);
    buffer.append(",");
    buffer.append("destinatarios=" + destinatarios);
    buffer.append(",");
    buffer.append("asunto=" + asunto);
    buffer.append(",");
    buffer.append("mensaje=" + mensaje);
    buffer.append(",");
    buffer.append("adjuntos=" + adjuntos);
    buffer.append("]");
    return buffer.toString();
  }
  
  public String getServidor() {
    return servidor;
  }
 
  public void setServidor(String servidor) {
    this.servidor = servidor;
  }
  static {
    // Runs once at class initialization, before any constructor, so propiedades is ready when
    // loadPropertiesFile(null) runs.
    propiedades = new Propiedades(Correo.class,CORREO_PROPERTIES_FILENAME);
    // inicializacion de valores default
    PIEPAGINA_HTML = "<br><hr size=1><p><u>Observaciones:</u><br>" +
		"<ul>" +
		"<li>La dirección de su correo electrónico ha sido obtenida de la información que ha declarado en el Registro Único de Contribuyentes.</li>" +
		"<li>La SUNAT <strong>nunca incluirá</strong> en sus correos enlaces o links a páginas en donde se solicite el ingreso de clave, número de RUC, número de tarjeta de crédito o cualquier otro dato personal. La única forma de ingresar a nuestra página web es ingresando a la dirección <strong>www.sellarel.gob.pe</strong></li>" +
		"</ul>" +
		"<br>";

PIEPAGINA_PLAIN = "\nObservaciones:\n" +
	" - La dirección de su correo electrónico ha sido obtenida de la información que ha declarado en el Registro Único de Contribuyentes.\n" +
	" - La SUNAT 'nunca incluirá' en sus correos enlaces o links a páginas en donde se solicite el ingreso de clave, número de RUC, número de tarjeta de crédito o cualquier otro dato personal. La única forma de ingresar a nuestra página web es ingresando a la dirección 'www.sellarel.gob.pe'\n";

  }
  
  /**
   * Demo that builds a Correo with the defaults from the properties file, sets sender and body,
   * adds two To recipients and sends the message as HTML.
   */
  public static void main(String[] args) {
    Correo correo = new Correo();

    String msg = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\"><html><body><p><strong>Prueba</strong>";
    msg += "</body></html>";
    
    correo.setMensaje(msg);
    correo.setAsunto("ASUNTO DEL CORREO DE PRUEBA");
    correo.setRemitente("usuario@entidad.example"); 
    correo.agregarDestinatario("usuario@entidad.example");
    correo.agregarDestinatario("destinatario@correo.example");
    correo.enviarHtml();
  }

  /**
   * Each call overwrites servidor, the sender's address and name, asunto and limitSize, so values
   * set before it are lost; mensaje, recipients and attachments are untouched.
   */
  public void loadPropertiesFile(String propertiesfilename){
    // Only this instance reads the given file; the shared properties stay for the other constructors.
    Propiedades propiedades = Correo.propiedades;
    //cargamos el fichero de properties al cambiar el nombre
    if(propertiesfilename != null){
      propiedades = new Propiedades(Correo.class,propertiesfilename);
    }
    servidor = propiedades.leePropiedad("servidor");
    remitente.setCorreo(propiedades.leePropiedad("correoRemitentePorDefecto"));
    remitente.setNombre(propiedades.leePropiedad("nombreRemitentePorDefecto"));
    asunto = propiedades.leePropiedad("asuntoPorDefecto");
    limitSize = propiedades.leePropiedadInt("limitSize",-1);
  } 
  
  /**
   * Encola el correo para ser procesados por el servicio de correo del Appmessaging.
   */
  public void encolar(){
    encolar(this);
  }
  
  
  /**
   * All fields are read from correo except the size limit, which is this instance's limitSize.
   */
  public void encolar(Correo correo) {
    
    CorreoBean bean = new CorreoBean();
    byte[] buf = null;
    
    if (log.isDebugEnabled()) {
      log.debug("Parse info del correo");
    }
    
    int size = 0;
    /** Parse Adjuntos **/
    for (int i = 0; i < correo.getAdjuntos().length; i++) {
      File adjunto = correo.getAdjuntos()[i];
      if (log.isDebugEnabled()) {
          log.debug("adjuntando..."+adjunto.getAbsolutePath()+" "+adjunto.length());
      }
      // Example with limitSize 1000: files of 600 and 500 bytes give a running total of 600 and
      // then 1100, which exceeds 1000 and throws before the second file is read, so nothing is
      // queued.
      if(limitSize != -1 ){
          size += adjunto.length();
        if(size > limitSize){
          throw new CorreoException("Se ha excedido el limite permitido para enviar archivos adjuntos mediante el servicio de colas");
        }
      }
      // The buffer is sized from the file length; readFully fills it completely or throws an
      // IOException if the file holds fewer bytes when read.
      buf = new byte[(int) adjunto.length()];
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(adjunto);
        new DataInputStream(fis).readFully(buf);
        // Bytes and name are added in the same step, so index i in both bean lists refers to the
        // same attachment; enviarq relies on that pairing.
        bean.getAdjuntos().add(buf);
        bean.getAdjuntosNombres().add(adjunto.getName());
      } catch (FileNotFoundException e1) {
        throw new CorreoException("El archivo a adjuntar indicado "
                                  + adjunto.getAbsolutePath() + " no existe");
      } catch (IOException e) {
        throw new CorreoException("Ha ocurrido un error al acceder al archivo a adjuntar "
                                  + adjunto.getAbsolutePath() + ":" + e.getMessage());
      }finally{
        // The stream is always closed; a failure to close is only logged, so it does not replace
        // the outcome of the read.
        try {
          if (fis != null) {
            fis.close();
          }
        } catch (IOException e) {
          log.warn("No se pudo cerrar el FIS del adjunto .."+adjunto.getName());
        }
      }
    }

    /** Parsear **/

    bean.setAsunto(correo.getAsunto());
    // Passes the live recipient list, not a copy.
    bean.setDestinatarios(correo.getDestinatariosLista());
    bean.setMensaje(correo.getMensaje());
    bean.setRemitente(correo.getRemitente());
    bean.setServidor(correo.getServidor());
    bean.setFormatoCorreo(correo.getFormatoCorreo());
    if (log.isDebugEnabled()) {
      log.debug("Encolando correo..");
    }
    AppMessaging msg = new AppMessaging("/appmessaging-correo.properties");
    
    // Target class and method are given as strings, so they must keep matching Correo and enviarq;
    // the bean is the single argument.
    msg.invokeBean("pe.gob.sellarel.framework.util.mail.Correo","enviarq", new Object[]{bean},false);
    if (log.isDebugEnabled()) {
      log.debug("correo encolado");
    }
  }
  
  /**
   * Rebuilds the message from a bean filled by encolar. Format HTML gives an HtmlEmail, and
   * TEXTO_PLANO or any other value gives a MultiPartEmail; the body is set with setMsg in every
   * case.
   */
  public void enviarq(CorreoBean correo) {
    if (log.isDebugEnabled()) {
      log.debug("enviar " + correo.toString());
    }
    try {
      Email email = null;
      if(correo.getFormatoCorreo()==TEXTO_PLANO){ 
        email= new MultiPartEmail();
      }else if(correo.getFormatoCorreo()== HTML){
        email= new HtmlEmail();
      }else{
        email= new MultiPartEmail();
      }
      email.setHostName(correo.getServidor());
      email.setSubject(correo.getAsunto());
      email.setMsg(correo.getMensaje());
      //IMPORTANTE: AGREGAR SOPORTE PARA CARACTERES ESPECIALES
      email.setCharset("UTF-8");
      
      email.setFrom(correo.getRemitente().getCorreo(), correo.getRemitente().getNombre());
      for (int i = 0; i < correo.getDestinatarios().size(); i++) {
        Direccion destinatario = (Direccion)correo.getDestinatarios().get(i);
        if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO) {
          email.addTo(destinatario.getCorreo(), destinatario.getNombre());
        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA) {
          email.addCc(destinatario.getCorreo(), destinatario.getNombre());
        } else if (destinatario.getTipo() == Direccion.TIPO_DESTINATARIO_CON_COPIA_OCULTA) {
          email.addBcc(destinatario.getCorreo(), destinatario.getNombre());
        }
      }
      for (int i = 0; i < correo.getAdjuntos().size(); i++) {
        // Each stored byte array is wrapped in a stream and read into a ByteArrayDataSource with a
        // null content type; its name comes from the same index of getAdjuntosNombres.
        ByteArrayInputStream adjunto = new ByteArrayInputStream((byte[])correo.getAdjuntos().get(i));
        
        if(correo.getFormatoCorreo()== HTML){
          ((HtmlEmail)email).attach(new ByteArrayDataSource(adjunto,null), (String)correo.getAdjuntosNombres().get(i),(String)correo.getAdjuntosNombres().get(i));
        }else{          
          ((MultiPartEmail)email).attach(new ByteArrayDataSource(adjunto,null), (String)correo.getAdjuntosNombres().get(i),(String)correo.getAdjuntosNombres().get(i));
        }
      }      
      email.send();      
    } 
    catch (EmailException ex) {
      log.error("Error al enviar mail: " + ex.toString());
      throw new CorreoException(ex.toString());
    } catch (IOException e) {
      log.error("Error al enviar mail: " + e.toString());
      // The IOException that ByteArrayDataSource can throw while reading is mapped to
      // CorreoException, like the library errors.
      throw new CorreoException(e.toString());
    }
    if (log.isDebugEnabled()) {
      log.debug("Correo enviado");
    }
  }
 
  public int getFormatoCorreo() {
    return formatoCorreo;
  }
  
  public void setFormatoCorreo(int formatoCorreo) {
    this.formatoCorreo = formatoCorreo;
  }
}
