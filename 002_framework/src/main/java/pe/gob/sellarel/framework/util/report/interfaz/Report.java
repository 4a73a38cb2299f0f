/*
 * Declares six parameterless export operations that produce a report as PDF, XLS, HTML or RTF,
 * with PDF and XLS each declared under two names.
 */
package pe.gob.sellarel.framework.util.report.interfaz;

public interface Report {
    void exportarPDF();

    void ExportarPDF();

    void exportarXLS();

    void ExportarXLS();

    void exportarHTML();

    void exportarRTF();
}
