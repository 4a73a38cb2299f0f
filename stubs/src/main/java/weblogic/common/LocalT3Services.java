/*
 * Stand-in for the T3 services of a WebLogic server (the host server is not available here): each
 * T3 file system is the folder of that name under a base folder of this machine. Whoever plays the
 * server binds it in JNDI as "weblogic.common.T3Services".
 */
package weblogic.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import weblogic.io.common.IOServicesDef;
import weblogic.io.common.T3File;
import weblogic.io.common.T3FileInputStream;
import weblogic.io.common.T3FileSystem;

public class LocalT3Services implements T3ServicesDef {

	private final File base;

	public LocalT3Services(File base) {
		this.base = base;
	}

	public IOServicesDef io() {
		return new IOServicesDef() {
			public T3FileSystem getFileSystem(final String name) throws IOException {
				final File folder = new File(base, name);
				if (!folder.isDirectory()) {
					throw new IOException("no T3 file system " + name);
				}
				return new T3FileSystem() {
					public T3File getFile(final String file) {
						return new T3File() {
							public T3FileInputStream getFileInputStream() throws IOException {
								return new T3FileInputStream(new FileInputStream(new File(folder, file)));
							}
						};
					}
				};
			}
		};
	}
}
