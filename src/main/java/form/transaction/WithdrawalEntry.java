/*
 * Provides a Swing internal frame for finding, adding, editing, deleting and printing withdrawal
 * headers (Withdrawalsummary) and their detail lines (Withdrawal), where each line is taken from a
 * Receiving record. The Load button runs performFilter, which builds a JPQL query from the filter
 * panel and refills withdrawalsummaryList, the list bound to summaryTable. Selecting a header runs
 * rowSelectionChanged, which copies that header's lines into withdrawalList, the list bound to
 * withdrawalTable, while the header fields on the right mirror the selected row through bean
 * bindings. The Add RR and Remove RR handlers change both sides of the Withdrawal–Receiving and
 * Withdrawal–header links and fire numberOfItems changes, and all of this runs through the one
 * EntityManager created in initComponents. Button and column enablement is recomputed from form
 * state, header status and LoginInfo rights each time the selection or the form state changes.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.WithdrawalTypeConverter;

import editor.DoubleEditor;

import entity.Receiving;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;
import lookup.ReceivingDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

public class WithdrawalEntry extends BaseTransaction {

	private JButton addButton;
	private JButton addDetailButton;
	private BaseLookup approvedByField;
	private JDateChooser approvedDateField;
	private JButton cancelButton;
	private BaseLookup customerCodeField;
	private BaseLookup customerCodeFilter;
	private JButton deleteButton;
	private JButton deleteDetailButton;
	private JDateChooser deliveryDateField;
	private JDateChooser documentDateField;
	private JTextField documentNoFilter;
	private JButton editButton;
	/**
	 * The one EntityManager for this frame, used by both queries, the ReceivingDialog lookup,
	 * report printing, the detail handlers and performDelete, so they all share one persistence
	 * context and its current transaction.
	 */
	private EntityManager entityManager;
	private JButton filterButton;
	private JDateChooser fromDateFilter;
	private BaseLookup itemCodeFilter;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel18;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JSeparator jSeparator1;
	private JFormattedTextField numberOfItemsField;
	private BaseLookup preparedByField;
	private JButton printButton;
	private BaseLookup receivingIDFilter;
	private JTextField remarksField;
	private JButton saveButton;
	private JTable summaryTable;
	private JDateChooser toDateFilter;
	private JFormattedTextField totalAmountField;
	private JComboBox typeField;
	private JComboBox typeFilter;
	/**
	 * Holds the detail lines of the selected header, bound to withdrawalTable. rowSelectionChanged
	 * fills it with addAll, so it is a separate list from the header's own getWithdrawalList(),
	 * and every add or remove has to be applied to both.
	 */
	private List<Withdrawal> withdrawalList;
	private JTextField withdrawalNoField;
	private JLabel withdrawalNoLabel;
	/**
	 * Used only once, in initComponents, to produce the empty starting list for withdrawalList.
	 */
	private Query withdrawalQuery;
	private JTable withdrawalTable;
	/**
	 * Bound to summaryTable and handed to the base class through setBaseList, so this exact list
	 * instance must be kept: performFilter clears and refills it rather than assigning a new list,
	 * which would leave the table bound to the old one.
	 */
	private List<Withdrawalsummary> withdrawalsummaryList;
	/**
	 * Replaced with a new query on every performFilter call; the initial value only seeds an empty
	 * list.
	 */
	private Query withdrawalsummaryQuery;
	/**
	 * Collects every binding built in initComponents; bindingGroup.bind() at the end of
	 * initComponents activates the ones not already bound on their own.
	 */
	private BindingGroup bindingGroup;

	/**
	 * Builds the components first, because every setBase and addBase call below hands over a
	 * component or list that initComponents creates.
	 */
	public WithdrawalEntry() {
		initComponents();
		
		// Registers the filter button, header table, header list, entity class, entity manager and
		// binding group with the base class, which works on these references instead of on this
		// class's fields.
		setBaseFilterButton(filterButton);
		setBaseTable(summaryTable);
		setBaseList(withdrawalsummaryList);
		setBaseClass(Withdrawalsummary.class);
		setBaseEntityManager(entityManager);
		setBaseBindingGroup(bindingGroup);
		
		// The five main action buttons are given to the base class; this class itself only adds
		// listeners to the Add RR, Remove RR and Print buttons.
		setBaseAddButton(addButton);
		setBaseSaveButton(saveButton);
		setBaseCancelButton(cancelButton);
		setBaseEditButton(editButton);
		setBaseDeleteButton(deleteButton);
		
		// The prepared-by, approved-by, approved-date, withdrawal number and total fields are left
		// out of this list, and they stay disabled as set in initComponents.
		addBaseEditableAlways(typeField);
		addBaseEditableAlways(customerCodeField);
		addBaseEditableAlways(documentDateField);
		addBaseEditableAlways(deliveryDateField);
		addBaseEditableAlways(remarksField);
		addBaseEditableAlways(addDetailButton);
		addBaseEditableAlways(deleteDetailButton);
		
		setFieldProperties(fromDateFilter);
		setFieldProperties(toDateFilter);
		
		// Appends "All" after the converter's type items and selects it, so a fresh form filters
		// on no type; performFilter checks for this exact literal.
		typeFilter.addItem("All");
		typeFilter.setSelectedItem("All");
	}

	/**
	 * Creates the persistence objects and components, binds the header fields to the selected
	 * summaryTable row, attaches the detail-table editors and renderers, lays out the three areas,
	 * then activates the bindings and packs the frame.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		bindingGroup = new BindingGroup();
		
		// When Beans.isDesignTime() is true no persistence unit is opened, and each list falls
		// back to an empty list so a GUI builder can render the form. At run time every new frame
		// builds its own factory from unit "PU".
		entityManager = java.beans.Beans.isDesignTime()? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
		// The WHERE 0 = 1 condition matches no rows, so this yields an empty result list that
		// observableList can wrap; real headers arrive only through performFilter.
		withdrawalsummaryQuery = java.beans.Beans.isDesignTime()? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
		withdrawalsummaryList = java.beans.Beans.isDesignTime()? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
		// Same empty-query trick for the detail list; it is refilled per selection in
		// rowSelectionChanged.
		withdrawalQuery = java.beans.Beans.isDesignTime()? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
		withdrawalList = java.beans.Beans.isDesignTime()? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
		jScrollPane1 = new JScrollPane();
		summaryTable = new JTable();
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		saveButton = new JButton();
		jLabel5 = new JLabel();
		preparedByField = new BaseLookup();
		addDetailButton = new JButton();
		withdrawalNoField = new JTextField();
		documentDateField = new JDateChooser();
		approvedDateField = new JDateChooser();
		editButton = new JButton();
		addButton = new JButton();
		withdrawalNoLabel = new JLabel();
		jScrollPane2 = new JScrollPane();
		withdrawalTable = new JTable();
		deleteDetailButton = new JButton();
		jLabel4 = new JLabel();
		approvedByField = new BaseLookup();
		jLabel11 = new JLabel();
		jSeparator1 = new JSeparator();
		customerCodeField = new BaseLookup();
		jLabel12 = new JLabel();
		deliveryDateField = new JDateChooser();
		jLabel13 = new JLabel();
		totalAmountField = new JFormattedTextField();
		numberOfItemsField = new JFormattedTextField();
		jLabel8 = new JLabel();
		jLabel9 = new JLabel();
		cancelButton = new JButton();
		typeField = new JComboBox<>();
		jLabel3 = new JLabel();
		deleteButton = new JButton();
		remarksField = new JTextField();
		jLabel1 = new JLabel();
		printButton = new JButton();
		jPanel2 = new JPanel();
		jLabel14 = new JLabel();
		toDateFilter = new JDateChooser();
		customerCodeFilter = new BaseLookup();
		receivingIDFilter = new BaseLookup();
		jLabel16 = new JLabel();
		jLabel10 = new JLabel();
		jLabel15 = new JLabel();
		itemCodeFilter = new BaseLookup();
		fromDateFilter = new JDateChooser();
		jLabel6 = new JLabel();
		filterButton = new JButton();
		jLabel17 = new JLabel();
		documentNoFilter = new JTextField();
		jLabel18 = new JLabel();
		typeFilter = new JComboBox<>();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setPreferredSize(new java.awt.Dimension(1100, 600));

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		summaryTable.setAutoCreateRowSorter(true);
		summaryTable.setName("summaryTable"); // NOI18N

		// The header table binding is READ_WRITE over withdrawalsummaryList, but each column is
		// marked not editable, so header values are changed through the bound fields on the right
		// and not in the grid.
		org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
		org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
		columnBinding.setColumnName("Withdrawal No");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
		columnBinding.setColumnName("Customer Code");
		columnBinding.setColumnClass(entity.Customer.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
		columnBinding.setColumnName("Delivery Date");
		columnBinding.setColumnClass(java.util.Date.class);
		columnBinding.setEditable(false);
		bindingGroup.addBinding(jTableBinding);
		jTableBinding.bind();
		jScrollPane1.setViewportView(summaryTable);
		// Column indices follow the order of addColumnBinding above: 0 Withdrawal No, 1 Customer
		// Code, 2 Delivery Date. Inserting a column before these would make the width and date
		// renderer land on the wrong column.
		summaryTable.getColumnModel().getColumn(1).setPreferredWidth(280);
		summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Customer:");
		jLabel2.setName("jLabel2"); // NOI18N

		saveButton.setMnemonic('S');
		saveButton.setText("Save");
		saveButton.setName("saveButton"); // NOI18N

		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Approved Date:");
		jLabel5.setName("jLabel5"); // NOI18N

		preparedByField.setEnabled(false);
		preparedByField.setLookupType(BaseLookup.LookupType.User);
		preparedByField.setName("preparedByField"); // NOI18N

		// Each header field uses this same pattern: a READ_WRITE binding from summaryTable's
		// selectedElement property to the field, so editing the field writes back into the
		// selected Withdrawalsummary. Both the null value and the unreadable case (no row
		// selected) display as null.
		org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		addDetailButton.setMnemonic('t');
		addDetailButton.setText("Add RR");
		addDetailButton.setName("addDetailButton"); // NOI18N
		addDetailButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addDetailButtonActionPerformed(evt);
			}
		});

		withdrawalNoField.setEnabled(false);
		withdrawalNoField.setName("withdrawalNoField"); // NOI18N

		// The withdrawal number is shown but never typed in; customSave fills it for new records.
		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		documentDateField.setDateFormatString(dateFormat);
		documentDateField.setEnabled(false);
		documentDateField.setName("documentDateField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		approvedDateField.setDateFormatString(dateFormat);
		approvedDateField.setEnabled(false);
		approvedDateField.setName("approvedDateField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		editButton.setMnemonic('E');
		editButton.setText("Edit");
		editButton.setName("editButton"); // NOI18N

		addButton.setMnemonic('A');
		addButton.setText("Add");
		addButton.setName("addButton"); // NOI18N

		withdrawalNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		withdrawalNoLabel.setText("Withdrawal No:");
		withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

		jScrollPane2.setName("jScrollPane2"); // NOI18N

		withdrawalTable.setAutoCreateRowSorter(true);
		withdrawalTable.setName("withdrawalTable"); // NOI18N
		withdrawalTable.setRowHeight(20);

		// The detail binding reads its first three columns through the linked Receiving
		// (receivingID) and the last three from the Withdrawal itself, so a line with no
		// receivingID would show nothing in the first three.
		jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "receivingTableElements");
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.receivingNo.receivingNo}"));
		columnBinding.setColumnName("PO #");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.itemCode}"));
		columnBinding.setColumnName("Item");
		columnBinding.setColumnClass(entity.Item.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.available}"));
		columnBinding.setColumnName("Available");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
		columnBinding.setColumnName("Issued");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
		columnBinding.setColumnName("Price");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
		columnBinding.setColumnName("Amount");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		bindingGroup.addBinding(jTableBinding);
		jTableBinding.bind();
		jScrollPane2.setViewportView(withdrawalTable);
		// Detail columns in binding order are 0 PO #, 1 Item, 2 Available, 3 Issued, 4 Price, 5
		// Amount. The handlers below call setColumnSelectionInterval(3, 3) to land on Issued, so
		// reordering these bindings changes which cell gets focus.
		withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		// Issued is edited and shown with the whole-number pattern "#,##0", while Price and Amount
		// use two decimals, for example 1234.5 shows as 1,234.50.
		withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0"));
		withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
		withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(50);
		withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
		withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
		withdrawalTable.getColumnModel().getColumn(5).setPreferredWidth(50);
		withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
		withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);

		deleteDetailButton.setText("Remove RR");
		deleteDetailButton.setName("deleteDetailButton"); // NOI18N
		deleteDetailButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteDetailButtonActionPerformed(evt);
			}
		});

		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Approved By:");
		jLabel4.setName("jLabel4"); // NOI18N

		approvedByField.setEnabled(false);
		approvedByField.setLookupType(BaseLookup.LookupType.User);
		approvedByField.setName("approvedByField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("Delivery Date:");
		jLabel11.setName("jLabel11"); // NOI18N

		jSeparator1.setName("jSeparator1"); // NOI18N

		// The customer lookup filters on the Customer lookup type and is bound below to the
		// selected header's customerCode.
		customerCodeField.setFilter("");
		customerCodeField.setEnabled(false);
		customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
		customerCodeField.setName("customerCodeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel12.setText("Document Date:");
		jLabel12.setName("jLabel12"); // NOI18N

		deliveryDateField.setDateFormatString(dateFormat);
		deliveryDateField.setEnabled(false);
		deliveryDateField.setName("deliveryDateField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Prepared By:");
		jLabel13.setName("jLabel13"); // NOI18N

		totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
		totalAmountField.setEnabled(false);
		totalAmountField.setName("totalAmountField"); // NOI18N

		// Total amount and number of items use READ bindings only: they are values the header
		// exposes, and the numberOfItems property change fired in the detail handlers is what
		// refreshes the number of items field.
		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
		numberOfItemsField.setEnabled(false);
		numberOfItemsField.setName("numberOfItemsField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel8.setText("No. of Items:");
		jLabel8.setName("jLabel8"); // NOI18N

		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Total Amount:");
		jLabel9.setName("jLabel9"); // NOI18N

		cancelButton.setText("Cancel");
		cancelButton.setName("cancelButton"); // NOI18N

		// The same WithdrawalTypeConverter supplies the combo items and, in the binding below,
		// converts between the stored type and the item shown; performFilter uses its
		// convertReverse for the type filter.
		typeField.setModel(new WithdrawalTypeConverter().getModel());
		typeField.setEnabled(false);
		typeField.setName("typeField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.type}"), typeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new WithdrawalTypeConverter());
		bindingGroup.addBinding(binding);

		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Type:");
		jLabel3.setName("jLabel3"); // NOI18N

		deleteButton.setText("Delete");
		deleteButton.setName("deleteButton"); // NOI18N

		remarksField.setEnabled(false);
		remarksField.setName("remarksField"); // NOI18N

		binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding);

		jLabel1.setText("Remarks:");
		jLabel1.setName("jLabel1"); // NOI18N

		printButton.setMnemonic('P');
		printButton.setText("Print");
		printButton.setName("printButton"); // NOI18N
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				printButtonActionPerformed(evt);
			}
		});

		// Arranges the header panel as a grid of labels and fields, then the main action buttons,
		// a separator, the detail table, and the Add RR and Remove RR buttons at the bottom right.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addGap(6, 6, 6)
					.addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
					.addContainerGap(7, Short.MAX_VALUE))
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)
					.addGap(7, 7, 7))
				.addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
							.addComponent(addDetailButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(deleteDetailButton))
						.addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
							.addComponent(addButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(editButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(saveButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(deleteButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(cancelButton)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(printButton)))
					.addGap(6, 6, 6))
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(jLabel13, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabel4, Alignment.TRAILING)
						.addComponent(jLabel2, Alignment.TRAILING)
						.addComponent(jLabel3, Alignment.TRAILING)
						.addComponent(withdrawalNoLabel, Alignment.TRAILING)
						.addComponent(jLabel1, Alignment.TRAILING))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(remarksField, Alignment.TRAILING)
						.addGroup(jPanel1Layout.createSequentialGroup()
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(withdrawalNoField, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createSequentialGroup()
									.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
										.addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
										.addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
										.addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
										.addComponent(typeField, 0, 307, Short.MAX_VALUE))
									.addGap(1, 1, 1)))
							.addGap(18, 18, 18)
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
								.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
									.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
										.addComponent(jLabel12)
										.addComponent(jLabel8)
										.addComponent(jLabel11))
									.addGroup(jPanel1Layout.createSequentialGroup()
										.addGap(14, 14, 14)
										.addComponent(jLabel9)))
								.addComponent(jLabel5))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(totalAmountField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
								.addComponent(approvedDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
								.addComponent(deliveryDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
								.addComponent(numberOfItemsField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
								.addComponent(documentDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// Forces the five right-hand fields to one width, and then the five left-hand labels to
		// one width, so the two columns line up.
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {approvedDateField, deliveryDateField, documentDateField, numberOfItemsField, totalAmountField});
		jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel13, jLabel2, jLabel3, jLabel4, withdrawalNoLabel});
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
							.addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel12)
							.addComponent(withdrawalNoLabel))
						.addGroup(jPanel1Layout.createSequentialGroup()
							.addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel8)
								.addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel3))))
					.addGap(6, 6, 6)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
						.addGroup(jPanel1Layout.createSequentialGroup()
							.addComponent(jLabel11)
							.addGap(2, 2, 2))
						.addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGroup(jPanel1Layout.createSequentialGroup()
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
								.addComponent(jLabel2)
								.addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGap(1, 1, 1)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel5)
						.addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(jLabel4)
						.addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
							.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel9))
							.addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel1))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(addButton)
						.addComponent(saveButton)
						.addComponent(cancelButton)
						.addComponent(editButton)
						.addComponent(deleteButton)
						.addComponent(printButton))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(deleteDetailButton)
						.addComponent(addDetailButton))
					.addContainerGap())
		);
		// Vertical size links keep each label the same height as the field beside it across the
		// mixed BASELINE and TRAILING groups.
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, jLabel8, numberOfItemsField});
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, jLabel5, preparedByField});
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});
		jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, totalAmountField});

		jPanel2.setName("jPanel2"); // NOI18N

		jLabel14.setText("RR #:");
		jLabel14.setName("jLabel14"); // NOI18N

		toDateFilter.setDateFormatString(dateFormat);
		toDateFilter.setName("toDateFilter"); // NOI18N

		customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
		customerCodeFilter.setName("customerCodeFilter"); // NOI18N

		receivingIDFilter.setLookupType(BaseLookup.LookupType.Receiving);
		receivingIDFilter.setName("receivingIDFilter"); // NOI18N

		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("To:");
		jLabel16.setName("jLabel16"); // NOI18N

		jLabel10.setText("Item:");
		jLabel10.setName("jLabel10"); // NOI18N

		jLabel15.setText("Date:");
		jLabel15.setName("jLabel15"); // NOI18N

		itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
		itemCodeFilter.setName("itemCodeFilter"); // NOI18N

		fromDateFilter.setDateFormatString(dateFormat);
		fromDateFilter.setName("fromDateFilter"); // NOI18N

		jLabel6.setText("Customer:");
		jLabel6.setName("jLabel6"); // NOI18N

		filterButton.setMnemonic('L');
		filterButton.setText("Load");
		filterButton.setName("filterButton"); // NOI18N

		jLabel17.setText("Doc #:");
		jLabel17.setName("jLabel17"); // NOI18N

		documentNoFilter.setName("documentNoFilter"); // NOI18N

		jLabel18.setText("Type:");
		jLabel18.setName("jLabel18"); // NOI18N

		typeFilter.setModel(new WithdrawalTypeConverter().getModel());
		typeFilter.setName("typeFilter"); // NOI18N

		// Lays out the filter panel as two columns of label and control pairs, with the Load
		// button under the To date.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(jLabel14)
						.addComponent(jLabel15)
						.addComponent(jLabel17)
						.addComponent(jLabel6))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(customerCodeFilter, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
						.addComponent(receivingIDFilter, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
						.addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
						.addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(jLabel18)
						.addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
							.addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(jLabel10)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(typeFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(filterButton, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(itemCodeFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
						.addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Gives every filter control the same width, so the 143-pixel preferred width set on the
		// left column also applies to the right column.
		jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {customerCodeFilter, documentNoFilter, filterButton, fromDateFilter, itemCodeFilter, receivingIDFilter, toDateFilter, typeFilter});
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel6)
						.addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
							.addComponent(jLabel18)
							.addComponent(typeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup()
							.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel10))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(jPanel2Layout.createSequentialGroup()
									.addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(jLabel16)))
						.addGroup(jPanel2Layout.createSequentialGroup()
							.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel14)
								.addComponent(receivingIDFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel15)
								.addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap())
		);
		jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});
		jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemCodeFilter, jLabel10});
		jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, receivingIDFilter});
		jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});
		jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

		// Puts the filter panel above the header table on the left and the header detail panel on
		// the right, which grows with the frame.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
						.addGroup(layout.createSequentialGroup()
							.addGap(6, 6, 6)
							.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
					.addContainerGap())
				.addComponent(jPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
		);

		// Activates every binding added to the group; the two table bindings were already bound on
		// their own, so this mainly starts the field bindings, and it must run after the last
		// addBinding.
		bindingGroup.bind();

		// Sizes the frame from its layout, starting from the 1100 by 600 preferred size set above.
		pack();
	}

	/**
	 * Lets the user pick one Receiving record not already on this header, then adds a new
	 * Withdrawal line for it and keeps the header, the receiving and withdrawalList in step.
	 */
	private void addDetailButtonActionPerformed(ActionEvent evt) {
		// Builds an exclusion clause from the receiving IDs already listed. For lines with IDs 12
		// and 15 the text is "AND ReceivingID <> 12 AND ReceivingID <> 15 ", and with no lines it
		// stays empty.
		StringBuilder filter = new StringBuilder();
		
		for (int i = 0; i < withdrawalList.size(); i++) {
			filter.append("AND ReceivingID <> ").append(withdrawalList.get(i).getReceivingID().getReceivingID().toString()).append(" ");
		}
		
		// The header is read before the dialog opens so the new line is attached to the header
		// that was selected when the button was pressed.
		Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
		
		ReceivingDialog receivingDialog = new ReceivingDialog(getMainMDI(), filter.toString(), getBaseEntityManager());
		// Puts the dialog's right edge on the button's right edge and its bottom 5 pixels above
		// the button. For a button at (900, 500) and 80 wide, and a 400 by 300 dialog, the dialog
		// lands at (580, 195).
		Point p = addDetailButton.getLocationOnScreen();
		p.move(p.x - receivingDialog.getWidth() + addDetailButton.getWidth(), p.y - receivingDialog.getHeight() - 5);
		receivingDialog.setLocation(p);
		// Loads the dialog's rows before showing it; getPrimaryKey is read once setVisible
		// returns, and a null key skips the rest.
		receivingDialog.loadData();
		receivingDialog.setVisible(true);

		if (receivingDialog.getPrimaryKey() != null) {
			try {
				// Reads the Receiving with a PESSIMISTIC_READ lock, which JPA allows only inside
				// an active transaction. If the lock cannot be taken the exception goes to the
				// catch below, before any line has been added.
				Receiving receiving = entityManager.find(Receiving.class, receivingDialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
				Withdrawal withdrawal = new Withdrawal();
				withdrawal.setWithdrawalNo(withdrawalsummary);

				// Reads the count before adding so the property change carries both old and new
				// values; without the event the READ-only number of items field would not refresh.
				int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
				withdrawalsummary.getWithdrawalList().add(withdrawal);
				withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

				// The price is copied from the Receiving when the line is added, so later changes
				// to the receiving price do not reach this line.
				withdrawal.setReceivingID(receiving);
				withdrawal.setPrice(receiving.getPrice());

				// Adds the line to the receiving side as well, so both ends of the link hold it
				// before anything is flushed.
				receiving.getWithdrawalList().add(withdrawal);

				// withdrawalList is a copy of the header's list, so the new line has to be added
				// here too for the detail table to show it.
				withdrawalList.add(withdrawal);

				// Selects the new last row and moves focus to column 3 (Issued) so the quantity
				// can be typed straight away.
				selectRow(withdrawalTable, withdrawalList.size() - 1);
				withdrawalTable.requestFocusInWindow();
				withdrawalTable.setColumnSelectionInterval(3, 3);
			} catch (Exception e) {
				// Every exception here is reported as a record in use by another user, whatever
				// its cause.
				JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");

				// Rolling back detaches every managed entity, so a new transaction is begun and
				// the header and each detail line are merged back, and the managed copies returned
				// by merge replace the detached ones in both bound lists.
				entityManager.getTransaction().rollback();
				entityManager.getTransaction().begin();
				// This relies on fetchEntityFromList returning the same object that sits in
				// withdrawalsummaryList, so that indexOf finds its position.
				withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));

				for (int i = 0; i < withdrawalList.size(); i++) {
					withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
				}
			}
		}
	}

	/**
	 * Removes the selected detail line unless it is the only one left or another document depends
	 * on it.
	 */
	private void deleteDetailButtonActionPerformed(ActionEvent evt) {
		// A header must keep at least one line; for example, with a single row the message appears
		// and nothing is removed, and zero rows hits the same branch.
		if (withdrawalTable.getRowCount() <= 1) {
			JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
		} else {
			// The table sorts its rows, so the view row is converted to the model index before
			// reading withdrawalList.
			Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));

			// A line linked to a payment receipt, or to a return, is kept and the blocking
			// document number is shown.
			if (withdrawal.getReceiptNo() != null) {
				JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawal.getReceiptNo().getReceiptNo());
			} else if (withdrawal.getReturnNo() != null) {
				JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of return #: " + withdrawal.getReturnNo().getReturnNo());
			} else {
				// The line is taken off the receiving's list before recomputeIssuedQuantity runs,
				// so the recount no longer includes this line.
				withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
				withdrawal.getReceivingID().recomputeIssuedQuantity();
				withdrawalList.remove(withdrawal);
				// Marks the line for deletion in the persistence context; nothing here commits, so
				// the delete lasts only if the current transaction is later committed.
				entityManager.remove(withdrawal);

				Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
				// Same old and new count pattern as in addDetailButtonActionPerformed, so the
				// number of items field follows the removal.
				int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
				withdrawalsummary.getWithdrawalList().remove(withdrawal);
				withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

				// Selects the new last row and returns focus to the Issued column.
				selectRow(withdrawalTable, withdrawalList.size() - 1);
				withdrawalTable.requestFocusInWindow();
				withdrawalTable.setColumnSelectionInterval(3, 3);
			}
		}
	}

	/**
	 * Opens the report for the selected header's withdrawal number through ReportLoader; any of
	 * the three checked exceptions is shown as a message and the form stays as it was.
	 */
	private void printButtonActionPerformed(ActionEvent evt) {
		try {
			ReportLoader.showReceivingReport(((Withdrawalsummary) fetchEntityFromList()).getWithdrawalNo(), entityManager);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		} catch (JRException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		} catch (InterruptedException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}

	/**
	 * Always allows delete; the dependency checks live in performDelete instead.
	 */
	@Override
	protected boolean canDelete() {
		return true;
	}

	/**
	 * Always allows save, so the base class gets no extra validation from this form.
	 */
	@Override
	protected boolean canSave() {
		return true;
	}

	/**
	 * Runs whenever the header selection changes and rebuilds the detail list before the base
	 * class handles the change.
	 */
	@Override
	protected void rowSelectionChanged() {
		// Clearing first means a selection that ends with no row leaves the detail table empty.
		withdrawalList.clear();

		if (summaryTable.getSelectedRow() != -1) {
			// Copies the header's lines into the bound list; later edits to one list do not change
			// the other.
			withdrawalList.addAll(((Withdrawalsummary) fetchEntityFromList()).getWithdrawalList());

			// Selecting the first detail row matters because updateButtonState checks
			// withdrawalTable's selection, not summaryTable's. A header with no lines therefore
			// leaves Print and Edit disabled.
			if (!withdrawalList.isEmpty()) {
				withdrawalTable.setRowSelectionInterval(0, 0);
				withdrawalTable.scrollRectToVisible(withdrawalTable.getCellRect(0, 0, true));
			}

			updateButtonState();
		}

		// The base class is called last, so it sees the detail list already filled.
		super.rowSelectionChanged();
	}

	/**
	 * Starts from a default of Print and Edit disabled with the Issued and Price columns enabled,
	 * then changes that only in NORMAL state with a detail row selected.
	 */
	private void updateButtonState() {
		printButton.setEnabled(false);

		editButton.setEnabled(false);

		enableColumn(withdrawalTable, "Issued", true);
		enableColumn(withdrawalTable, "Price", true);

		if (withdrawalTable.getSelectedRow() != -1) {
			Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

			// Outside NORMAL state, such as while adding or editing, Print and Edit stay disabled
			// and the Issued and Price columns stay editable.
			if (formState == BaseForm.FormState.NORMAL) {
				// Rights are looked up as the form title plus a suffix, so renaming the form title
				// changes which rights apply.
				if (LoginInfo.hasRights(baseTitle + " - Print")) {
					printButton.setEnabled(true);
				}
				// Status 'N' needs the "Edit" right and status 'A' needs "Edit Approved". Any
				// other status, such as the 'C' set by performDelete, keeps Edit disabled.
				if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
					editButton.setEnabled(true);
				}
				if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
					editButton.setEnabled(true);
				}

				// In NORMAL state the detail quantities and prices are read-only.
				enableColumn(withdrawalTable, "Issued", false);
				enableColumn(withdrawalTable, "Price", false);
			}
		}
	}

	/**
	 * Saves the selected detail row before the base edit runs and selects that row again
	 * afterwards, so the user stays on the same line.
	 */
	@Override
	protected void performEdit(ActionEvent evt) {
		int row = withdrawalTable.getSelectedRow();
		super.performEdit(evt);
		selectRow(withdrawalTable, row);
	}

	/**
	 * Only a new record gets a number; generateSeries is given the "WD-" prefix, and edits keep
	 * the existing number.
	 */
	@Override
	protected void customSave() {
		if (formState == BaseForm.FormState.ADD) {
			((Withdrawalsummary) fetchEntityFromList()).setWithdrawalNo(generateSeries("WD-"));
		}
	}

	/**
	 * Rebuilds the header list from the filter controls, adding a condition only for each filter
	 * that has a value.
	 */
	@Override
	protected void performFilter(ActionEvent evt) {
		// Clears rather than replaces the bound list, so summaryTable and the base class keep
		// pointing at the same list.
		withdrawalsummaryList.clear();

		HashMap param = new HashMap();

		StringBuilder query = new StringBuilder();
		// The query starts from Withdrawal lines and joins to their header, so a header with no
		// lines is never returned. DISTINCT collapses the copies a header would otherwise get for
		// each matching line.
		query.append(" SELECT DISTINCT withdrawalsummary ");
		query.append("   FROM Withdrawal withdrawal ");
		query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
		// Headers of type 'S' are always left out, while headers with no type are kept.
		query.append("  WHERE (withdrawalsummary.type IS NULL OR withdrawalsummary.type <> 'S') ");

		// This compares references, so it matches only when the selected item is the same "All"
		// literal added in the constructor; Java interns string literals, so that item qualifies.
		if (typeFilter.getSelectedItem() != "All") {
			query.append("AND withdrawalsummary.type = :type ");
			// convertReverse turns the displayed type item back into the stored value compared in
			// the query.
			param.put("type", new WithdrawalTypeConverter().convertReverse(typeFilter.getSelectedItem()));
		}

		if (customerCodeFilter.getEntity() != null) {
			query.append("AND withdrawalsummary.customerCode = :customer ");
			param.put("customer", customerCodeFilter.getEntity());
		}
		// The item and receiving filters test the lines, so a header appears when at least one of
		// its lines matches.
		if (itemCodeFilter.getEntity() != null) {
			query.append("AND withdrawal.receivingID.itemCode = :item ");
			param.put("item", itemCodeFilter.getEntity());
		}
		if (receivingIDFilter.getEntity() != null) {
			query.append("AND withdrawal.receivingID = :receiving ");
			param.put("receiving", receivingIDFilter.getEntity());
		}
		// The text is wrapped in % signs for a contains match against either number; for example
		// "12" becomes "%12%" and matches "WD-0012".
		if (!documentNoFilter.getText().isEmpty()) {
			query.append("AND (withdrawalsummary.withdrawalNo LIKE :documentNo OR withdrawalsummary.documentNo LIKE :documentNo) ");
			param.put("documentNo", "%" + documentNoFilter.getText() + "%");
		}
		// Both date bounds are inclusive and apply to the delivery date only, not to the document
		// date.
		if (fromDateFilter.getDate() != null) {
			query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
			param.put("fromDate", fromDateFilter.getDate());
		}
		if (toDateFilter.getDate() != null) {
			query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
			param.put("toDate", toDateFilter.getDate());
		}

		// The query can only be created once the text is complete, so the parameters are collected
		// in the map first and set afterwards.
		withdrawalsummaryQuery = entityManager.createQuery(query.toString());

		Iterator<String> keys = param.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			withdrawalsummaryQuery.setParameter(key, param.get(key));
		}
		// Adding the results to the bound list refreshes summaryTable.
		withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
	}

	/**
	 * The base class applies the new state first; updateButtonState then sets Print and Edit and
	 * the detail columns from scratch, so its rules decide those controls in every form state.
	 */
	@Override
	protected void setFormState(BaseForm.FormState formState) {
		super.setFormState(formState);
		updateButtonState();

	}

	/**
	 * Deletes every line of the selected header and marks the header with status 'C' in a single
	 * transaction that this method begins and ends itself.
	 */
	@Override
	protected void performDelete(ActionEvent evt) {
		if (summaryTable.getSelectedRow() == -1) {
			JOptionPane.showMessageDialog(this, "No record selected to delete.");
		} else {
			try {
				entityManager.getTransaction().begin();

				// The header is refreshed and locked inside the new transaction before any check,
				// so the checks and removals work on current data.
				Withdrawalsummary withdrawalsummary = (Withdrawalsummary) refreshAndLockEntity();

				// Any line tied to a receipt or a return cancels the whole delete: the transaction
				// is rolled back and nothing is changed.
				for (int i = 0; i < withdrawalList.size(); i++) {
					if (withdrawalList.get(i).getReceiptNo() != null) {
						JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalList.get(i).getReceiptNo().getReceiptNo());
						entityManager.getTransaction().rollback();
						return;
					}
					if (withdrawalList.get(i).getReturnNo() != null) {
						JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of return #: " + withdrawalList.get(i).getReturnNo().getReturnNo());
						entityManager.getTransaction().rollback();
						return;
					}
				}

				if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
					// Always takes the element at index 0 because each pass removes it from
					// withdrawalList; an index loop counting upward would skip every other line.
					while (!withdrawalList.isEmpty()) {
						Withdrawal withdrawal = withdrawalList.get(0);
						// Each line is removed from its receiving's list before that receiving
						// recomputes its issued quantity, then deleted and removed from the
						// header's list.
						withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
						withdrawal.getReceivingID().recomputeIssuedQuantity();
						withdrawalList.remove(withdrawal);
						entityManager.remove(withdrawal);
						withdrawalsummary.getWithdrawalList().remove(withdrawal);
					}

					// The header row itself is not deleted; it is updated and given status 'C'.
					// With no lines left, it drops out of the next Load because performFilter
					// starts from Withdrawal rows.
					withdrawalsummary.update();
					withdrawalsummary.setStatus('C');

					entityManager.getTransaction().commit();
					JOptionPane.showMessageDialog(this, "Record deleted.");
				} else {
					// Answering No rolls back, which also releases the lock taken by
					// refreshAndLockEntity.
					entityManager.getTransaction().rollback();
				}
			} catch (Exception e) {
				// Any failure, including one during commit, shows the exception message and rolls
				// back the transaction this method began.
				JOptionPane.showMessageDialog(this, e.getMessage());
				entityManager.getTransaction().rollback();
			}
		}
	}
}
