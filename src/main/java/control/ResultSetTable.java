/*
 * Copies the rows of a JDBC result set into a new read-only table model. Column labels and Java
 * types come from the result set's metadata, so the table can pick a renderer for each column. On
 * success the result set is read to its end and closed.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** A read-only table of a query's result: its column labels and rows. */
public class ResultSetTable extends JTable {

    public void loadResultSet(ResultSet resultSet) {
        // A null result leaves the current model untouched.
        if (resultSet == null) {
            return;
        }
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            Vector<String> columnNames = new Vector<String>();
            // Final so the anonymous model below can return these classes. The array is indexed
            // from 0, while JDBC columns start at 1.
            final Class[] columnClasses = new Class[columnCount];
            for (int i = 1; i <= columnCount; i++) {
                columnNames.add(metaData.getColumnLabel(i));
                try {
                    columnClasses[i - 1] = Class.forName(metaData.getColumnClassName(i));
                } catch (ClassNotFoundException e) {
                    // A class name that can't be loaded falls back to Object, which gets the
                    // default renderer.
                    columnClasses[i - 1] = Object.class;
                }
            }
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (resultSet.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 1; i <= columnCount; i++) {
                    row.add(resultSet.getObject(i));
                }
                rows.add(row);
            }
            resultSet.close();
            setModel(new DefaultTableModel(rows, columnNames) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }

                @Override
                public Class<?> getColumnClass(int column) {
                    return columnClasses[column];
                }
            });
        } catch (SQLException e) {
            // setModel is the last step, so after any SQL error the old model stays and only the
            // message is shown, in a dialog over the table.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
