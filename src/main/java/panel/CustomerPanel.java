/*
 * Edits one Customer through code, name, address, discount, EWT and status controls, each bound
 * two ways to the customer property of a private EntityContainer. setEntity replaces that customer
 * and the container's change event makes all bindings reload; edits flow back into the same
 * Customer object. Every control starts disabled, and BasePanel.setFormState decides which are
 * live: the code only in ADD, the rest in any state other than NORMAL.
 */
package panel;

import entity.Customer;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class CustomerPanel extends BasePanel {
    private JTextField addressField;
    private JTextField customerCodeField;
    private JTextField customerNameField;
    private JFormattedTextField discountField;
    private EntityContainer entityContainer;
    private JCheckBox ewtField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first so the controls exist before they are registered; the code is
     * the only on-add control, so an existing customer's code stays fixed outside ADD.
     */
    public CustomerPanel() {
        initComponents();
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(ewtField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the customer the container holds, with any edits made through the bound controls;
     * null before the first setEntity.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    /**
     * Only a Customer or null gets past the cast; null leaves the text fields blank and the EWT
     * box unchecked.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCustomer((Customer) entity);
    }

    /**
     * Creates the controls, their bindings and the layout; no binding updates anything until
     * bindingGroup.bind() runs at the end.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        customerCodeField = new JTextField();
        jLabel2 = new JLabel();
        customerNameField = new JTextField();
        jLabel3 = new JLabel();
        addressField = new JTextField();
        jLabel4 = new JLabel();
        discountField = new JFormattedTextField();
        ewtField = new JCheckBox();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField");
        // Each EL path starts at the container, so when setEntity swaps the customer, the field
        // tracks the new object rather than the old one.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeFieldText");
        // A null value and an unreadable path (no customer set) both reach the field as null text,
        // which shows as empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3");
        addressField.setEnabled(false);
        addressField.setName("addressField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel4.setText("Discount:");
        jLabel4.setName("jLabel4");
        // Shows the discount with grouping and two decimals, so 1234.5 reads as 1,234.50; parsed
        // input is committed as a Float.
        NumberFormatter discountFormatter = new NumberFormatter(new DecimalFormat("#,##0.00"));
        discountFormatter.setValueClass(Float.class);
        discountField.setFormatterFactory(new DefaultFormatterFactory(discountFormatter));
        discountField.setEnabled(false);
        discountField.setName("discountField");
        // Binds the formatted field's value rather than its text, so the binding passes numbers
        // and only the formatter deals with display; the value changes only when the formatter
        // accepts the typed text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.discount}"), discountField, BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        ewtField.setText("EWT");
        ewtField.setEnabled(false);
        ewtField.setName("ewtField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.ewt}"), ewtField, BeanProperty.create("selected"), "ewtFieldSelected");
        // A checkbox's selected property is a boolean, so a null or unreadable ewt maps to false
        // and shows unchecked instead of passing null.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);
        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5");
        // Items come from the same StatusConverter the binding below uses to map customer.status
        // to a selected item and back.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit right-aligned in one column; all six controls, the EWT box included, share
        // the field column at a 300-pixel preferred width that stretches with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(addressField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(discountField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(ewtField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)).addContainerGap()));
        // The EWT checkbox forms a row of its own with no label, since it carries its own text;
        // the other rows align label and field on their baseline, and the closing gap takes any
        // extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(discountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ewtField).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        bindingGroup.bind();
    }
}
