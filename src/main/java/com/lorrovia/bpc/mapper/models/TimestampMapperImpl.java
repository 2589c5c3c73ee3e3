/*
 * Copies the local data timestamp between the core Timestamp and its stored form; it is the only
 * field mapped. Both directions return a target the context already holds for the source, and
 * otherwise register a new one before copying.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Timestamp;

public class TimestampMapperImpl implements TimestampMapper {

    @Override
    public com.lorrovia.bpc.repository.repoModels.Timestamp coreToRepo(Timestamp timestamp, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Timestamp mappedInstance = context.getMappedInstance(timestamp, com.lorrovia.bpc.repository.repoModels.Timestamp.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (timestamp == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Timestamp repoTimestamp = new com.lorrovia.bpc.repository.repoModels.Timestamp();
        context.storeMappedInstance(timestamp, repoTimestamp);

        // A null localDataTimestamp is copied as null, and the target is still created.
        repoTimestamp.setLocalDataTimestamp(timestamp.getLocalDataTimestamp());

        return repoTimestamp;
    }

    @Override
    public Timestamp fromRepo(com.lorrovia.bpc.repository.repoModels.Timestamp repoTimestamp, CycleAvoidingMappingContext context) {
        Timestamp mappedInstance = context.getMappedInstance(repoTimestamp, Timestamp.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoTimestamp == null) {
            return null;
        }

        Timestamp timestamp = new Timestamp();
        // Stored before the copy, so mapping this stored object again in the same context returns
        // this Timestamp, not a fresh one.
        context.storeMappedInstance(repoTimestamp, timestamp);

        timestamp.setLocalDataTimestamp(repoTimestamp.getLocalDataTimestamp());

        return timestamp;
    }
}
