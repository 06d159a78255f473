/*
 * Provides shared report helpers that work on the inherited baseTable and baseEntityManager, which
 * subclasses must set before calling them. copyToClipboard puts every row of the table on the
 * system clipboard. exportToExcel asks the user for a .tsv file and passes the table to
 * ExcelExporter. The two getResultSet overloads run a SQL query on the entity manager's JDBC
 * connection and hand the ResultSet back to the caller, who loads it into the table; closing the
 * ResultSet closes its statement.
 */
package form.report;

import exporter.ExcelExporter;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;

public class BaseReport extends BaseForm {
    
    /**
     * Formats dates as year-month-day text for building SQL literals, separate from whatever
     * display format the form uses.
     */
    SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    protected void copyToClipboard() {
        // Only the first selected row is remembered, so a multi-row selection comes back as a
        // single row.
        int row = baseTable.getSelectedRow();
        // The transfer handler exports only the selected cells, so everything is selected first to
        // copy the whole table.
        baseTable.selectAll();
        TransferHandler th = baseTable.getTransferHandler();
        if (th != null) {
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            th.exportToClipboard(baseTable, cb, TransferHandler.COPY);
        }
        // Restore the previous selection, if there was one.
        if (row >= 0) {
            baseTable.setRowSelectionInterval(row, row);
        } else {
            baseTable.clearSelection();
        }
    }
    
    protected void exportToExcel() {
        ExcelExporter exporter = new ExcelExporter();
        JFileChooser fc = new JFileChooser();
        // Lists directories and names ending in ".tsv"; the check is case-sensitive, so "DATA.TSV"
        // is hidden.
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                }
                String filename = file.getName();
                return filename.endsWith(".tsv");
            }
            @Override
            public String getDescription() {
                return "*.tsv";
            }
        });
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fc.getSelectedFile();
        exporter.exportTable(baseTable, file);
    }
    
    protected ResultSet getResultSet(String query) {
        ResultSet rs = null;
        // The query runs inside a transaction that is always rolled back afterwards, so nothing it
        // touches is committed.
        baseEntityManager.getTransaction().begin();
        Connection conn = baseEntityManager.unwrap(Connection.class);
        Statement stmt;
        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.closeOnCompletion();
            rs = stmt.executeQuery(query);
        } catch (SQLException ex) {
            // On SQLException the user sees the driver message and the method returns null.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        baseEntityManager.getTransaction().rollback();
        return rs;
    }
    
    // Same as getResultSet(String), binding the given values to the query's '?' markers.
    protected ResultSet getResultSet(String query, Object... params) {
        ResultSet rs = null;
        baseEntityManager.getTransaction().begin();
        Connection conn = baseEntityManager.unwrap(Connection.class);
        PreparedStatement stmt;
        try {
            // Markers are bound from index 1, so params[0] fills the first '?' in the query text.
            stmt = conn.prepareStatement(query, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.closeOnCompletion();
            for (int i = 0; i < params.length; i++) {
                stmt.setObject(i + 1, params[i]);
            }
            rs = stmt.executeQuery();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        baseEntityManager.getTransaction().rollback();
        return rs;
    }
    
}
