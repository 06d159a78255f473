/*
 * Edits one Bank through code, name and status fields, each bound two ways to the bank property of
 * a private EntityContainer. setEntity swaps that bank, and the container's change event makes
 * every binding reload the fields; edits in the fields write straight back into the same Bank
 * object. All fields start disabled, and BasePanel.setFormState later enables them: the code only
 * while adding, name and status in any state other than NORMAL.
 */
package panel;

import entity.Bank;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class BankPanel extends BasePanel {
    private JTextField bankCodeField;
    private JTextField bankNameField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first so the fields exist before they are registered; only the
     * code is on-add, so an existing bank's code cannot be edited outside ADD.
     */
    public BankPanel() {
        initComponents();
        addBaseEditableOnAdd(bankCodeField);
        addBaseEditableAlways(bankNameField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the bank the container holds, with any edits made through the bound fields; null
     * until setEntity is first called.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getBank();
    }

    /**
     * The cast accepts only a Bank or null; null makes the bindings blank every field.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setBank((Bank) entity);
    }

    /**
     * Builds the bound controls and the layout; no binding does anything until bindingGroup.bind()
     * runs as the last step.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        bankCodeField = new JTextField();
        jLabel2 = new JLabel();
        bankNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        bankCodeField.setEnabled(false);
        bankCodeField.setName("bankCodeField");
        // The EL path starts at the container, so after setEntity swaps the bank, this field
        // follows the new object and its edits go into that object.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankCode}"), bankCodeField, BeanProperty.create("text"), "bankCodeFieldText");
        // A null code and an unreadable path (no bank set) both reach the field as null text,
        // which shows as empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        bankNameField.setEnabled(false);
        bankNameField.setName("bankNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankName}"), bankNameField, BeanProperty.create("text"), "bankNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3");
        // The combo's items come from the same StatusConverter the binding below uses to map
        // bank.status to a selected item and back, so the two stay in step.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form one right-aligned column; each field prefers 300 pixels of width and
        // stretches as the panel grows wider.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(bankCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(bankNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)).addContainerGap()));
        // Each row aligns label and field on their baseline; the closing gap can grow, so any
        // extra height collects below the status row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bankCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        bindingGroup.bind();
    }
}
