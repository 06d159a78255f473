/*
 * Edits one Site in a Swing form by binding its code, name, company name, two address lines,
 * telephone number and status to seven controls. The constructor builds the controls and bindings
 * in initComponents, then registers the code field through addBaseEditableOnAdd and the other six
 * through addBaseEditableAlways. All bindings read and write through entityContainer, so getEntity
 * and setEntity only return or replace the Site held there and never touch the controls. Every
 * input control starts disabled, and each READ_WRITE binding copies values in both directions once
 * bindingGroup.bind runs at the end of initComponents.
 */
package panel;

import entity.Site;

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

public class SitePanel extends BasePanel {
    private JTextField address1Field;
    private JTextField address2Field;
    private JTextField companyNameField;
    /**
     * Source bean for all seven bindings; every EL path below starts from its site property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private JTextField telephoneNoField;
    /**
     * Holds the bindings so that the single bind call at the end of initComponents activates all
     * of them together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first: until it runs, the fields passed to the registration calls
     * are still null.
     */
    public SitePanel() {
        initComponents();
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(address1Field);
        addBaseEditableAlways(address2Field);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Site held by the container, the same object the bindings write edits into.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getSite();
    }

    /**
     * The cast throws ClassCastException for anything that is not a Site; null passes the cast and
     * is stored.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setSite((Site) entity);
    }

    /**
     * Creates controls, then adds one binding per Site property to the group, builds the layout
     * and binds last so no binding is missed by the bind call.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        siteCodeField = new JTextField();
        siteNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        companyNameField = new JTextField();
        address1Field = new JTextField();
        address2Field = new JTextField();
        jLabel4 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField");
        // Two-way text binding to site.siteCode. When the property is null, or the path cannot be
        // read because no Site is held, the field shows null text instead of raising an error.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField");
        // Same pattern as the code binding; the text binding for each remaining field differs only
        // in the property path and the target field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        // The combo box's items come from the inherited statusConverter, and the same converter is
        // attached to the binding below, so one object maps between the selected item and
        // site.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");
        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField");
        // Company name, both address lines and the telephone number are bound as plain text, with
        // the same null handling as the code field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        address1Field.setEnabled(false);
        address1Field.setName("address1Field");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address1}"), address1Field, BeanProperty.create("text"), "address1FieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        address2Field.setEnabled(false);
        address2Field.setName("address2Field");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address2}"), address2Field, BeanProperty.create("text"), "address2FieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel4.setText("Company Name:");
        jLabel4.setName("jLabel4");
        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField");
        // Telephone number is bound as free text; nothing here checks its format before it is
        // written to the Site.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel5.setText("Address1:");
        jLabel5.setName("jLabel5");
        jLabel7.setText("Address2:");
        jLabel7.setName("jLabel7");
        jLabel8.setText("Telephone:");
        jLabel8.setName("jLabel8");
        // GroupLayout sized against this panel; it must be installed with setLayout before the
        // groups are defined.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All seven labels share one right-aligned column, and all seven inputs share a second
        // column to its right. Status, code and name request a preferred width of 421 px and may
        // stretch without limit, so the input column widens with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel4).addComponent(jLabel5).addComponent(jLabel7).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(telephoneNoField).addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 421, Short.MAX_VALUE).addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE).addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE).addComponent(address2Field, GroupLayout.Alignment.TRAILING).addComponent(companyNameField).addComponent(address1Field, GroupLayout.Alignment.TRAILING)).addContainerGap()));
        // Seven rows, each aligning label and field on the text baseline, run top to bottom as
        // code, name, company, address1, address2, telephone, status. The gap before the status
        // row can grow to any size, so extra panel height goes there and pushes the status row to
        // the bottom edge.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(address1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(address2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addContainerGap()));
        // Activates every binding; from here the controls show the held Site's values and write
        // edits back into it.
        bindingGroup.bind();
    }
}
