/*
 * Loads compiled JasperReports templates from the classpath under report/, fills them and then
 * either shows them in a viewer window, opens them as a PDF file or sends a plain-text rendering
 * to the default printer. Most reports are filled from the JDBC connection unwrapped from a JPA
 * EntityManager; the gasoline report is filled from a Swing TableModel instead. The private
 * helpers share one pattern: begin a transaction only if none is active, fill on the unwrapped
 * connection, and roll back only a transaction they began. The public methods build the parameter
 * map and choose the template name.
 */
package report;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {

    /**
     * Fills the named template and opens it in a JasperViewer window; the false argument keeps the
     * JVM running when that window is closed.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager entityManager) throws JRException {
        boolean transactionStarted = false;
        // The flag records whether this method began the transaction, so the finally block rolls
        // back only that one and leaves a caller's open transaction untouched.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            transactionStarted = true;
        }

        try {
            // The template path is built from the name, e.g. "InventorySummary" becomes
            // report/InventorySummary.jasper, resolved through the system class loader.
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // The report's queries run on the JDBC connection behind the entity manager, so they
            // see that manager's current transaction.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            JasperViewer.viewReport(jasperPrint, false);
        } finally {
            if (transactionStarted) {
                // Rolling back instead of committing means nothing done during the fill is
                // persisted.
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Fills like loadReport but writes Printing.pdf in the working directory, replacing any
     * earlier file, and opens it with the desktop's default handler.
     */
    private static void printReportPDF(String reportName, HashMap map, EntityManager entityManager) throws JRException, IOException, InterruptedException {

        boolean transactionStarted = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            transactionStarted = true;
        }

        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
            JasperExportManager.exportReportToPdfFile(jasperPrint, "Printing.pdf");
        } finally {
            if (transactionStarted) {
                entityManager.getTransaction().rollback();
            }
        }

        // Runs after the finally block, so the transaction is already closed; it is reached only
        // when the export succeeded.
        Desktop.getDesktop().browse(new File("Printing.pdf").toURI());

    }

    /**
     * Fills the report, exports it as plain text to a temp file and prints that file; every
     * failure is rethrown as JRException.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager) throws JRException {

        boolean transactionStarted = false;

        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                transactionStarted = true;
            }

            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));

            File file = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            //SETING EXPORT PARAMETERS
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);

            // Character cell size in points: page width divided by 6 and height by 17 give the
            // text grid, e.g. a 612-point-wide page yields 102 columns.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 6f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 17f);

            //EXPORT REPORT
            exporter.exportReport();

            printFile(file);

            // On success the transaction is rolled back only after printing has finished.
            if (transactionStarted) {
                entityManager.getTransaction().rollback();
            }

        } catch (Exception e) {
            // The isActive check avoids a second rollback of a transaction that has already ended.
            if (transactionStarted && entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            // Print and I/O errors are also wrapped, with the original exception as the cause.
            throw new JRException(e);
        }

    }

    /**
     * Sends the file's bytes to the default print service with an AUTOSENSE flavor, so the service
     * decides how to interpret them.
     */
    private static void printFile(File file) throws PrintException, IOException {

        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = printService.createPrintJob();

        try (FileInputStream fis = new FileInputStream(file)) {
            Doc doc = new SimpleDoc(fis, flavor, null);
            job.print(doc, pras);
        }

        // The stream is closed by the try-with-resources before the delete; if printing throws,
        // this line is skipped and the temp file stays.
        file.delete();

    }

    public static void showInventoryReport(EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        loadReport("InventorySummary", map, entityManager);
    }

    /**
     * Each table row becomes one report record, with fields matched to table column names; no
     * database or transaction is involved.
     */
    public static void showGasolineReport(TableModel tableModel) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/Gasoline.jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(tableModel));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * The map keys must match the parameter names declared in the WithdrawalSummary template.
     */
    public static void showWithdrawalSummary(Date fromDate, Date toDate, String customerCode, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        map.put("customerCode", customerCode);
        loadReport("WithdrawalSummary", map, entityManager);
    }

    public static void showWithdrawalSummary2(Date fromDate, Date toDate, EntityManager entityManager) throws JRException {
        HashMap map = new HashMap();
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        loadReport("WithdrawalSummary2", map, entityManager);
    }

    public static void showReceivingReport(String receivingNo, EntityManager entityManager) throws IOException, JRException, InterruptedException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        map.put("logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
        // The prefix selects the template: "RR0012" uses ReceivingReportWithoutPO, and any other
        // number uses DeliverySlip.
        if (receivingNo.startsWith("RR")) {
            loadReport("ReceivingReportWithoutPO", map, entityManager);
        } else {
            loadReport("DeliverySlip", map, entityManager);
        }

    }

    /**
     * Uses the same prefix rule as showReceivingReport but prints through the text exporter, and
     * no logo is put in the map.
     */
    public static void printReceivingReport(String receivingNo , EntityManager entityManager) throws IOException, JRException, InterruptedException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        printReportLX300(receivingNo.startsWith("RR") ? "ReceivingReportWithoutPO" : "DeliverySlip", map, entityManager);
    }

}
