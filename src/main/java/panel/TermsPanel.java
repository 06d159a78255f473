/*
 * Shows one Terms record as three fields (code, name and status), each kept in step with the
 * record by a two-way binding. The constructor builds the widgets and bindings, then hands the
 * fields to the base class; every field starts disabled, so the base class decides when each may
 * be edited. setEntity puts a record into entityContainer, the bindings read and write through it,
 * and getEntity returns that same record carrying whatever the fields wrote back.
 */
package panel;

import entity.Terms;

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

public class TermsPanel extends BasePanel {
    /**
     * Source object for every binding below; the EL paths go through its terms property, so a new
     * record can be swapped in without rebuilding any binding.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private JTextField termCodeField;
    private JTextField termNameField;
    private BindingGroup bindingGroup;

    public TermsPanel() {
        // Must run first so the fields exist before they are registered; only the code field goes
        // to addBaseEditableOnAdd, the other two to addBaseEditableAlways.
        initComponents();
        addBaseEditableOnAdd(termCodeField);
        addBaseEditableAlways(termNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getTerms();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Terms fails the cast with ClassCastException; null passes it.
        entityContainer.setTerms((Terms) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        termCodeField = new JTextField();
        jLabel2 = new JLabel();
        termNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        termCodeField.setEnabled(false);
        termCodeField.setName("termCodeField");
        // READ_WRITE means text typed here is written into the record's termCode, and changes to
        // the record refresh the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termCode}"), termCodeField, BeanProperty.create("text"), "termCodeFieldText");
        // With a null value, or a path that cannot be read, the field is given null and goes blank
        // instead of keeping the previous record's text.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        termNameField.setEnabled(false);
        termNameField.setName("termNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.termName}"), termNameField, BeanProperty.create("text"), "termNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3");
        // statusConverter supplies both the combo's items and the conversion on the status
        // binding, so the choices offered and the values stored come from one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${terms.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(termNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)).addContainerGap()));
        // Each label and field share a text baseline; only the final gap stretches, so extra
        // height collects below the status row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(termNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Nothing syncs until this call, placed after every addBinding so all three bindings start
        // together.
        bindingGroup.bind();
    }
}
