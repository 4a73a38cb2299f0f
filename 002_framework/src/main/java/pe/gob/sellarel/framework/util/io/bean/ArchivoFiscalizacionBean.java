package pe.gob.sellarel.framework.util.io.bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.pattern.ServiceLocator;
import pe.gob.sellarel.framework.util.dao.SequenceDAO;
import pe.gob.sellarel.framework.util.date.FechaBean;
import pe.gob.sellarel.framework.util.io.Archivo;
import pe.gob.sellarel.framework.util.io.dao.TArchBinDAO;
import pe.gob.sellarel.framework.util.io.interfaz.Descarga;
import pe.gob.sellarel.framework.util.io.pdf.PDFConcat;

public class ArchivoFiscalizacionBean implements Descarga {

  private static final String SEQNAME= "SEBLOBDATA1";
  private Log           log          = LogFactory.getLog(getClass());
  private int modeloDescarga= 0;

  public ArchivoFiscalizacionBean() {
  }

  public ArchivoFiscalizacionBean(int modeloDescarga) {
    this.modeloDescarga = modeloDescarga;
  }

  /**
   * Descarga el archivo con id especificado obtenido desde el query string.<br> Agrega las cabeceras http
   * necesarias para la descarga y fusiona un web archive con sus respectivas hijas que tiene asociado.
   * @param datasource el data source que contiene el archivo
   * @param id el identificador único para ubicar el archivo con clave primaria igual a id.
   * @param response el stream donde se envia la respuesta que luego será guardada
   *                 como una archivo binario.
   * @return Map los datos del archivo descargado cuyo contenido está en arc_datos.
   * @throws IOException
   * @see pe.gob.sellarel.framework.util.io.dao.TArchBinDAO
   * @see pe.gob.sellarel.framework.util.io.pdf.PDFConcat#concatenate(List, File)
   * @see pe.gob.sellarel.framework.util.io.Archivo
   */
  public Map descargar( DataSource datasource, int id, HttpServletResponse response) throws IOException{
    TArchBinDAO data0= new TArchBinDAO( datasource);
    Map datos= null;
    if(modeloDescarga == 0){
      datos= descargaSimple(data0, id);
    }else if(modeloDescarga == 1){
      datos= genPDF(raiz(data0, id));
    }
    if(datos != null){
      try{
        Archivo arc= new Archivo();
        if(log.isDebugEnabled())
          log.debug("descargando archivo... " + datos.get("des_nombre"));
        arc.descargar( datos.get("arc_datos"), (String) datos.get("des_nombre"), response);
      }finally{
        ((File)datos.get("arc_datos")).delete();
      }
    }
    return datos;
  }

  private Map genPDF( List list) throws IOException{
    PDFConcat concat= new PDFConcat();
    return concat.concatenate( list, File.createTempFile("fisca",".pdf", new File("/data0/tempo")));
  }

  private List raiz( TArchBinDAO data0, int id){
    List larc= new ArrayList();
    Map datos= data0.findByPK( id);
    if(datos != null){
      larc.add( datos);
      larc.addAll( descargaUnida( data0, id));      
    }
    return larc;
  }

  /**
   * Retorna los hijos del web archive según el id, recorriendo recursivamente los asociados
   * @param data0
   * @param id el id de la raiz del archivo desde el cual necesitamos leer desde las hijas hacia abajo
   * @return List los datos de los archivos asociados
   */
  private List descargaUnida( TArchBinDAO data0, int id){
    List larc= new ArrayList();
    List la= data0.obtenerAsociados( new Integer( id));
    for(int i= 0; i < la.size(); i++){
      larc.add( la.get(i));
      larc.addAll( descargaUnida( data0, ((Integer) ((Map) la.get(i)).get("num_id")).intValue()));
    }
    log.debug("larc " + larc);
    return larc;
  }

  private Map descargaSimple( TArchBinDAO data0, int id){
    return data0.findByPK( id);
  }

  /**
   * Persiste en la base de datos un archivo desde memoria del servidor, puede ser
   * el archivo temporal que se almacena en memoria al subir un archivo.<br>
   * Se usa el objeto {@link pe.gob.sellarel.framework.util.io.dao.TArchBinDAO} para acceder a la base de datos.
   * @param f la referencia al archivo en memoria del servidor.
   * @param ndias no usado.
   * @param keepfile true para conservar el archivo fisico, false para eliminarlo.
   * @param asociado si es mayor a cero es porque tiene un archivo asociado al que se esta persistiendo.
   * @return el identificador en la tabla de archivos binarios para su referencia
   */
  public int cargar( File f, int ndias, boolean keepfile, int asociado) throws IOException{
    int id=0;
    if(f != null){
      if(! f.exists()){
        throw new IOException( "El archivo indicado no existe");
      }else if(! f.isFile()){
        throw new IOException( "El archivo indicado es un directorio");
      }else if(! f.canRead()){
        throw new IOException( "No se tiene permiso de lectura sobre el archivo cargado");
      }
      FechaBean hoy= new FechaBean();
      ServiceLocator sl = ServiceLocator.getInstance();
      SequenceDAO secuencia= new SequenceDAO();
      id = secuencia.getSequence( sl.getDataSource("java:comp/env/jdbc/dcbdseq"), SEQNAME);
      TArchBinDAO data0= new TArchBinDAO( sl.getDataSource("java:comp/env/jdbc/dxrfisca"));
      Map datos= new HashMap();
      InputStream stream= null;
      try{
        stream = new FileInputStream(f);
        datos.put("num_id", new Integer( id));
        datos.put("fec_creacion", hoy.getSQLDate());
        datos.put("arc_datos", stream);
        datos.put("cnt_tamanho", new Integer( stream.available()));
        datos.put("des_nombre", f.getName());
        datos.put("num_idasoc", new Integer( asociado));
        //aquí se llena el blob
        data0.insert( datos);
        datos= null;
      }catch(FileNotFoundException e){
          throw new IOException( e.getMessage());
      }finally{
        stream.close();
        if(! keepfile)
          if(f.canWrite())
            f.delete();
      }
      return id;
    }else{
      throw new IOException( "Error de parametros, no se puede enviar una referencia nula");
    }
  }

  /**
   * Persiste en la base de datos un archivo a partir de su flujo de lectura.<br>
   * Se usa el objeto {@link pe.gob.sellarel.framework.util.io.dao.TArchBinDAO} para acceder a la base de datos.
   * @param f el flujo de lectura del archivo.
   * @param filename el nombre del archivo.
   * @param ndias no usado.
   * @param keepfile no usado.
   * @param asociado si es mayor a cero es porque tiene un archivo asociado al que se esta persistiendo.
   * @return el identificador en la tabla de archivos binarios para su referencia
   */
  public int cargar( FileInputStream f, String filename, int ndias, boolean keepfile, int asociado) throws IOException{
    int id=0;
    if(f != null){
      FechaBean hoy= new FechaBean();
      ServiceLocator sl = ServiceLocator.getInstance();
      SequenceDAO secuencia= new SequenceDAO();
      id = secuencia.getSequence( sl.getDataSource("java:comp/env/jdbc/dcbdseq"), SEQNAME);
      TArchBinDAO data0= new TArchBinDAO( sl.getDataSource("java:comp/env/jdbc/dxrfisca"));
      Map datos= new HashMap();
      try{
        datos.put("num_id", new Integer( id));
        datos.put("fec_creacion", hoy.getSQLDate());
        datos.put("arc_datos", f);
        datos.put("cnt_tamanho", new Integer( f.available()));
        datos.put("des_nombre", filename);
        datos.put("num_idasoc", new Integer( asociado));
        //aquí se llena el blob
        data0.insert( datos);
        datos= null;
      }catch(FileNotFoundException e){
          throw new IOException( e.getMessage());
      }
      return id;
    }else{
      throw new IOException( "Error de parametros, no se puede enviar una referencia nula");
    }
  }

  public int getModeloDescarga() {
    return modeloDescarga;
  }

  public void setModeloDescarga(int modeloDescarga) {
    this.modeloDescarga = modeloDescarga;
  }

}
