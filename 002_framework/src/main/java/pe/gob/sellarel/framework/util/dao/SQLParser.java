package pe.gob.sellarel.framework.util.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SQLParser {

    /* Variable que almacena los campos habilitados */
    private String[] propiedades;

    /** Atributo estático que almacena los comandos del nuevo parser */
    static private String[] PARSER_CMDS = { "!", ">", "<", ">=", "<=", "#", "!#", "*", "!*", "%", "!%" };

    /**
     * Constructor.
     */
    public SQLParser() {
        this.propiedades = null;
    }

    /**
     * Constructor.
     */
    public SQLParser(String[] propiedades) {
        this.propiedades = propiedades;
    }

    /**
     * Metodo principal
     */
    public static void main(String[] args) {
        // Sample run that prints the generated fragment followed by the number of bind values.
        SQLParser p = new SQLParser();
        Map test = new LinkedHashMap();
        test.put("num_ruc", "20131312955");
        test.put("num_reg", new Object[] { "0011", "0021", "0051" });
        test.put("!ind_baj", "99");
        test.put(">ind_est", "01");
        test.put("<ind_est", "01");
        test.put(">=ind_est", "01");
        test.put("<=ind_est", "01");
        test.put("#ind_est", new Object[] { "01", "03" });
        test.put("!#ind_est", new Object[] { "01", "03" });
        test.put("ind_est", new Object[] { "01", "03" });
        test.put("!ind_est", new Object[] { "01", "03" });
        test.put("*num_res", "01");
        test.put("%num_pro", "01");

        List l = new ArrayList();
        p.propiedades = new String[] { "num_ruc", "fec_alt", "num_res", "ind_est", "num_reg", "num_pro", "fec_baj", "ind_baj", "cod_usuario", "fec_act" };

        String where_sintax = p.parser(test, l);
        System.out.println(where_sintax + l.size());
    }

    /**
     * Metodo parser para la interpretacion del Map de datos.
     */
    public String parser(Map atributos, List l) {
        // Each accepted key adds " AND condition", so the result starts with " AND " and an empty
        // map gives "". Values go into l in the same order as their ? marks.
        String prefijo = "";
        String sintax = "";
        String campo = "";
        String camposKey = "";
        for (Iterator ite = atributos.keySet().iterator(); ite.hasNext();) {
            String clave = (String) ite.next();

            prefijo = getPrefijo(clave);

            if (prefijo.length() > 0) {
                // The field is whatever follows the prefix, so the command must lead the key.
                campo = clave.substring(prefijo.length());
                if (isValidField(campo)) {
                    addData(l, prefijo, atributos.get(clave));
                    // The command is appended after the field and then rewritten. "%num_pro"
                    // becomes "num_pro LIKE ?", ">=ind_est" becomes "ind_est>=?", and "!#ind_est"
                    // becomes "ind_est NOT  BETWEEN ? AND ?".
                    sintax = campo + prefijo;
                    if (!prefijo.equals("!"))
                        sintax = sintax.replaceAll("#", " BETWEEN ? AND ").replaceAll("\\*", " MATCHES ").replaceAll("\\%", " LIKE ").replaceAll("!", " NOT ") + "?";
                    else if (atributos.get(clave).getClass().isArray())
                        sintax = sintax.replaceAll("!", " NOT ") + "IN ?";
                    else
                        sintax = sintax + "=?";
                    camposKey = camposKey + " AND " + sintax;
                }

            }

            // Plain keys: an array value becomes IN ? and anything else becomes =?. The value goes
            // into l as it is. A null value throws at getClass.
            if (isValidField(clave)) {
                if (atributos.get(clave).getClass().isArray())
                    sintax = clave + " IN ?";
                else
                    sintax = clave + " =?";

                addData(l, prefijo, atributos.get(clave));

                camposKey = camposKey + " AND " + sintax;
            }
        }// fin del for
        return camposKey;
    }

    /**
     * Metodo que obtiene el prefijo del campo a evaluar
     * 
     * @param String
     *            Campo a evaluar
     */
    private String getPrefijo(String nombre) {
        // Every command is checked and the last one found anywhere in the name wins. Because
        // longer forms come later in PARSER_CMDS, "!#x" yields "!#" and ">=x" yields ">=".
        String pref = "";

        // determinmos si la cadena contiene un prefijo del arreglo de prefijos.
        for (int i = 0; i < PARSER_CMDS.length; i++) {
            if ((nombre.indexOf(PARSER_CMDS[i])) != -1)
                pref = PARSER_CMDS[i];
        }

        return pref;
    }

    /**
     * Metodo que valida un campo con los campos habilitados
     * 
     * @param String
     *            Campo a evaluar
     */
    private boolean isValidField(String campo) {
        // A field is accepted when it starts with any listed name, so "num_ruc_x" passes through
        // "num_ruc". With propiedades null, as the no-arg constructor leaves it, this throws
        // NullPointerException.
        boolean ok = false;
        for (int i = 0; (i < propiedades.length) && !(ok = campo.startsWith(propiedades[i])); i++)
            ;

        return ok;
    }

    /**
     * Metodo que verifica la logica para agregar data
     * 
     * @param List
     *            Lista de objetos que son valores del clausula WHERE del sql
     * @param String
     *            Prefijo de campo a evaluar
     * @param Object
     *            Objeto que contiene el valor del where del sql
     */
    private void addData(List l, String prefijo, Object data) {

        // Any prefix containing # is a range. The first two array elements fill BETWEEN ? AND ?,
        // extra elements are ignored, and fewer than two throw.
        if (prefijo.indexOf("#") != -1) {
            l.add(((Object[]) data)[0]);
            l.add(((Object[]) data)[1]);
        } else
            l.add(data);
    }

}// Fin SQLParser
