/*
 * Edits a numeric table cell in a right-aligned text field. The value is shown in a DecimalFormat
 * pattern and the text is parsed back to a Double.
 */
package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Edits a Double table cell as text in the given number pattern. */
public class DoubleEditor extends DefaultCellEditor {

    private DecimalFormat format;
    private JTextField textField;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        textField = (JTextField) getComponent();
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The super call lets DefaultCellEditor set up its delegate. Its plain text is then
        // replaced by the formatted value, e.g. 1234.5 with pattern #,##0.00 shows as 1,234.50.
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        textField.setText(value == null ? "" : format.format(value));
        // Selecting all lets typing replace the old number.
        textField.selectAll();
        return textField;
    }

    @Override
    public Object getCellEditorValue() {
        try {
            // Blank text gives null; otherwise the parsed Number becomes a Double.
            return textField.getText().trim().isEmpty() ? null : format.parse(textField.getText().trim()).doubleValue();
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean stopCellEditing() {
        String text = textField.getText().trim();
        if (!text.isEmpty()) {
            try {
                format.parse(text);
            } catch (ParseException e) {
                // Returning false keeps the editor open. parse reads a leading number, so text
                // like 12x still passes and gives 12.
                return false;
            }
        }
        return super.stopCellEditing();
    }
}
