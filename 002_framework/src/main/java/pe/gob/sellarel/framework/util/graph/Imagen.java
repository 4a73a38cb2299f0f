package pe.gob.sellarel.framework.util.graph;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Imagen {
  
  protected final Log log = LogFactory.getLog(getClass());
  
  /**
   * Graba una imagen en disco, escribiendo cada caracter de la cadena como un byte.
   * Si no puede acceder al archivo informará una exepcion de tipo {@link ImagenException} en runtime.
   * @param datos los datos de la imagen como cadena de caracteres.
   * @param ubicacion donde almacenaré la imagen en disco.
   * @see ImagenException
   */
  public void grabaImagenDisco( String datos, String ubicacion){
    FileOutputStream fout= null;
    try {
      fout= new FileOutputStream( ubicacion);
      char[] cdatos= datos.toCharArray();
      //reenvio de  datos a disco
      for(int i=0; i < cdatos.length; i++)
        fout.write( cdatos[i]);
    }catch (FileNotFoundException e) {
      throw new ImagenException("Archivo " + ubicacion + " no existe");
    }catch (IOException e) {
      throw new ImagenException("No se pudo acceder al archivo " + ubicacion + " " + e.getMessage());
    }finally{
      if(fout != null){
        try{
          fout.close();
          fout= null;
        }catch(IOException ex){
          throw new ImagenException("No se pudo cerrar el archivo " + ubicacion);
        }
      }
    }
  }

  /**
   * Graba una imagen en disco. Si no puede acceder al archivo informará una exepcion
   * de tipo {@link ImagenException} en runtime.
   * @param datos los datos de la imagen implementada por un flujo de datos {@link InputStream}.
   * @param ubicacion donde almacenaré la imagen en disco.
   * @see ImagenException
   */
  public void grabaImagenDisco( InputStream datos, String ubicacion){
    FileOutputStream fout= null;
    try {
      fout= new FileOutputStream( ubicacion);
      // Read to the end of the stream: available() may be 0 before it.
      for(int c = datos.read(); c != -1; c = datos.read()){
        fout.write( c);
      }
    }catch (FileNotFoundException e) {
      throw new ImagenException("Archivo " + ubicacion + " no existe");
    }catch (IOException e) {
      throw new ImagenException("No se pudo acceder al archivo " + ubicacion + " " + e.getMessage());
    }finally{
      if(fout != null){
        try{
          fout.close();
          fout= null;
        }catch(IOException ex){
          throw new ImagenException("No se pudo cerrar el archivo " + ubicacion);
        }
      }
    }
  }
  
  /**
   * Muestra la imagen en el flujo de la respuesta http
   * @param imagen la imagen a mostrar en un {@link InputStream}
   * @param response la respuesta http requerida por el navegador
   * @param tipo el tipo de archivo del imagen
   * @throws IOException
   */
  public void muestraImagen( InputStream imagen, HttpServletResponse response, String tipo) throws IOException{
    response.setContentType( tipo);
    log.debug("size en imagen 1..." + imagen.available());
    ServletOutputStream sal = response.getOutputStream();
    for(int c = imagen.read(); c != -1; c = imagen.read()){
      sal.write( c);
    }
    log.debug("size en imagen 2..." + imagen.available());
    try{
      imagen.reset();
    }catch(IOException ex){}
    log.debug("size en imagen 3..." + imagen.available());
    sal.flush();
    sal.close();
    log.debug("size en imagen 4..." + imagen.available());
  }

  /**
   * Muestra la imagen en el flujo de la respuesta http
   * @param imagen la imagen a mostrar en un {@link Reader}
   * @param response la respuesta http requerida por el navegador
   * @param tipo el tipo de archivo del imagen
   * @throws IOException
   */
  public void muestraImagen( Reader imagen, HttpServletResponse response, String tipo) throws IOException{
    response.setContentType( tipo);
    log.debug("size en imagen 1...");
    ServletOutputStream sal = response.getOutputStream();
    int i = 0;
    while( (i = imagen.read()) != -1){
      sal.write( i);
    }
    try{
      imagen.reset();
    }catch(IOException ex){}
    sal.flush();
    sal.close();
  }

}
