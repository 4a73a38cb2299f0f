package pe.gob.sellarel.framework.util.io.bean;

/**
 * Descarga simple (modelo 0) de un archivo de la tabla de archivos binarios; es el descargador
 * por defecto de DescargaFactory.
 */
public class ArchivoTemporalBean extends ArchivoFiscalizacionBean {
}
