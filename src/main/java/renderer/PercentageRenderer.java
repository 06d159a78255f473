/*
 * Table cell renderer for percentages, right-aligned with two decimals.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PercentageRenderer extends DefaultTableCellRenderer {

    /**
     * The percent sign is quoted, so it is literal and the value is not multiplied by 100: 12.5
     * shows as "12.50%".
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00'%'");

    public PercentageRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
    }
}
