/*
 * Translates a one-letter receiving-type code to its display label for beans-binding, and back
 * again. It also supplies the labels for a combo box.
 */
package converter;

import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public class ReceivingTypeConverter extends Converter<Character, Object> {

    @Override
    public Object convertForward(Character value) {
        if (value == null) {
            return null;
        }
        // 'S', 'C', 'D' and 'E' map to Stock, Gasoline, Cutting and Return; any other letter gives
        // null.
        switch (value) {
            case 'S':
                return "Stock";
            case 'C':
                return "Gasoline";
            case 'D':
                return "Cutting";
            case 'E':
                return "Return";
            default:
                return null;
        }
    }

    @Override
    public Character convertReverse(Object value) {
        if ("Stock".equals(value)) {
            return 'S';
        } else if ("Gasoline".equals(value)) {
            return 'C';
        } else if ("Cutting".equals(value)) {
            return 'D';
        } else if ("Return".equals(value)) {
            return 'E';
        }
        return null;
    }

    public DefaultComboBoxModel getModel() {
        // Lists three labels; Return converts both ways but is not offered here.
        return new DefaultComboBoxModel(new String[] { "Stock", "Gasoline", "Cutting" });
    }
}
