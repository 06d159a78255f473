package form.transaction;

import entity.Series;

import form.BaseForm;

import java.text.DecimalFormat;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class BaseTransaction extends BaseForm {

    protected String generateSeries(String prefix) {
        return generateSeries(baseEntityManager, prefix);
    }

    /**
     * Counts up the Series row of the prefix under a lock inside the open transaction
     * and returns the new number, e.g. "WD-000001".
     */
    public static String generateSeries(EntityManager entityManager, String prefix) {
        Series series = entityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        series.setLastNumber(series.getLastNumber() + 1);
        return prefix + new DecimalFormat("000000").format(series.getLastNumber());
    }
}
