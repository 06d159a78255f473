/*
 * Maps a status letter to Active or Inactive for beans-binding, and back again, and gives a combo
 * model with both labels.
 */
package converter;

import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public class StatusConverter extends Converter<Character, Object> {

    @Override
    public Object convertForward(Character value) {
        if (value == null) {
            return null;
        }
        // Only 'A' and 'I' are known; entities default to 'A', shown as Active.
        switch (value) {
            case 'A':
                return "Active";
            case 'I':
                return "Inactive";
            default:
                return null;
        }
    }

    @Override
    public Character convertReverse(Object value) {
        if ("Active".equals(value)) {
            return 'A';
        } else if ("Inactive".equals(value)) {
            return 'I';
        }
        // Any other value, including null, gives null.
        return null;
    }

    public DefaultComboBoxModel getModel() {
        return new DefaultComboBoxModel(new String[] { "Active", "Inactive" });
    }
}
