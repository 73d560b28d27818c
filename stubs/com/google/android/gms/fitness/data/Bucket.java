// Stand-in for play-services-fitness's Bucket (not served here): one time slice of a read and the
// aggregated data set of each type asked for.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket {
    private final long startMillis;
    private final List<DataSet> dataSets;

    public Bucket(long startMillis, List<DataSet> dataSets) {
        this.startMillis = startMillis;
        this.dataSets = dataSets;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    /** The data set of that aggregate type. */
    public DataSet getDataSet(DataType type) {
        for (DataSet dataSet : dataSets) {
            if (dataSet.getDataType() == type) {
                return dataSet;
            }
        }
        return null;
    }
}
