/*
 * Holds one shared mapper instance for each model type in a singleton, so callers reuse these
 * mappers instead of building their own. Every property is filled once, when the object is first
 * accessed, by Mappers.getMapper. MapStruct's getMapper loads and instantiates the generated
 * implementation of the given mapper interface. Apart from these read-only references the object
 * keeps no state, and callers just read the property for the model they need.
 */
package com.lorrovia.bpc.mapper

import androidx.annotation.Keep
import com.lorrovia.bpc.mapper.models.ChannelMapper
import com.lorrovia.bpc.mapper.models.CityMapper
import com.lorrovia.bpc.mapper.models.CountryMapper
import com.lorrovia.bpc.mapper.models.CountryProtocolDnsMapper
import com.lorrovia.bpc.mapper.models.CustomAttributeMapper
import com.lorrovia.bpc.mapper.models.DataCenterMapper
import com.lorrovia.bpc.mapper.models.DefaultAccountMapper
import com.lorrovia.bpc.mapper.models.DnsMapper
import com.lorrovia.bpc.mapper.models.ExtrasMapper
import com.lorrovia.bpc.mapper.models.FeatureMapper
import com.lorrovia.bpc.mapper.models.GroupMapper
import com.lorrovia.bpc.mapper.models.LocalDataMapper
import com.lorrovia.bpc.mapper.models.MasterCustomAttributeMapper
import com.lorrovia.bpc.mapper.models.OvpnConfigurationMapper
import com.lorrovia.bpc.mapper.models.PackageMapper
import com.lorrovia.bpc.mapper.models.ProtocolMapper
import com.lorrovia.bpc.mapper.models.PurposeMapper
import com.lorrovia.bpc.mapper.models.ResellerMapper
import com.lorrovia.bpc.mapper.models.TimestampMapper
import com.lorrovia.bpc.mapper.models.UserMapper
import org.mapstruct.factory.Mappers

@Keep
object ObjectMapper {
    /**
     * getMapper throws if it cannot find or create the generated implementation, and a throw from
     * any of these initializers fails the first access to ObjectMapper as a whole.
     */
    val countryMapper : CountryMapper = Mappers.getMapper(CountryMapper::class.java)
    val countryProtocolDnsMapper : CountryProtocolDnsMapper = Mappers.getMapper(CountryProtocolDnsMapper::class.java)
    val channelMapper: ChannelMapper = Mappers.getMapper(ChannelMapper::class.java)
    val cityMapper: CityMapper = Mappers.getMapper(CityMapper::class.java)
    val dataCenterMapper: DataCenterMapper = Mappers.getMapper(DataCenterMapper::class.java)
    val groupMapper: GroupMapper = Mappers.getMapper(GroupMapper::class.java)
    val packageMapper: PackageMapper = Mappers.getMapper(PackageMapper::class.java)
    val protocolMapper: ProtocolMapper = Mappers.getMapper(ProtocolMapper::class.java)
    val purposeMapper: PurposeMapper = Mappers.getMapper(PurposeMapper::class.java)
    val extrasMapper: ExtrasMapper = Mappers.getMapper(ExtrasMapper::class.java)
    val customAttributeMapper: CustomAttributeMapper = Mappers.getMapper(CustomAttributeMapper::class.java)
    val masterCustomAttributeMapper: MasterCustomAttributeMapper = Mappers.getMapper(MasterCustomAttributeMapper::class.java)
    val dnsMapper: DnsMapper = Mappers.getMapper(DnsMapper::class.java)
    val timestampMapper: TimestampMapper = Mappers.getMapper(TimestampMapper::class.java)
    val userMapper: UserMapper = Mappers.getMapper(UserMapper::class.java)
    val resellerMapper: ResellerMapper = Mappers.getMapper(ResellerMapper::class.java)
    val featureMapper: FeatureMapper = Mappers.getMapper(FeatureMapper::class.java)
    val localDataMapper: LocalDataMapper = Mappers.getMapper(LocalDataMapper::class.java)
    val defaultAccountMapper: DefaultAccountMapper = Mappers.getMapper(DefaultAccountMapper::class.java)
    /**
     * Properties initialize in declaration order, so one failing mapper leaves the properties
     * listed after it unset as well.
     */
    val ovpnConfigurationMapper: OvpnConfigurationMapper = Mappers.getMapper(OvpnConfigurationMapper::class.java)
}
