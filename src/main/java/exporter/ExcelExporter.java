/*
 * Walks the JTable through its view-side methods, so the file follows the table's current column
 * order, sorting and filtering rather than its underlying model.
 */
package exporter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/** Writes a table's header and rows to a tab-separated file that spreadsheets open. */
public class ExcelExporter {

    /**
     * Returns at once on a null file; the PrintWriter constructor's file and charset failures are
     * both IOExceptions, so the catch reports either one in a dialog over the table.
     */
    public void exportTable(JTable table, File file) {
        if (file == null) {
            return;
        }
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < table.getColumnCount(); column++) {
                line.append(column > 0 ? "\t" : "").append(table.getColumnName(column));
            }
            writer.println(line);
            for (int row = 0; row < table.getRowCount(); row++) {
                line.setLength(0);
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = table.getValueAt(row, column);
                    // A null cell becomes an empty field, so every line keeps one tab between each
                    // pair of columns.
                    line.append(column > 0 ? "\t" : "").append(value == null ? "" : value);
                }
                writer.println(line);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(table, e.getMessage());
        }
    }
}
