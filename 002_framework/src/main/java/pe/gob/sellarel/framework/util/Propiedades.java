package pe.gob.sellarel.framework.util;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Clase para leer propiedades de un archivo properties. Ofrece funcionalidad para facilitar la lectura de algunos tipos especificos
 * de propiedad.
 * 
 */
public class Propiedades implements Serializable {

    /**
     * Created per instance from getClass(), so a subclass logs under its own name.
     */
    private Log log = LogFactory.getLog(getClass());

    private Properties properties;

    /**
     * Stays null for the two constructors that read no file, and PropiedadesException then leaves
     * out the file prefix.
     */
    private String nombreArchivo;

    /**
     * Inicializa un objeto vacio
     */
    public Propiedades() {
        this.properties = new Properties();
    }

    /**
     * Inicializa las propiedades a partir de un Map
     * 
     * @param properties
     *            Objeto que implemente Map
     * 
     */
    public Propiedades(Map properties) {
        this.properties = new Properties();
        // Entries are copied once here, so later changes to the map are not seen. A key whose
        // value is not a String is reported as missing by leePropiedad, because getProperty
        // returns null for it.
        this.properties.putAll(properties);
    }

    /**
     * Constructor. Lee archivo de propiedades y crea objeto Propiedades
     * 
     * @param clase
     *            Clase ubicada en el mismo classPath donde se encuentra al archivo de propiedades
     * @param nombreArchivo
     *            nombre del archivo de propiedades sin indicar su ruta
     * @throws PropiedadesException
     *             se lanza esta excepcion si ocurre un error al leer el archivo de propiedades
     *  
     */
    public Propiedades(Class clase, String nombreArchivo) throws PropiedadesException {
        log.debug("init");
        this.nombreArchivo = nombreArchivo;
        this.properties = new Properties();

        try {
            // A name without a leading "/" is resolved relative to the package of clase. A missing
            // resource gives a null stream, so load fails. The catch turns that failure, like any
            // other, into a PropiedadesException.
            InputStream in = clase.getResourceAsStream(nombreArchivo);
            try {
                this.properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception ex) {
            log.error("error al leer archivo " + nombreArchivo + ": " + ex.toString());
            throw new PropiedadesException("error al leer archivo " + nombreArchivo + ": " + ex.toString());
        }
    }

    /**
     * Lee popiedades de tipo String
     * 
     * @param nombre
     * @return Valor de la propiedad
     * @throws PropiedadesException
     */
    public String leePropiedad(String nombre) throws PropiedadesException {
        // Only null means missing. An empty value is returned as "" and does not count as absent.
        String valor = this.properties.getProperty(nombre);
        if (valor == null) {
            throw new PropiedadesException(this.nombreArchivo, "no se encontro la propiedad '" + nombre + "'");
        }
        log.debug(nombre + "='" + valor + "'");
        return valor;
    }

    /**
     * Lee popiedades de tipo String
     * 
     * @param nombre
     * @param valorPorDefecto
     * @return Valor de la propiedad, si no se encuentra entonces se retorna el valor por defecto.
     * @throws PropiedadesException
     */
    public String leePropiedad(String nombre, String valorPorDefecto) throws PropiedadesException {
        String valor;
        try {
            // leePropiedad throws only for a missing key, so the default replaces an absent
            // property but never an empty one.
            valor = leePropiedad(nombre);
        } catch (PropiedadesException e) {
            valor = valorPorDefecto;
        }

        return valor;
    }

    /**
     * Lee propiedades de tipo entero.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @return Valor de la propiedad
     * @throws PropiedadesException
     *             La propiedad no existe o el valor no es un numero entero
     *  
     */
    public int leePropiedadInt(String nombre) throws PropiedadesException {
        String valor = leePropiedad(nombre);
        int entero = convierteAEntero(nombre, valor);
        return entero;
    }

    /**
     * Lee propiedades de tipo entero.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @param valorPorDefecto
     *            Valor por defecto si la propiedad no existe en el archivo
     * @return Valor de la propiedad
     * @throws PropiedadesException
     *             El valor no es un numero entero
     *  
     */
    public int leePropiedadInt(String nombre, int valorPorDefecto) throws PropiedadesException {
        // The default goes through the same text parse as a stored value. So a present value that
        // is not a number still throws instead of falling back to the default.
        String valor = leePropiedad(nombre, Integer.toString(valorPorDefecto));
        int entero = convierteAEntero(nombre, valor);
        return entero;
    }

    private int convierteAEntero(String nombre, String valorString) throws PropiedadesException {
        int valor;
        try {
            // parseInt does not trim and accepts only the int range. A value "8 " with trailing
            // blanks, which Properties keeps, fails, and so does "3000000000".
            valor = Integer.parseInt(valorString);
        } catch (NumberFormatException e) {
            throw new PropiedadesException(this.nombreArchivo, "formato incorrecto propiedad '" + nombre + "', valor='"
                    + valorString + "' debe ser un numero entero");
        }
        return valor;
    }

    public Properties getProperties() {
        // A copy is returned, so callers can change it without touching this object.
        Properties clon = new Properties();
        clon.putAll(this.properties);
        return clon;
    }

    public String toString() {
        return this.properties.toString();
    }

    /**
     * Obtiene todos los objetos definidos en el archivo de propiedades. Un objeto es definido como una propiedad que tiene el
     * formato: objeto.NombreObjeto.nombrePropiedad = valorPropiedad
     * 
     * @param objeto
     *            Nombre del tipo de objeto, por ejemplo "conexion"
     * @return Map de maps. El primer map esta formado por el nombre del objeto y el objeto que corresponde. El objeto a su vez es un
     *         map que contiene el nombre de la propiedad como key y el valor de la propiedad como value
     * @throws PropiedadesException
     */
    public Map leeObjetos(String objeto) throws PropiedadesException {
        // Groups keys of the form tipo.nombre.propiedad. For example, conexion.db1.url=x and
        // conexion.db1.user=y give {db1={url=x, user=y}}. If nothing matches, the map is empty.
        // Any token after the third is ignored, so conexion.db1.url.a and conexion.db1.url
        // collide. Which value wins then depends on the hash iteration order.
        Map objetos = new HashMap();
        Iterator keys = this.properties.keySet().iterator();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            // StringTokenizer drops empty tokens, so "conexion..db1.url" reads the same as
            // "conexion.db1.url".
            StringTokenizer tokenizer = new StringTokenizer(key, ".");
            // Every key is tokenized, even one of another type. A key that is empty or made only
            // of dots therefore makes the whole call throw.
            String tipoObjeto = nextToken(tokenizer);
            if (tipoObjeto.equals(objeto)) {
                // A matching key with fewer than three tokens, such as "conexion.db1", throws
                // here.
                String nombreObjeto = nextToken(tokenizer);
                String nombrePropiedad = nextToken(tokenizer);
                String valorPropiedad = (String) this.properties.get(key);

                Map objeto2;
                if (objetos.containsKey(nombreObjeto)) {
                    objeto2 = (Map) objetos.get(nombreObjeto);
                } else {
                    objeto2 = new HashMap();
                    objetos.put(nombreObjeto, objeto2);
                }

                if (objeto2.containsKey(nombrePropiedad)) {
                    log.warn(key + " esta definida mas de una vez");
                }

                objeto2.put(nombrePropiedad, valorPropiedad);
            }
        }
        return objetos;
    }

    private String nextToken(StringTokenizer tokenizer) throws PropiedadesException {
        String name;
        try {
            name = tokenizer.nextToken();
        } catch (NoSuchElementException ex) {
            // The message does not name the offending key.
            throw new PropiedadesException(this.nombreArchivo, "formato incorrecto.");
        }

        return name;
    }

    /**
     * Lee propiedad y la convierte a array de Strings a partir de la coma(,) como carácter separador.
     * 
     * @param nombre
     * @return Array de strings
     * @throws PropiedadesException
     */
    public String[] leePropiedadArray(String nombre) throws PropiedadesException {
        return leePropiedadArray(nombre, ',');
    }

    /**
     * Lee propiedad y la convierte a array de Strings a partir de un carácter como separador.
     * 
     * @param nombre
     * @param separador
     *            Caracter utilizado para separar
     * @return Array de strings
     * @throws PropiedadesException
     */
    public String[] leePropiedadArray(String nombre, char separador) throws PropiedadesException {
        List list = new ArrayList();
        String valor = leePropiedad(nombre);
        // Tokens are not trimmed and repeated separators collapse. "a,,b" gives [a, b], "a, b"
        // gives ["a", " b"], and an empty value gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(valor, Character.toString(separador));
        while (tokenizer.hasMoreTokens()) {
            list.add(tokenizer.nextToken());
        }

        return (String[]) list.toArray(new String[0]);
    }

    /**
     * Lee propiedad y la convierte a array de enteros a partir de la coma(,) como carácter separador.
     * 
     * @param nombre
     * @return Array de enteros
     * @throws PropiedadesException
     */
    public int[] leePropiedadArrayInt(String nombre) throws PropiedadesException {
        return leePropiedadArrayInt(nombre, ',');
    }

    /**
     * Lee propiedad y la convierte a array de enteros a partir de un carácter como separador.
     * 
     * @param nombre
     * @param separador
     * @return Array de enteros
     * @throws PropiedadesException
     */
    public int[] leePropiedadArrayInt(String nombre, char separador) throws PropiedadesException {
        String valor = leePropiedad(nombre);
        StringTokenizer tokenizer = new StringTokenizer(valor, Character.toString(separador));
        List list = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            try {
                // Each token is trimmed before parsing, so "1, 2,3" gives {1, 2, 3}. On a bad
                // token the error shows the whole value, not just that token.
                list.add(new Integer(convierteAEntero(nombre, tokenizer.nextToken().trim())));
            } catch (PropiedadesException ex) {
                throw new PropiedadesException(this.nombreArchivo, "formato incorrecto propiedad '" + nombre + "', valor='"
                        + valor + "' debe ser numeros enteros separados por '" + separador + "'");
            }
        }

        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Integer) list.get(i)).intValue();
        }

        return array;
    }

    /**
     * Lee propiedades de tipo long.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @return Valor de la propiedad
     * @throws PropiedadesException
     *             La propiedad no existe o el valor no es un numero entero
     */
    public long leePropiedadLong(String nombre) throws PropiedadesException {
        String valor = leePropiedad(nombre);
        long entero = convierteALong(nombre, valor);
        return entero;
    }

    /**
     * Lee propiedades de tipo long.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @param valorPorDefecto
     *            Valor por defecto si la propiedad no existe en el archivo
     * @return Valor de la propiedad
     * @throws PropiedadesException
     *             El valor no es un numero entero
     */
    public long leePropiedadLong(String nombre, int valorPorDefecto) throws PropiedadesException {
        // Same rules as leePropiedadInt(String, int), but the value may use the full long range.
        // Only the default is limited to int.
        String valor = leePropiedad(nombre, Integer.toString(valorPorDefecto));
        long entero = convierteALong(nombre, valor);
        return entero;
    }

    private long convierteALong(String nombre, String valorString) throws PropiedadesException {
        long valor;
        try {
            valor = Long.parseLong(valorString);
        } catch (NumberFormatException e) {
            throw new PropiedadesException(this.nombreArchivo, "formato incorrecto propiedad '" + nombre + "', valor='"
                    + valorString + "' debe ser un numero entero");
        }
        return valor;
    }

    /**
     * Lee propiedad de tipo true, false.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @return True si valor es verdadero, false de lo contrario.
     * @throws PropiedadesException:
     *             La propiedad no existe
     */
    public boolean leePropiedadBoolean(String nombre) throws PropiedadesException {
        String valorString = leePropiedad(nombre);
        // Only "true", in any case, gives true. Any other text, such as "yes" or "1", gives false
        // with no error.
        boolean valor = Boolean.valueOf(valorString).booleanValue();
        return valor;
    }

    
    /**
     * Lee propiedad de tipo true, false.
     * 
     * @param nombre
     *            Nombre de la propiedad
     * @param valorPorDefecto
     *            Valor por defecto si el elemento no se encuentra declarado
     * @return True si valor es verdadero, false de lo contrario. Si no se encuentra el elemento se devuelve el parametro
     *         <code>valorPorDefecto</code>
     */
    public boolean leePropiedadBoolean(String nombre, boolean valorPorDefecto) throws PropiedadesException {

        // A present but unrecognised value gives false, not valorPorDefecto.
        String valorString = leePropiedad(nombre, Boolean.toString(valorPorDefecto));

        boolean valor = Boolean.valueOf(valorString).booleanValue();

        return valor;
    }
}
