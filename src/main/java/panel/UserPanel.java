/*
 * Edits a User record through five fields: code, name, password, access group and status. Each
 * field is bound two ways to the record inside entityContainer, so setEntity changes what all
 * fields show and getEntity returns the record they have written into. The access group is picked
 * through a lookup component that binds a whole Usergroup-typed value rather than text. All fields
 * start disabled, and after building them the constructor registers each with the base class,
 * which enables them according to the form's mode.
 */
package panel;

import entity.User;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class UserPanel extends BasePanel {
    /**
     * Every binding's source; the paths start at its user property, so one setUser call repoints
     * all five fields.
     */
    private EntityContainer entityContainer;
    /**
     * Lookup component bound through its entity property, so it exchanges an object with the
     * record rather than a text code.
     */
    private BaseLookup groupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPasswordField passwordField;
    private JComboBox statusField;
    private JTextField userCodeField;
    private JTextField userNameField;
    private BindingGroup bindingGroup;

    public UserPanel() {
        // initComponents must come first so the fields exist; the code field alone is registered
        // through addBaseEditableOnAdd, the other four through addBaseEditableAlways.
        initComponents();
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(userNameField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for anything that is not a User; null is accepted by the cast.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        userCodeField = new JTextField();
        jLabel2 = new JLabel();
        userNameField = new JTextField();
        jLabel3 = new JLabel();
        passwordField = new JPasswordField();
        jLabel4 = new JLabel();
        groupCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField");
        // READ_WRITE keeps userCode and the field text in step in both directions.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        // When the value is null, or unreadable because no user is set, the field gets null and is
        // blanked instead of holding the previous user's code.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        userNameField.setEnabled(false);
        userNameField.setName("userNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userName}"), userNameField, BeanProperty.create("text"), "userNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setText("Password:");
        jLabel3.setName("jLabel3");
        passwordField.setEnabled(false);
        passwordField.setName("passwordField");
        // The password field is bound through its text property exactly like the plain text
        // fields, so whatever is typed is written straight into the record's password.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel4.setText("Access Group:");
        jLabel4.setName("jLabel4");
        groupCodeField.setEnabled(false);
        // Selects which kind of record the lookup offers; set before the binding so the lookup's
        // type is fixed by the time values flow into it.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField");
        // Binds the lookup's chosen entity to the record's groupCode in both directions, so
        // choosing a group stores the object itself on the user.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5");
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // statusConverter maps between the record's status and the combo's selected item; the
        // combo's items come from the same converter's model, set above.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Five labels share a right-aligned column; each field begins at 300 pixels wide and
        // stretches with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(userNameField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addComponent(statusField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)).addContainerGap()));
        // The access-group row aligns by top edge instead of baseline and gives its label a fixed
        // height of 27 pixels, unlike the other rows, which line up on text baselines.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(userNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Bindings take effect only from here, after all five have been added to the group.
        bindingGroup.bind();
    }
}
