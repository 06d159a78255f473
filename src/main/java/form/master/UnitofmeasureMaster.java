/*
 * Unitofmeasure list showing unitOfMeasureCode as Code and unitOfMeasureDesc as Description.
 */
package form.master;

import entity.Unitofmeasure;

import panel.UnitofmeasurePanel;

public class UnitofmeasureMaster extends BaseMaster {

    public UnitofmeasureMaster() {
        super(Unitofmeasure.class, new UnitofmeasurePanel(), "Unitofmeasure.findAll", "unitOfMeasureCode", "Code", "unitOfMeasureDesc", "Description");
    }
}
