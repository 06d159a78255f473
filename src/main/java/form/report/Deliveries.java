/*
 * Shows a delivery report that can be filtered by customer, approval status and delivery-date
 * range. initComponents builds the widgets and the entity manager, and the constructor then hands
 * the table and entity manager to BaseReport. Load builds one SQL query from the filters that are
 * set and runs it through getResultSet. It loads the rows into the ResultSetTable and then assigns
 * renderers by column position, so those positions follow the SELECT list. Copy delegates to the
 * inherited clipboard helper.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import entity.Customer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

public class Deliveries extends BaseReport {

    private JButton copyButton;
    /**
     * The load handler casts this lookup's entity to Customer, so its lookup type must stay
     * Customer.
     */
    private BaseLookup customerCodeField;
    /**
     * Null in the GUI designer; at run time it is created from the "PU" persistence unit and
     * shared with BaseReport.
     */
    private EntityManager entityManager;
    private JDateChooser fromDateField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    private JComboBox statusField;
    private JDateChooser toDateField;

    public Deliveries() {
        initComponents();
        // Must run after initComponents, because the table and entity manager fields are null
        // until it has created them.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.set(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DATE, -1);
        date.set(Calendar.DATE, 1);
        fromDateField.setDate(date.getTime());
        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);
    }
    
    @SuppressWarnings({"unchecked", "Convert2Lambda"})
    private void initComponents() {
        // Beans.isDesignTime keeps the GUI builder from opening the persistence unit while it
        // renders the form.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        loadButton = new JButton();
        printButton = new JButton();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        statusField = new JComboBox();
        jLabel4 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // Clicking a header sorts the rows in the view; the base copy helper works on the view, so
        // it copies rows in their sorted order.
        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns and no rows until Load is pressed.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Receipt Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Uses the inherited display pattern; the query converts these dates with sqlDateFormat
        // instead.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N
        toDateField.setDateFormatString(dateFormat);
        
        toDateField.setName("toDateField"); // NOI18N

        // These exact strings drive the status filter: "Approved" adds status 'A', "New" adds 'N',
        // and "All" adds no condition.
        statusField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Approved", "New" }));
        statusField.setName("statusField"); // NOI18N

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        customerCodeField.setFilter(" ");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("To:");
        jLabel2.setName("jLabel2"); // NOI18N

        // Lays out two filter rows (Customer with Status, then Receipt Date From with To), the
        // button row, and the table, which takes the extra space as the frame is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateField, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                            .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(47, 47, 47)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                            .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 209, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel2)
                        .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(copyButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Links each label's height to its field's height so the two filter rows line up
        // vertically.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel3});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateField, jLabel1});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, toDateField});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel4, statusField});

        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();        
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            Customer customer = (Customer) customerCodeField.getEntity();
            if (customer != null) {
                ReportLoader.showWithdrawalSummary(fromDateField.getDate(), toDateField.getDate(), customer.getCustomerCode(), entityManager);
            } else {
                ReportLoader.showWithdrawalSummary2(fromDateField.getDate(), toDateField.getDate(), entityManager);
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Builds the report query from fixed SELECT and JOIN text plus one AND clause for each filter
     * that is set, then displays the result. The customer code is passed as a bound parameter,
     * while the dates are written into the SQL text as formatted strings.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Each quoted alias becomes a column header in the table, and the order here fixes the
        // column indices used by the renderers at the end.
        sb.append("   SELECT withdrawal.WithdrawalNo 'System #' ");
        sb.append("         ,DocumentNo 'Document #' ");
        sb.append("         ,CustomerName 'Customer' ");
        sb.append("         ,DeliveryDate 'Delivery Date' ");
        sb.append("         ,item.ItemCode 'ItemCode' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,ItemSpecs 'Specs' ");
        sb.append("         ,ReleasedQuantity 'Dispatched' ");
        sb.append("         ,ReturnQuantity 'Returned' ");
        sb.append("         ,withdrawal.ReceivedQuantity 'Received' ");
        sb.append("         ,VariancePercent 'Variance' ");
        sb.append("         ,withdrawal.Amount ");
        sb.append("         ,receipt.ReceiptNo 'OR #' ");
        // Maps receipt type 'C' to CASH and 'D' to CHECK; any other type, or a delivery with no
        // receipt, gives null.
        sb.append("         ,CASE WHEN Receipt.Type = 'C' THEN 'CASH' ");
        sb.append("               WHEN Receipt.Type = 'D' THEN 'CHECK' ");
        sb.append("               END 'Payment' ");
        sb.append("         ,ReceiptDate 'Date Paid' ");
        sb.append("         ,BankCode 'Bank' ");
        sb.append("         ,CheckNo 'Check No' ");
        sb.append("     FROM withdrawal");
        // The inner joins return only withdrawals that have a summary, a receiving record, an item
        // and a customer.
        sb.append("     JOIN withdrawalsummary");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo");
        sb.append("     JOIN receiving");
        sb.append("       ON receiving.ReceivingID = withdrawal.ReceivingID");
        sb.append("     JOIN item");
        sb.append("       ON item.ItemCode = receiving.ItemCode");
        sb.append("     JOIN customer");
        sb.append("       ON customer.CustomerCode = Withdrawalsummary.CustomerCode ");
        // A LEFT JOIN keeps unpaid withdrawals in the report, with empty receipt columns.
        sb.append("LEFT JOIN receipt");
        sb.append("       ON withdrawal.ReceiptNo = receipt.ReceiptNo ");
        // The always-true condition lets every optional filter below begin with AND, whichever of
        // them are present.
        sb.append("    WHERE 1 = 1 ");
        // Add status filter if necessary.
        if (statusField.getSelectedItem() == "Approved") {
            // Withdrawalsummary.status = 'A' marks approved deliveries, and 'N' below marks new
            // ones.
            sb.append("  AND Withdrawalsummary.status = 'A' ");
        } else if (statusField.getSelectedItem() == "New") {
            sb.append("  AND Withdrawalsummary.status = 'N' ");
        }
        // Add customer filter if necessary.
        Customer customer = (Customer) customerCodeField.getEntity();
        // Each '?' added here has a matching params entry, so the marker count and the array
        // length stay equal; with a customer chosen, params is [customerCode].
        if (customer != null) {
            sb.append("  AND Withdrawalsummary.CustomerCode = ? ");
            params.add(customer.getCustomerCode());
        }
        // Add from date filter if necessary.
        if (fromDateField.getDate() != null) {
            // Both date bounds are inclusive and compare against day-only text in yyyy-MM-dd form.
            sb.append("  AND DeliveryDate >= '").append(sqlDateFormat.format(fromDateField.getDate())).append("' ");
        }
        // Add to date filter if necessary.
        if (toDateField.getDate() != null) {
            sb.append("  AND DeliveryDate <= '").append(sqlDateFormat.format(toDateField.getDate())).append("' ");
        }
        // Render results.
        ResultSet rs = getResultSet(sb.toString(), params.toArray());
        resultTable.loadResultSet(rs);
        // Format ResultSet.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(10).setCellRenderer(percentageRenderer);
        resultTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(14).setCellRenderer(dateRenderer);
    }


}
