/*
 * Spring MVC form controller that saves a file posted through a FileUploadBean command into a
 * configured folder. It then hands the saved file to an optional UploadService. Invalid uploads
 * raise MultipartException before anything is written. Success falls through to
 * SimpleFormController's default submit handling.
 */
package pe.gob.sellarel.framework.spring.util.upload.web.controller;

import java.io.File;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

import pe.gob.sellarel.framework.spring.util.upload.bean.FileUploadBean;
import pe.gob.sellarel.framework.spring.util.upload.service.UploadService;

public class FileUploadController extends SimpleFormController {
    /**
     * Optional; when null, the file is saved but not processed.
     */
    private UploadService uploadService;
    /**
     * Target folder, set by configuration; it must exist and be writable before the first upload.
     */
    private String uploadDir;
    protected final Log log = LogFactory.getLog(getClass());

	@Override
    protected ModelAndView onSubmit(HttpServletRequest request,
            HttpServletResponse respuesta, Object command, BindException errors)
            throws ServletException, Exception {

        FileUploadBean bean = (FileUploadBean) command;
        MultipartFile file = bean.getFile();
        // A null file means the form carried no file part under the bound property name.
        if (file == null) {
            if (log.isDebugEnabled()) {
                log.debug("Archivo es NULO");
            }
            throw new MultipartException(
                    "Archivo enviado no es valido, no se ha encontrado el parámetro del nonmbre del archivo en la información enviada");
        }
        // Rejects both an empty body and a missing client file name, so a zero-byte file never
        // reaches disk.
        if (file.getSize() == 0
                || file.getOriginalFilename().length() == 0) {
            throw new MultipartException("Archivo enviado no es valido");
        }
        if (log.isDebugEnabled()) {
            log.debug("Archivo contentType " + file.getContentType());
        }
        if (log.isDebugEnabled()) {
            log.debug("Archivo size " + file.getSize());
        }
        if (log.isDebugEnabled()) {
            log.debug("Archivo existe..." + file.getOriginalFilename());
        }
        // only the base name of the client-supplied file name is used, so it stays inside uploadDir
        File dest = new File(this.uploadDir, new File(file.getOriginalFilename()).getName());
        // Writes the upload to disk; a file with the same base name already in uploadDir is
        // replaced.
        file.transferTo(dest);
        if (this.uploadService != null) {
            // Runs synchronously inside the request, so processing errors propagate to the client
            // as a failed submit.
            this.uploadService.procesar(dest);
        }

        // Delegates to the parent class, which renders the configured success view.
        return super.onSubmit(request, respuesta, command, errors);
    }

    public UploadService getUploadService() {
        return uploadService;
    }

    public void setUploadService(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }
}
