package pe.gob.sellarel.framework.util.ant.condition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

/**
 * Condicion Ant que verifica si existen los archivos indicados (separados por coma) en una ubicacion.
 */
public class ValidaArchivoCondition implements Condition {

    private String archivos;
    private String ubicacion;

    /**
     * eval never returns false. A mismatch throws, which stops the build with the list of failing
     * paths.
     */
    public boolean eval() throws BuildException {
        if (archivos == null)
            throw new BuildException("Lista de archivos en blanco");
        if (ubicacion == null)
            throw new BuildException("Ubicacion de los archivos en blanco");

        List failFiles = new ArrayList();
        // separar los archivos en caso de ser mas de uno
        String[] larchs = archivos.split(",");

        // identificar si los archivos existen en la ubicacion indicada 
        File f = null;
        int nocurrencias = 0;
        for (int i = 0; i < larchs.length; i++) {
            // Path and name are joined with no separator, so ubicacion must end in one: "dir/" +
            // "a.txt". An empty entry, as in "a,,b", resolves to ubicacion itself and fails the
            // isFile test.
            f = new File(ubicacion.trim() + larchs[i].trim());
            if (f.exists() && f.canRead() && f.isFile())
                nocurrencias++;
            else
                failFiles.add(ubicacion + larchs[i]);
        }

        // si el numero de "archivos encontrados" no concuerda entonces enviar mensaje de error
        if (nocurrencias != larchs.length) {
            // Failing paths are listed untrimmed, one per carriage return.
            String msg = "\r";
            for (int i = 0; i < failFiles.size(); i++) {
                msg += (String) failFiles.get(i) + '\r';
            }
            throw new BuildException("Lista de archivos no concuerda con los archivos fisicos en la ubicacion indicada: " + msg);
        }
// si los n[archivos] coincide con los archivos encontrados entonces devolver true
        if (nocurrencias == larchs.length) {
            return true;
        } else {
            return false;
        }
    }

    public void setArchivos(String archivos) {
        this.archivos = archivos;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

}
