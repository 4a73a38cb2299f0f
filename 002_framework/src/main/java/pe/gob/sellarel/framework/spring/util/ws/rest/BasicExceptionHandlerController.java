/*
 * Turns any Throwable that reaches Spring MVC's exception handling into a JSON body plus an HTTP
 * status. capturaException builds an empty MensajeRespuesta,
 * configurarMensajeRespuestaFromException picks a status from the exception's type, and
 * obtenerMensaje fills code and message, logs the exception and sets the response status. The
 * finished message is rendered as JSON by a MappingJackson2JsonView. The methods are public so a
 * subclass registered with @ControllerAdvice can reuse or override them.
 */
package pe.gob.sellarel.framework.spring.util.ws.rest;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.ConversionNotSupportedException;
import org.springframework.beans.TypeMismatchException;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.validation.BindException;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.NoSuchRequestHandlingMethodException;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

import pe.gob.sellarel.framework.spring.util.exception.BusinessValidationException;
import pe.gob.sellarel.framework.spring.util.exception.ExceptionUtil;

/**
 * Clase para manejo de excepciones de controlador REST
 * 
 * Ejemplo de Uso: @ControllerAdvice public class CustomExceptionHandlerController extends BasicExceptionHandlerController{}
 *
 */
@ControllerAdvice
public class BasicExceptionHandlerController {

	private static final Logger LOGGER = Logger.getLogger(BasicExceptionHandlerController.class.getName());

	/**
	 * Declared for Throwable, so any exception or error not handled by a more specific handler
	 * lands here.
	 */
	@ExceptionHandler(Throwable.class)
    public ModelAndView capturaException(HttpServletRequest request, HttpServletResponse response, 
    		Throwable exception) {
    	MensajeRespuesta msgrespuesta = new MensajeRespuesta();
    	// The response status is set inside this call, before the view is built, so the JSON body
    	// and the status always come from the same branch.
    	configurarMensajeRespuestaFromException(msgrespuesta, request, response,exception);
    	//MappingJackson2JsonView
		MappingJackson2JsonView mav = new MappingJackson2JsonView();
		mav.setContentType(MediaType.APPLICATION_JSON_VALUE);
		// With a single model entry, the JSON is the MensajeRespuesta's own fields rather than a
		// map wrapping them under an attribute name.
		mav.setExtractValueFromSingleKeyModel(true);
		ModelAndView mv = new ModelAndView(mav);
		// Added without a name, so the model holds exactly one entry and the extraction above
		// applies.
		mv.addObject(msgrespuesta);
    	return mv;		
    } 
	
   
    /**
     * Branches are tried top to bottom with isAssignableFrom, so subclasses of a listed type also
     * match and the first matching branch wins.
     */
    public void configurarMensajeRespuestaFromException(MensajeRespuesta msgrespuesta, HttpServletRequest request, HttpServletResponse response,
    		Throwable exception){
    	/*
    	 * CODIGOS DE ERROR HTTP
    	 * 
    	 * 400 Bad Request
    	 * 
    	 * 404 Not Found
    	 * 
    	 * 405 Method Not Allowed
    	 * 
    	 * 406 Not Acceptable
    	 * 
    	 * 500 Internal Server Error
    	 * 
    	 * 415 Unsupported Media Type
    	 * 
    	 */

    	if (HttpMessageNotReadableException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);
    	}else if (TypeMismatchException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);    		
    	}else if (MissingServletRequestParameterException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);    		
    	}else if (ServletRequestBindingException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);    		
    	}else if (MethodArgumentNotValidException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);    		
    	}else if (BindException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.BAD_REQUEST);   
    	}else if (NoSuchRequestHandlingMethodException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.NOT_FOUND);  
    		// The message built by obtenerMensaje is used as a format pattern with the request URI
    		// as argument, so a %s in the looked-up text receives the URI.
    		msgrespuesta.setMsg(String.format(msgrespuesta.getMsg(), request.getRequestURI()));
    	}else if (HttpRequestMethodNotSupportedException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.METHOD_NOT_ALLOWED);  
    	}else if (HttpMediaTypeNotAcceptableException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.NOT_ACCEPTABLE); 
    	}else if (HttpMediaTypeNotSupportedException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.UNSUPPORTED_MEDIA_TYPE);   
    	}else if (ConversionNotSupportedException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.INTERNAL_SERVER_ERROR);    		
    	}else if (HttpMessageNotWritableException.class.isAssignableFrom(exception.getClass())){
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.INTERNAL_SERVER_ERROR);        		
    	}else if (BusinessValidationException.class.isAssignableFrom(exception.getClass())){
    		// The cast holds because the check above matched this type.
    		BusinessValidationException bexcp = (BusinessValidationException) exception;
    		obtenerMensaje(msgrespuesta,response,exception,HttpStatus.UNPROCESSABLE_ENTITY);
    		// Set after obtenerMensaje, which writes only the code and message, so the validation
    		// error list survives alongside them.
    		msgrespuesta.setErrors(bexcp.getErroresDeValidacion());
    	}else{
    		// Any type not listed above, including plain runtime errors, becomes a 500 response.
    		obtenerMensaje(msgrespuesta,response,exception, HttpStatus.INTERNAL_SERVER_ERROR);
    	}    	
    }
    
    /**
     * @param msgrespuesta
     * @param exception
     * @param httpStatus 
     */
    public void obtenerMensaje(MensajeRespuesta msgrespuesta, HttpServletResponse response, Throwable exception, HttpStatus httpStatus) {
		// The status's toString form serves both as the code sent to the client and as the lookup
		// key for ExceptionUtil.
		msgrespuesta.setCod(httpStatus.toString());
		// For example, a 404 gives "Not Found - " followed by the text ExceptionUtil returns for
		// that status.
		msgrespuesta.setMsg(httpStatus.getReasonPhrase().concat(" - ")
				.concat(ExceptionUtil.getMensajeError(httpStatus.toString())));
		// Every handled exception is logged at SEVERE with its stack trace, client-side 400 errors
		// included.
		LOGGER.log(Level.SEVERE, httpStatus.toString(), exception);
		// Written directly to the servlet response; the JSON body is rendered afterwards by the
		// view.
		response.setStatus(httpStatus.value());    	
	}  
    
    
}
