/*
 * Assembles an electronic mailbox message in a BeMensajeAppBean, checks it and sends it. The
 * constructor sets defaults (simple message, plain text, publication now, validity 90 days later),
 * and the setters write straight into the bean. validar walks the fields in a fixed order and
 * returns the first failing code from 1 to 11, or 0. getMensajeValidacion turns a code into text,
 * and validarBuzonElectronico and esValido are built on validar. enviar does not validate and just
 * hands the bean to AppMessaging.
 */
package pe.gob.sellarel.framework.util.buzon;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pe.gob.sellarel.framework.messaging.appmessaging.AppMessaging;
import pe.gob.sellarel.framework.messaging.appmessaging.AppMessagingException;
import pe.gob.sellarel.framework.util.buzon.bean.BeMensajeAppBean;
import pe.gob.sellarel.framework.util.date.FechaBean;

public class BuzonElectronico {

    /**
     * Every setter writes to this object and enviar sends it; the constructor replaces this
     * instance, and setBeanApp can swap it for another.
     */
    BeMensajeAppBean beanApp = new BeMensajeAppBean();

    //Indices para los tipos de texto del mensaje

    public static final String CONTENIDO_TEXTO = "1";
    public static final String CONTENIDO_HTML = "2";
    /**
     * Choosing CONTENIDO_TEMPLATE also requires a non-blank template code, or validar returns 8;
     * any indicator outside these three returns 10.
     */
    public static final String CONTENIDO_TEMPLATE = "3";

    //Indices para clase de mensaje
    public static final String MENSAJE_SIMPLE = "1";
    /**
     * Stored by setTipoMensaje; validar never checks the message type.
     */
    public static final String MENSAJE_NOTIFICACION = "2";

    public BuzonElectronico() {

        //Valores por defecto.
        beanApp = new BeMensajeAppBean();
        // With these defaults, checks 2 and 3 in validar pass unless a caller later clears the
        // values.
        setTipoMensaje(MENSAJE_SIMPLE);
        setTipoContenido(CONTENIDO_TEXTO);
        FechaBean fechaBean = new FechaBean();

        //Por defecto suponemos que la fecha de publicacion es la actual
        setFechaPublicacion(fechaBean.getFormatDate("dd/MM/yyyy-HH:mm:ss"));

        // y fecha de vencimiento es a 90 dias
        fechaBean.getCalendar().add(Calendar.DATE,90);
        // The same FechaBean is reused after its calendar moves 90 days ahead, so validity is
        // publication time plus 90 days, in the same pattern.
        setFechaVigencia(fechaBean.getFormatDate("dd/MM/yyyy-HH:mm:ss"));

    }

    //Datos generales

    public void setUsuarioEmisor(String user) {
        // validar returns 5 if this is null or blank after trimming.
        beanApp.setCod_usremisor(user);
    }

    /**
     * @param fechaPub string "dd/MM/yyyy-HH:mm:ss"
     * @see pe.gob.sellarel.framework.util.date.FechaBean
     */
    public void setFechaPublicacion(String fechaPub) {
        // validar returns 9 when FechaBean.validaFormato rejects this string for that pattern.
        beanApp.setFec_publica(fechaPub);
    }

    public void setFechaVigencia(String fechVigencia) {
        // Only checked for null (code 3); its format is not validated.
        beanApp.setFec_vigencia(fechVigencia);
    }

    public void setTipoContenido(String ind_texto) {
        // Null gives code 2; a value other than the three CONTENIDO constants gives code 10.
        beanApp.setInd_texto(ind_texto);
    }

    public void setTipoContenido(String contenido_texto, String ticket_template) {
        beanApp.setInd_texto(contenido_texto);
        setTemplate(ticket_template);
    }

    public void setTemplate(String ticket_template) {
        beanApp.setCodigoTemplate(ticket_template);
    }

    public void setTipoMensaje(String tipo_mensaje) {
        beanApp.setInd_tipmsj(tipo_mensaje);
    }

    public void setAsunto(String asunto) {
        beanApp.setDes_asunto(asunto);
    }

    //Destinatarios

    public void addRuc(String ruc) {
        // Appends to whatever list the bean currently holds; validar requires 1 to 10 recipients,
        // and each must be an 11-digit RUC whose check digit matches.
        beanApp.getListaDestinatarios().add(ruc);
    }

    public void setListaRuc(List listaRuc) {
        // Entries must be Strings, since validar casts each one when checking RUCs.
        beanApp.setListaDestinatarios(listaRuc);
    }

    //Documentos asociados

    public void addDocumento(String ticket) {
        // new Integer(ticket) parses the text, so a non-numeric ticket throws
        // NumberFormatException here; validar allows at most 3 documents (code 7).
        beanApp.getListaDocumentos().add(new Integer(ticket));
    }

    public void setListaDocumento(List listaDocumento) {
        beanApp.setListaDocumentos(listaDocumento);
    }

    //Contenido del mensaje
    public void setContenidoMensaje(String texto) {
        beanApp.setMsj_mensaje(texto);
    }

    /**
     * Writes one trimmed key=value followed by <br> per entry, so {asunto= x } gives asunto=x<br>;
     * order follows the map's iteration, and keys and values must be Strings.
     */
    public void setContenidoMensaje(Map map) {

        StringBuffer sb = new StringBuffer();

        Set set = map.entrySet();
        Iterator it = set.iterator();
        int j = 0;
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                String key = ((String) entry.getKey()).trim();
                String value = ((String) entry.getValue()).trim();
                sb.append(key + "=" + value + "<br>");
            }
        }

        beanApp.setMsj_mensaje(sb.toString());

    }

    //Metodos generales
    public void setBeanApp(BeMensajeAppBean beanApp) {
        this.beanApp = beanApp;
    }

    public BeMensajeAppBean getBeanApp() {
        return beanApp;
    }

    /**
     * Every failure, including AppMessagingException, is rethrown as BuzonElectronicoException
     * with the cause's message, and that exception's constructor logs it.
     */
    public void enviar() throws BuzonElectronicoException {
        try {
            // A new AppMessaging is built from /messagebuzon.properties on each call, and the bean
            // is sent as the sole argument under the key FRAMEWORK.BUZON.
            AppMessaging msg = new AppMessaging("/messagebuzon.properties");
            msg.sendMessage("FRAMEWORK.BUZON", new Object[] { getBeanApp()});
        } catch (AppMessagingException e) {
            throw new BuzonElectronicoException(this.getClass(), e.getMessage());
        } catch (Exception e) {
            throw new BuzonElectronicoException(this.getClass(), e.getMessage());
        }
    }

    public void validarBuzonElectronico() throws BuzonElectronicoException {
        /* El objeto contiene toda la logica de validacion en el validar()
         La idea es que dependiendo del numero devuelto se forme el mensaje para la excepcion */

        int numValid = validar();
        // Any code from 1 to 11 becomes the exception's message; 0 means valid, and nothing is
        // thrown.
        if (numValid > 0) {
            throw new BuzonElectronicoException(this.getClass(), getMensajeValidacion(numValid));
        }
    }

    /**
     * Any code without a message here, including 0, yields "Exito".
     */
    public String getMensajeValidacion(int numValid) {
        if (numValid == 1)
            return "No se adjunto lista de destinatarios.";
        else if (numValid == 2)
            return "No se adjunto el indicador de texto.";

        else if (numValid == 3)
            return "No se adjunto la fecha de vigencia del mensaje.";

        else if (numValid == 4)
            return "No se adjunto el asunto del mensaje.";

        else if (numValid == 5)
            return "No se adjunto el codigo del usuario emisor del mensaje.";

        else if (numValid == 6)
            return "Excedio cantidad de destinatatarios (  maximo 10 )";

        else if (numValid == 7)
            return "Excedio cantidad de documentos adjuntos ( maximo 3 )";

        else if (numValid == 8)
            return "No se puso el ticket del template, a pesar de que el tipo de texto es 3 ( formato template).";

        else if (numValid == 9)
            return "Error en el formato de la fecha de publicacion. Debe tener este formato:dd/MM/yyyy-HH24:mm:ss.";

        else if (numValid == 10)
            return "El indicador de texto indicado no es valido.";

        else if (numValid == 11)
            return "Uno de los rucs adjuntados es invalido.";
        else
            return "Exito";

    }

    public boolean esValido() {
        if (validar() > 0)
            return false;
        else
            return true;
    }

    /**
     * Stops at the first failing check, so a bean with no recipients and no subject reports 1,
     * never 4; later checks can rely on earlier fields being non-null.
     */
    private int validar() {

        if (beanApp.getListaDestinatarios() == null)
            return 1;
        else if (beanApp.getListaDestinatarios().size() == 0)
            return 1;

        else if (beanApp.getInd_texto() == null)
            return 2;

        else if (beanApp.getFec_vigencia() == null)
            return 3;

        else if (beanApp.getDes_asunto() == null)
            return 4;

        else if (beanApp.getCod_usremisor() == null)
            return 5;
        else if (beanApp.getCod_usremisor().trim().equals(""))
            return 5;

        else if (beanApp.getListaDestinatarios().size() > 10)
            return 6;

        else if (beanApp.getListaDocumentos() != null && beanApp.getListaDocumentos().size() > 3)
            return 7;

        else if (beanApp.getInd_texto().equals(CONTENIDO_TEMPLATE)) {

            // si es  template debe tener un ticket de template

            if (beanApp.getCodigoTemplate() == null)
                return 8;
            else if (beanApp.getCodigoTemplate().trim().equals(""))
                return 8;

        }

        if (!FechaBean.validaFormato(beanApp.getFec_publica(), "dd/MM/yyyy-HH:mm:ss"))
            return 9;

        if (!(beanApp.getInd_texto().equals(CONTENIDO_TEXTO) || beanApp.getInd_texto().equals(CONTENIDO_HTML) || beanApp.getInd_texto().equals(CONTENIDO_TEMPLATE)))
            return 10;

        //validacion de rucs usando el algoritmo modulo 11
        List lsDest = beanApp.getListaDestinatarios();
        // A single invalid RUC fails the whole message.
        for (int i = 0; i < lsDest.size(); i++) {
            if (!validaRuc((String) lsDest.get(i)))
                return 11;

        }

        return 0;
    }

    /**
     * Tests every character except the last, which is left to the check-digit comparison in
     * validaRuc, where only a digit can match; strings of length 0 or 1 return false.
     */
    private boolean isNumeric(String value) {

        boolean isNumber = false;
        for (int i = 0; i < value.length() - 1; i++) {
            char caracter = value.charAt(i);
            if (caracter >= '0' && caracter <= '9')
                isNumber = true;
            else {
                isNumber = false;
                break;
            }
        }
        return isNumber;
    }

    //Este metodo permite verificar que el ruc sea valido.
    private boolean validaRuc(String ruc) {

        ruc = ruc.trim();

        if (!isNumeric(ruc))
            return false;

        //PASO 1, verificar que la cantidad de caracteres sea igual a 11
        if (ruc.length() != 11)
            return false;

        //PASOS 2. verificar que al ultimo caracter, le corresponda verificacion

        // Obtener el digito de verificacion :

        //formula de verificacion
        int suma = 0;
        // x is decremented before use and reset to 8 at position 4, giving weights
        // 5,4,3,2,7,6,5,4,3,2 for the first ten digits.
        int x = 6;
        for (int i = 0; i < ruc.length() - 1; i++) {
            if (i == 4)
                x = 8;
            int digito = ruc.charAt(i) - '0';
            x--;
            suma += digito * x;
        }
        // Example: for 10000000006, suma is 1*5=5, 5%11=5 and 11-5=6, which matches the last digit
        // 6.
        int resto = suma % 11;
        resto = 11 - resto;

        // 11 - (suma % 11) ranges from 1 to 11; results 10 and 11 become 0 and 1.
        if (resto >= 10)
            resto = resto - 10;

        if (resto == ruc.charAt(ruc.length() - 1) - '0')
            return true;
        else
            return false;
    }

}
