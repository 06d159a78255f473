/*
 * Table cell renderer that formats dates with the pattern passed in by the caller.
 */
package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer {

    private SimpleDateFormat format;

    public DateRenderer(String pattern) {
        format = new SimpleDateFormat(pattern);
    }

    @Override
    protected void setValue(Object value) {
        // Values that are not dates fall back to toString; null renders blank.
        setText(value instanceof Date ? format.format(value) : value == null ? "" : value.toString());
    }
}
