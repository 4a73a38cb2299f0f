/*
 * Callback that FileUploadController hands each uploaded file to after saving it to disk.
 */
package pe.gob.sellarel.framework.spring.util.upload.service;

import java.io.File;

public interface UploadService {
	void procesar(File archivo);
}
