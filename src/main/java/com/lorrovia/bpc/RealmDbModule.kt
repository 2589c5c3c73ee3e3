/*
 * Declares which repository classes make up the inventory Realm schema: a Realm opened with this
 * module holds these 26 classes and no others. The mappers in this document read and write several
 * of them, such as Dns, Extras, Feature and CustomAttributes, so a class they persist must appear
 * in this list.
 */
package com.lorrovia.bpc

import com.lorrovia.bpc.repository.repoModels.Channels
import com.lorrovia.bpc.repository.repoModels.ChannelsProtocolDns
import com.lorrovia.bpc.repository.repoModels.City
import com.lorrovia.bpc.repository.repoModels.CityProtocolDns
import com.lorrovia.bpc.repository.repoModels.Country
import com.lorrovia.bpc.repository.repoModels.CountryProtocolDns
import com.lorrovia.bpc.repository.repoModels.CustomAttributes
import com.lorrovia.bpc.repository.repoModels.DataCenter
import com.lorrovia.bpc.repository.repoModels.DefaultAccount
import com.lorrovia.bpc.repository.repoModels.Dns
import com.lorrovia.bpc.repository.repoModels.Extras
import com.lorrovia.bpc.repository.repoModels.Feature
import com.lorrovia.bpc.repository.repoModels.Group
import com.lorrovia.bpc.repository.repoModels.LocalData
import com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute
import com.lorrovia.bpc.repository.repoModels.OvpnConfiguration
import com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol
import com.lorrovia.bpc.repository.repoModels.Packages
import com.lorrovia.bpc.repository.repoModels.Protocol
import com.lorrovia.bpc.repository.repoModels.Purpose
import com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns
import com.lorrovia.bpc.repository.repoModels.Reseller
import com.lorrovia.bpc.repository.repoModels.SmartConnect
import com.lorrovia.bpc.repository.repoModels.SmartConnectProtocolDns
import com.lorrovia.bpc.repository.repoModels.Timestamp
import com.lorrovia.bpc.repository.repoModels.User
import io.realm.annotations.RealmModule

/**
 * The schema of the inventory database "bpc.realm".
 */
@RealmModule(
    classes = [
        Channels::class, ChannelsProtocolDns::class, City::class, CityProtocolDns::class,
        Country::class, CountryProtocolDns::class, CustomAttributes::class, DataCenter::class,
        DefaultAccount::class, Dns::class, Extras::class, Feature::class, Group::class,
        LocalData::class, MasterCustomAttribute::class, OvpnConfiguration::class,
        OvpnConfigurationProtocol::class, Packages::class, Protocol::class, Purpose::class,
        PurposeProtocolDns::class, Reseller::class, SmartConnect::class,
        SmartConnectProtocolDns::class, Timestamp::class, User::class
    ]
)
/**
 * The class carries only the annotation, from which Realm reads the list. Adding or removing a
 * class here changes the schema, so an existing database file then needs a migration or a schema
 * version change before it opens.
 */
class RealmDbModule
