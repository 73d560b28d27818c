// Stand-in for play-services-fitness's DataReadRequest (not served here): the aggregates asked
// for, the time range and the bucket length, as the Builder sets them.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    public final List<DataType> aggregates;
    public final long startMillis;
    public final long endMillis;
    public final long bucketMillis;

    private DataReadRequest(Builder builder) {
        aggregates = builder.aggregates;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public static class Builder {
        private final List<DataType> aggregates = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        /** The input type is read and summed into the aggregate type. */
        public Builder aggregate(DataType inputType, DataType aggregateType) {
            aggregates.add(aggregateType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
