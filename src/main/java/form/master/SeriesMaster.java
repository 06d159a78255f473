/*
 * Series list showing seriesCode as Code and seriesDesc as Description.
 */
package form.master;

import entity.Series;

import panel.SeriesPanel;

public class SeriesMaster extends BaseMaster {

    public SeriesMaster() {
        super(Series.class, new SeriesPanel(), "Series.findAll", "seriesCode", "Code", "seriesDesc", "Description");
    }
}
