/*
 * Maps a withdrawal-type letter, 'D' or 'I', to the label DR or Invoice for beans-binding, and
 * back again. It also gives a combo model with both labels.
 */
package converter;

import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public class WithdrawalTypeConverter extends Converter<Character, Object> {

    @Override
    public Object convertForward(Character value) {
        if (value == null) {
            return null;
        }
        // Here 'I' means Invoice, unlike StatusConverter where it means Inactive.
        switch (value) {
            case 'D':
                return "DR";
            case 'I':
                return "Invoice";
            default:
                return null;
        }
    }

    @Override
    public Character convertReverse(Object value) {
        if ("DR".equals(value)) {
            return 'D';
        } else if ("Invoice".equals(value)) {
            return 'I';
        }
        // Any other label gives null.
        return null;
    }

    public DefaultComboBoxModel getModel() {
        return new DefaultComboBoxModel(new String[] { "DR", "Invoice" });
    }
}
