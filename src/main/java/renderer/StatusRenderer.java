/*
 * Renders a status column whose letters N, A and C map to words; any other value shows unchanged.
 */
package renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows the transaction status letters as words. */
public class StatusRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // Comparing through toString lets both a Character and a String holding the letter match.
        if (value != null && value.toString().equals("N")) {
            setText("New");
        } else if (value != null && value.toString().equals("A")) {
            setText("Approved");
        } else if (value != null && value.toString().equals("C")) {
            setText("Cancelled");
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
