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
import dm.a_2

/**
 * As a Kotlin object, every mapper below is built once, in declaration order, the first time any
 * member is touched, and then shared by all callers.
 */
@Keep
object ObjectMapper {
    /**
     * If any of these calls throws, the whole object fails to initialise, and every later access
     * to ObjectMapper fails too, not just that mapper.
     */
    val countryMapper : CountryMapper = a_2.b(CountryMapper::class.java)
    val countryProtocolDnsMapper : CountryProtocolDnsMapper = a_2.b(CountryProtocolDnsMapper::class.java)
    val channelMapper: ChannelMapper = a_2.b(ChannelMapper::class.java)
    val cityMapper: CityMapper = a_2.b(CityMapper::class.java)
    val dataCenterMapper: DataCenterMapper = a_2.b(DataCenterMapper::class.java)
    val groupMapper: GroupMapper = a_2.b(GroupMapper::class.java)
    val packageMapper: PackageMapper = a_2.b(PackageMapper::class.java)
    val protocolMapper: ProtocolMapper = a_2.b(ProtocolMapper::class.java)
    val purposeMapper: PurposeMapper = a_2.b(PurposeMapper::class.java)
    val extrasMapper: ExtrasMapper = a_2.b(ExtrasMapper::class.java)
    val customAttributeMapper: CustomAttributeMapper = a_2.b(CustomAttributeMapper::class.java)
    val masterCustomAttributeMapper: MasterCustomAttributeMapper = a_2.b(MasterCustomAttributeMapper::class.java)
    val dnsMapper: DnsMapper = a_2.b(DnsMapper::class.java)
    val timestampMapper: TimestampMapper = a_2.b(TimestampMapper::class.java)
    val userMapper: UserMapper = a_2.b(UserMapper::class.java)
    val resellerMapper: ResellerMapper = a_2.b(ResellerMapper::class.java)
    val featureMapper: FeatureMapper = a_2.b(FeatureMapper::class.java)
    val localDataMapper: LocalDataMapper = a_2.b(LocalDataMapper::class.java)
    val defaultAccountMapper: DefaultAccountMapper = a_2.b(DefaultAccountMapper::class.java)
    /**
     * Each mapper added here adds its creation cost to the first access of every other mapper.
     */
    val ovpnConfigurationMapper: OvpnConfigurationMapper = a_2.b(OvpnConfigurationMapper::class.java)
}
