/*
 * Converts channels among three shapes: the API's ChannelsModel, the core Channel and the Realm
 * Channels row.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.Channels;
import com.lorrovia.core.models.Channel;
import com.garvefen.core.models.ChannelsModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; ChannelMapperImpl is its generated implementation.
 */
@Mapper
public interface ChannelMapper {
    Channel bpcToCore(ChannelsModel channelsModel, @Context CycleAvoidingMappingContext context);
    Channels coreToRepo(Channel channel, @Context CycleAvoidingMappingContext context);
    Channel fromRepo(Channels channels, @Context CycleAvoidingMappingContext context);
}
