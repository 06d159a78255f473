/*
 * Supplier list showing supplierCode as Code and supplierName as Name.
 */
package form.master;

import entity.Supplier;

import panel.SupplierPanel;

public class SupplierMaster extends BaseMaster {

    public SupplierMaster() {
        super(Supplier.class, new SupplierPanel(), "Supplier.findAll", "supplierCode", "Code", "supplierName", "Name");
    }
}
