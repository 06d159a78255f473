/*
 * Edits one Itemgroup in a Swing form by binding its code, description, series, inventory and
 * status properties to on-screen controls. The constructor builds every control and binding in
 * initComponents, then passes the controls to the inherited registration methods, with the code
 * field handled separately from the rest. The bindings read and write through entityContainer, so
 * getEntity and setEntity never touch the controls; they only return or replace the Itemgroup held
 * there. Every control except the inventory radio button starts disabled, and each READ_WRITE
 * binding copies values both ways once bindingGroup.bind runs at the end of initComponents.
 */
package panel;

import entity.Itemgroup;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ItemgroupPanel extends BasePanel {
    /**
     * Source bean for every binding in this panel; each EL path below starts from its itemgroup
     * property.
     */
    private EntityContainer entityContainer;
    private JRadioButton inventoryField;
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    /**
     * Collects the five bindings built in initComponents so that one bind call activates them all
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because the fields passed below are still null until it
     * creates them. Only the code field goes through addBaseEditableOnAdd; description, series,
     * inventory and status all go through addBaseEditableAlways.
     */
    public ItemgroupPanel() {
        initComponents();
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Itemgroup held by the container, which is the object the bindings write the
     * user's edits into.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItemgroup();
    }

    /**
     * The cast throws ClassCastException for any object that is not an Itemgroup, while null
     * passes the cast and is stored as is.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    /**
     * Creates the controls, wires one binding per entity property, lays everything out and calls
     * bind last, so every binding is already in the group when it is activated.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        itemGroupDescField = new JTextField();
        statusField = new JComboBox<>();
        itemGroupCodeField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        seriesCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        inventoryField = new JRadioButton();
        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField");
        // Two-way text binding: typing writes itemgroup.itemGroupDesc, and the property value is
        // shown in the field. A null property or an unreadable path, for example when no Itemgroup
        // is held, shows as null text instead of failing.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // The combo box takes its item list from the inherited statusConverter, and the same
        // converter is set on the binding below, so one object translates between the selected
        // item and the status property.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);
        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField");
        // Bound like the description, but this field goes through addBaseEditableOnAdd in the
        // constructor rather than addBaseEditableAlways.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");
        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");
        // The lookup is restricted to series records, and its entity property rather than any text
        // is bound, so seriesCode receives the object the lookup holds.
        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"), "seriesCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setText("Series:");
        jLabel3.setName("jLabel3");
        inventoryField.setText("Inventory");
        inventoryField.setName("inventoryField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selected"), "inventoryFieldSelected");
        // The selected property is a primitive boolean, so a null or unreadable source maps to
        // false instead of null; an Itemgroup with no inventory value shows the button unselected.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Code and description labels share one right-aligned column beside their fields. Below
        // them, indented 28 pixels, the series row holds its label, the lookup (preferred 226 px,
        // stretchable), a 47 px gap and the inventory button (preferred 152 px), with the status
        // row beneath.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemGroupCodeField).addComponent(itemGroupDescField))).addGroup(layout.createSequentialGroup().addGap(28, 28, 28).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE).addGap(47, 47, 47).addComponent(inventoryField, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))).addContainerGap()));
        // Rows align on text baselines, with a fixed 7 px gap before the series row; the series
        // label is held at 27 px high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(inventoryField).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Gives the inventory button and the series lookup the same height, that of the larger
        // one.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{inventoryField, seriesCodeField});
        // Activates all bindings, so from here values flow from the container into the controls
        // and back.
        bindingGroup.bind();
    }
}
