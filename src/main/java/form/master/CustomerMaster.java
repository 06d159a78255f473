/*
 * Customer list showing customerCode as Code and customerName as Name.
 */
package form.master;

import entity.Customer;

import panel.CustomerPanel;

public class CustomerMaster extends BaseMaster {

    public CustomerMaster() {
        super(Customer.class, new CustomerPanel(), "Customer.findAll", "customerCode", "Code", "customerName", "Name");
    }
}
