/*
 * Dispatches Realm's per-class work for twenty-six model classes to their matching proxy classes:
 * column info, expected schema, copying unmanaged objects into a Realm, detaching managed objects,
 * inserting one object or a whole collection, and constructing row-bound proxies. Each method
 * resolves the model class, taking the superclass when it holds a RealmObjectProxy. It then
 * compares that class with each model class by exact equality and throws the base class's
 * missing-proxy exception when none matches. LocalData, User and Extras are copied and detached
 * field by field here, and bulk insert writes seven classes inline. Each proxy construction is
 * bracketed by setting and clearing the thread-local BaseRealm.objectContext.
 */
package io.realm;

import com.lorrovia.bpc.repository.repoModels.Channels;
import com.lorrovia.bpc.repository.repoModels.ChannelsProtocolDns;
import com.lorrovia.bpc.repository.repoModels.City;
import com.lorrovia.bpc.repository.repoModels.CityProtocolDns;
import com.lorrovia.bpc.repository.repoModels.Country;
import com.lorrovia.bpc.repository.repoModels.CountryProtocolDns;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.bpc.repository.repoModels.DataCenter;
import com.lorrovia.bpc.repository.repoModels.DefaultAccount;
import com.lorrovia.bpc.repository.repoModels.Dns;
import com.lorrovia.bpc.repository.repoModels.Extras;
import com.lorrovia.bpc.repository.repoModels.Feature;
import com.lorrovia.bpc.repository.repoModels.Group;
import com.lorrovia.bpc.repository.repoModels.LocalData;
import com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute;
import com.lorrovia.bpc.repository.repoModels.OvpnConfiguration;
import com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol;
import com.lorrovia.bpc.repository.repoModels.Packages;
import com.lorrovia.bpc.repository.repoModels.Protocol;
import com.lorrovia.bpc.repository.repoModels.Purpose;
import com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns;
import com.lorrovia.bpc.repository.repoModels.Reseller;
import com.lorrovia.bpc.repository.repoModels.SmartConnect;
import com.lorrovia.bpc.repository.repoModels.SmartConnectProtocolDns;
import com.lorrovia.bpc.repository.repoModels.Timestamp;
import com.lorrovia.bpc.repository.repoModels.User;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Realm module mediator for the classes listed in MODEL_CLASSES. It keeps no instance state, so
 * every method works only from its arguments, the static set and the Realm's schema. Each
 * dispatching method has one literal branch per model class. Adding a model therefore means adding
 * a branch to each method, an entry to MODEL_CLASSES and one to getExpectedObjectSchemaInfoMap; a
 * class missing from a method falls through to that method's missing-proxy exception.
 */
@RealmModule
class RealmDbModuleMediator extends RealmProxyMediator {

    /**
     * The module's model classes, one entry per class. The set is filled once during class
     * initialization and published only as an unmodifiable view, so its contents cannot change
     * after the static block ends. The dispatch branches below are separate literal comparisons
     * and do not consult this set, so the set and the branches must name the same classes to stay
     * consistent.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // With the default load factor of 0.75, the capacity hint 26 is rounded up to a 32-slot
        // table whose resize threshold is 24. Adding the 25th class therefore triggers one resize
        // to 64 slots; the set's contents and iteration-independent lookups are unaffected.
        // Insertion order does not matter for a HashSet, so reordering these add calls changes
        // nothing observable through MODEL_CLASSES.
        Set<Class<? extends RealmModel>> set_temp_0 = new HashSet<Class<? extends RealmModel>>(26);
        set_temp_0.add(PurposeProtocolDns.class);
        set_temp_0.add(Protocol.class);
        set_temp_0.add(DataCenter.class);
        set_temp_0.add(CityProtocolDns.class);
        set_temp_0.add(City.class);
        set_temp_0.add(Feature.class);
        set_temp_0.add(Timestamp.class);
        set_temp_0.add(LocalData.class);
        set_temp_0.add(OvpnConfiguration.class);
        set_temp_0.add(User.class);
        set_temp_0.add(ChannelsProtocolDns.class);
        set_temp_0.add(CountryProtocolDns.class);
        set_temp_0.add(MasterCustomAttribute.class);
        set_temp_0.add(Country.class);
        set_temp_0.add(Packages.class);
        set_temp_0.add(Group.class);
        set_temp_0.add(Extras.class);
        set_temp_0.add(Purpose.class);
        set_temp_0.add(SmartConnectProtocolDns.class);
        set_temp_0.add(Channels.class);
        set_temp_0.add(DefaultAccount.class);
        set_temp_0.add(OvpnConfigurationProtocol.class);
        set_temp_0.add(Reseller.class);
        set_temp_0.add(Dns.class);
        set_temp_0.add(SmartConnect.class);
        set_temp_0.add(CustomAttributes.class);
        // Wrapping makes add, remove or clear through MODEL_CLASSES throw
        // UnsupportedOperationException. set_temp_0 is a local of the static block, so after this
        // assignment no reference to the mutable set remains that could change the view's
        // contents.
        MODEL_CLASSES = Collections.unmodifiableSet(set_temp_0);
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared static set itself rather than a copy. The same unmodifiable instance
        // comes back on every call, so callers may compare results by identity and cannot alter
        // the module's class list through it.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or for some classes rewrites a matching row, and returns the managed
     * object. The cache maps each source object already handled in this call tree to its managed
     * proxy and is passed to every nested copy, so an object reached twice yields one managed row.
     * update and flags are forwarded to the proxies; the Timestamp, DefaultAccount and Reseller
     * proxies are called without update. A class outside the module reaches the exception at the
     * end.
     */
    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed proxy is a subclass of its model class, so getSuperclass yields the model
        // class; an unmanaged object is an instance of the model class itself. For example, a
        // managed LocalData proxy resolves to LocalData.class, the same as a plain new
        // LocalData(), so both reach the same branch.
        Class<?> clazz = (obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass();

        // Branches use equals, not instanceof, so a subclass of a model class that is not a
        // RealmObjectProxy matches nothing and ends at the exception. The column info fetched from
        // the schema is cast to the proxy's own column-info type. That cast throws
        // ClassCastException if the schema holds some other ColumnInfo subtype for the class.
        if (clazz.equals(PurposeProtocolDns.class)) {
            // Each delegating branch passes realm, the class's column info, the cast object,
            // update, cache and flags to the proxy's static copyOrUpdate. The result is cast back
            // with clazz.cast, which checks at runtime that the proxy returned an instance of the
            // resolved model class.
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.PurposeProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(PurposeProtocolDns.class), (PurposeProtocolDns) obj, update, cache, flags));
        }
        if (clazz.equals(Protocol.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.ProtocolColumnInfo) realm.getSchema().getColumnInfo(Protocol.class), (Protocol) obj, update, cache, flags));
        }
        if (clazz.equals(DataCenter.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.DataCenterColumnInfo) realm.getSchema().getColumnInfo(DataCenter.class), (DataCenter) obj, update, cache, flags));
        }
        if (clazz.equals(CityProtocolDns.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.CityProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(CityProtocolDns.class), (CityProtocolDns) obj, update, cache, flags));
        }
        if (clazz.equals(City.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_CityRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CityRealmProxy.CityColumnInfo) realm.getSchema().getColumnInfo(City.class), (City) obj, update, cache, flags));
        }
        if (clazz.equals(Feature.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class), (Feature) obj, update, cache, flags));
        }
        if (clazz.equals(Timestamp.class)) {
            // Unlike the branches around it, the Timestamp proxy's copyOrUpdate takes no update
            // argument, so the update flag has no effect when a Timestamp is the root object of
            // the copy.
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.TimestampColumnInfo) realm.getSchema().getColumnInfo(Timestamp.class), (Timestamp) obj, cache, flags));
        }
        // LocalData is copied here rather than in its proxy. After the thread and same-Realm
        // checks and the cache lookup, a new row is written with code and active and a proxy is
        // bound to it. Each list and single link is then filled by copying its elements through
        // their own proxies. No existing row is ever looked up for the LocalData itself; update is
        // only forwarded to the child copies that accept it.
        if (clazz.equals(LocalData.class)) {
            com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.LocalDataColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.LocalDataColumnInfo) realm.getSchema().getColumnInfo(LocalData.class);
            LocalData localData = (LocalData) obj;
            // Only a proxy can already belong to a Realm. A plain LocalData skips these checks and
            // is copied below unless the cache already maps it.
            if (localData instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) localData;
                // A proxy whose state holds no Realm is treated like an unmanaged object and falls
                // through to the copy below.
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    // The thread-id comparison rejects an object owned by a Realm instance on
                    // another thread before anything is written. The exception therefore leaves
                    // the target Realm unchanged and the cache untouched.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Matching file paths mean the object already lives in the target Realm file,
                    // so it is returned unchanged and nothing is written. A proxy from a different
                    // Realm file opened on this same thread is copied like an unmanaged object,
                    // and the source file is not changed.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(localData);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            // Reuses the managed proxy when this source object was already copied earlier in the
            // same call tree, for example when two parent objects in one graph reference the same
            // LocalData. Without this lookup each reference would get a row of its own.
            RealmObjectProxy cachedLocalData = cache.get(localData);
            if (cachedLocalData != null) {
                localData = (LocalData) cachedLocalData;
            } else {
                RealmObjectProxy copiedLocalData = cache.get(localData);
                if (copiedLocalData != null) {
                    localData = (LocalData) copiedLocalData;
                } else {
                    // A fresh row is created without any key lookup, so copying the same unmanaged
                    // LocalData in two separate calls with separate caches yields two rows.
                    Table table = realm.getTable(LocalData.class);
                    // The builder collects the scalar values and writes them when the row is
                    // created. It is sized by maxColumnIndexValue so every column index in the
                    // column info fits, and flags pass through unchanged.
                    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                    builder.addInteger(columnInfo.codeIndex, localData.realmGet$code());
                    builder.addBoolean(columnInfo.activeIndex, localData.realmGet$active());
                    // createNewObject inserts the row and returns it. At this point the list and
                    // link columns of the new row are still empty; they are filled below through
                    // the managed proxy's setters and list getters, which write straight to this
                    // row.
                    UncheckedRow row = builder.createNewObject();
                    // The proxy constructor runs while the thread's object context holds the
                    // realm, the new row, the LocalData column info and an empty excluded-field
                    // list. The context is cleared before any child is copied, so the nested proxy
                    // constructions that follow start from a cleared context.
                    BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
                    // The schema is read once here and reused for every child column-info lookup
                    // below, so all child copies in this branch see the same schema object.
                    RealmSchema schema = realm.getSchema();
                    rowContext.set(realm, row, schema.getColumnInfo(LocalData.class), Collections.emptyList());
                    com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy managedLocalData = new com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy();
                    rowContext.clear();
                    // Registering the source-to-managed mapping before any child is copied matters
                    // for cycles. A child copy that leads back to this same LocalData then finds
                    // the managed proxy in the cache and links to it, instead of creating a second
                    // row or recursing without end.
                    cache.put(localData, managedLocalData);

                    // Every list here follows one pattern. A null source list leaves the managed
                    // list as the new row had it. A non-null list is cleared and refilled in
                    // source order, reusing cached managed elements and copying the rest through
                    // the element class's proxy with the shared cache. Duplicates are kept: a
                    // source list [a, b, a] yields three entries, and once a's managed copy is in
                    // the cache both a positions refer to it.
                    RealmList<Country> countries = localData.realmGet$countries();
                    if (countries != null) {
                        RealmList<Country> managedCountries = managedLocalData.realmGet$countries();
                        managedCountries.clear();
                        for (int i = 0; i < countries.size(); i++) {
                            Country country = countries.get(i);
                            // Cache values are RealmObjectProxy instances; the cast reads the
                            // managed Country that an earlier copy in this call tree registered
                            // for this source element.
                            Country cachedCountry = (Country) cache.get(country);
                            if (cachedCountry != null) {
                                managedCountries.add(cachedCountry);
                            } else {
                                // Elements not yet in the cache go through the Country proxy's
                                // copyOrUpdate with update, flags and the same cache. A Country
                                // reachable from several places in one graph is therefore resolved
                                // through one shared map.
                                managedCountries.add(com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.CountryColumnInfo) schema.getColumnInfo(Country.class), country, update, cache, flags));
                            }
                        }
                    }

                    // A null reseller is stored as an explicit null link rather than skipping the
                    // setter. A non-null reseller is reused from the cache or copied, and the
                    // Reseller proxy receives no update flag, the same as in the top-level
                    // Reseller branch.
                    Reseller reseller = localData.realmGet$reseller();
                    if (reseller == null) {
                        managedLocalData.realmSet$reseller(null);
                    } else {
                        Reseller cachedReseller = (Reseller) cache.get(reseller);
                        if (cachedReseller != null) {
                            managedLocalData.realmSet$reseller(cachedReseller);
                        } else {
                            managedLocalData.realmSet$reseller(com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.ResellerColumnInfo) schema.getColumnInfo(Reseller.class), reseller, cache, flags));
                        }
                    }

                    RealmList<Dns> dnsList = localData.realmGet$dns();
                    if (dnsList != null) {
                        RealmList<Dns> managedDnsList = managedLocalData.realmGet$dns();
                        managedDnsList.clear();
                        // The loop calls size() on every pass. Nothing in the body changes the
                        // source list, so the bound stays fixed and every source element is
                        // visited exactly once in index order.
                        for (int i = 0; i < dnsList.size(); i++) {
                            Dns dns = dnsList.get(i);
                            Dns cachedDns = (Dns) cache.get(dns);
                            if (cachedDns != null) {
                                managedDnsList.add(cachedDns);
                            } else {
                                managedDnsList.add(com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.DnsColumnInfo) schema.getColumnInfo(Dns.class), dns, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Group> groups = localData.realmGet$groups();
                    if (groups != null) {
                        RealmList<Group> managedGroups = managedLocalData.realmGet$groups();
                        managedGroups.clear();
                        for (int i = 0; i < groups.size(); i++) {
                            Group group = groups.get(i);
                            Group cachedGroup = (Group) cache.get(group);
                            if (cachedGroup != null) {
                                managedGroups.add(cachedGroup);
                            } else {
                                managedGroups.add(com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.GroupColumnInfo) schema.getColumnInfo(Group.class), group, update, cache, flags));
                            }
                        }
                    }

                    RealmList<City> cities = localData.realmGet$cities();
                    if (cities != null) {
                        RealmList<City> managedCities = managedLocalData.realmGet$cities();
                        managedCities.clear();
                        for (int i = 0; i < cities.size(); i++) {
                            City city = cities.get(i);
                            City cachedCity = (City) cache.get(city);
                            if (cachedCity != null) {
                                managedCities.add(cachedCity);
                            } else {
                                managedCities.add(com_lorrovia_bpc_repository_repoModels_CityRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CityRealmProxy.CityColumnInfo) schema.getColumnInfo(City.class), city, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Packages> packagesList = localData.realmGet$packages();
                    if (packagesList != null) {
                        RealmList<Packages> managedPackagesList = managedLocalData.realmGet$packages();
                        managedPackagesList.clear();
                        for (int i = 0; i < packagesList.size(); i++) {
                            Packages packages = packagesList.get(i);
                            Packages cachedPackages = (Packages) cache.get(packages);
                            if (cachedPackages != null) {
                                managedPackagesList.add(cachedPackages);
                            } else {
                                managedPackagesList.add(com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.PackagesColumnInfo) schema.getColumnInfo(Packages.class), packages, update, cache, flags));
                            }
                        }
                    }

                    // Despite the singular getter name, defaultAccount is a RealmList. Its
                    // elements are copied without update, which matches the top-level
                    // DefaultAccount branch.
                    RealmList<DefaultAccount> defaultAccounts = localData.realmGet$defaultAccount();
                    if (defaultAccounts != null) {
                        RealmList<DefaultAccount> managedDefaultAccounts = managedLocalData.realmGet$defaultAccount();
                        managedDefaultAccounts.clear();
                        for (int i = 0; i < defaultAccounts.size(); i++) {
                            DefaultAccount account = defaultAccounts.get(i);
                            DefaultAccount cachedAccount = (DefaultAccount) cache.get(account);
                            if (cachedAccount != null) {
                                managedDefaultAccounts.add(cachedAccount);
                            } else {
                                managedDefaultAccounts.add(com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.DefaultAccountColumnInfo) schema.getColumnInfo(DefaultAccount.class), account, cache, flags));
                            }
                        }
                    }

                    RealmList<DataCenter> dataCenters = localData.realmGet$dataCenters();
                    if (dataCenters != null) {
                        RealmList<DataCenter> managedDataCenters = managedLocalData.realmGet$dataCenters();
                        managedDataCenters.clear();
                        for (int i = 0; i < dataCenters.size(); i++) {
                            DataCenter center = dataCenters.get(i);
                            DataCenter cachedCenter = (DataCenter) cache.get(center);
                            if (cachedCenter != null) {
                                managedDataCenters.add(cachedCenter);
                            } else {
                                managedDataCenters.add(com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.DataCenterColumnInfo) schema.getColumnInfo(DataCenter.class), center, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Channels> channelsList = localData.realmGet$channels();
                    if (channelsList != null) {
                        RealmList<Channels> managedChannelsList = managedLocalData.realmGet$channels();
                        managedChannelsList.clear();
                        for (int i = 0; i < channelsList.size(); i++) {
                            Channels channels = channelsList.get(i);
                            Channels cachedChannels = (Channels) cache.get(channels);
                            if (cachedChannels != null) {
                                managedChannelsList.add(cachedChannels);
                            } else {
                                managedChannelsList.add(com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.ChannelsColumnInfo) schema.getColumnInfo(Channels.class), channels, update, cache, flags));
                            }
                        }
                    }

                    RealmList<SmartConnect> smartConnects = localData.realmGet$smartConnect();
                    if (smartConnects != null) {
                        RealmList<SmartConnect> managedSmartConnects = managedLocalData.realmGet$smartConnect();
                        managedSmartConnects.clear();
                        for (int i = 0; i < smartConnects.size(); i++) {
                            SmartConnect connect = smartConnects.get(i);
                            SmartConnect cachedConnect = (SmartConnect) cache.get(connect);
                            if (cachedConnect != null) {
                                managedSmartConnects.add(cachedConnect);
                            } else {
                                managedSmartConnects.add(com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.SmartConnectColumnInfo) schema.getColumnInfo(SmartConnect.class), connect, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Purpose> purposes = localData.realmGet$purposes();
                    if (purposes != null) {
                        RealmList<Purpose> managedPurposes = managedLocalData.realmGet$purposes();
                        managedPurposes.clear();
                        for (int i = 0; i < purposes.size(); i++) {
                            Purpose purpose = purposes.get(i);
                            Purpose cachedPurpose = (Purpose) cache.get(purpose);
                            if (cachedPurpose != null) {
                                managedPurposes.add(cachedPurpose);
                            } else {
                                managedPurposes.add(com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.PurposeColumnInfo) schema.getColumnInfo(Purpose.class), purpose, update, cache, flags));
                            }
                        }
                    }

                    // The ovpnConfiguration getter also returns a list despite its singular name.
                    // Its elements are copied with update forwarded, so each element's proxy
                    // decides how update applies to it.
                    RealmList<OvpnConfiguration> configurations = localData.realmGet$ovpnConfiguration();
                    if (configurations != null) {
                        RealmList<OvpnConfiguration> managedConfigurations = managedLocalData.realmGet$ovpnConfiguration();
                        managedConfigurations.clear();
                        for (int i = 0; i < configurations.size(); i++) {
                            OvpnConfiguration configuration = configurations.get(i);
                            OvpnConfiguration cachedConfiguration = (OvpnConfiguration) cache.get(configuration);
                            if (cachedConfiguration != null) {
                                managedConfigurations.add(cachedConfiguration);
                            } else {
                                managedConfigurations.add(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.OvpnConfigurationColumnInfo) schema.getColumnInfo(OvpnConfiguration.class), configuration, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Protocol> protocols = localData.realmGet$protocols();
                    if (protocols != null) {
                        RealmList<Protocol> managedProtocols = managedLocalData.realmGet$protocols();
                        managedProtocols.clear();
                        for (int i = 0; i < protocols.size(); i++) {
                            Protocol protocol = protocols.get(i);
                            Protocol cachedProtocol = (Protocol) cache.get(protocol);
                            if (cachedProtocol != null) {
                                managedProtocols.add(cachedProtocol);
                            } else {
                                managedProtocols.add(com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.ProtocolColumnInfo) schema.getColumnInfo(Protocol.class), protocol, update, cache, flags));
                            }
                        }
                    }

                    // The customAttributes getter of LocalData holds MasterCustomAttribute
                    // elements, not CustomAttributes, so the MasterCustomAttribute proxy and its
                    // column info are used for the copy.
                    RealmList<MasterCustomAttribute> attributes = localData.realmGet$customAttributes();
                    if (attributes != null) {
                        RealmList<MasterCustomAttribute> managedAttributes = managedLocalData.realmGet$customAttributes();
                        managedAttributes.clear();
                        for (int i = 0; i < attributes.size(); i++) {
                            MasterCustomAttribute attribute = attributes.get(i);
                            MasterCustomAttribute cachedAttribute = (MasterCustomAttribute) cache.get(attribute);
                            if (cachedAttribute != null) {
                                managedAttributes.add(cachedAttribute);
                            } else {
                                managedAttributes.add(com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.MasterCustomAttributeColumnInfo) schema.getColumnInfo(MasterCustomAttribute.class), attribute, update, cache, flags));
                            }
                        }
                    }

                    RealmList<Feature> features = localData.realmGet$features();
                    if (features != null) {
                        RealmList<Feature> managedFeatures = managedLocalData.realmGet$features();
                        managedFeatures.clear();
                        for (int i = 0; i < features.size(); i++) {
                            Feature feature = features.get(i);
                            Feature cachedFeature = (Feature) cache.get(feature);
                            if (cachedFeature != null) {
                                managedFeatures.add(cachedFeature);
                            } else {
                                managedFeatures.add(com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.FeatureColumnInfo) schema.getColumnInfo(Feature.class), feature, update, cache, flags));
                            }
                        }
                    }

                    // Timestamp is a single link and is copied last. As in the top-level Timestamp
                    // branch, its proxy copy takes no update flag.
                    Timestamp timestamp = localData.realmGet$timestamp();
                    if (timestamp == null) {
                        managedLocalData.realmSet$timestamp(null);
                    } else {
                        Timestamp cachedTimestamp = (Timestamp) cache.get(timestamp);
                        if (cachedTimestamp != null) {
                            managedLocalData.realmSet$timestamp(cachedTimestamp);
                        } else {
                            managedLocalData.realmSet$timestamp(com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.TimestampColumnInfo) schema.getColumnInfo(Timestamp.class), timestamp, cache, flags));
                        }
                    }
                    // Reassigning localData to the managed proxy makes the final cast return the
                    // managed object rather than the unmanaged source.
                    localData = managedLocalData;
                }
            }
            // Returns one of three objects: the source itself when it already lives in this Realm
            // file, the proxy the cache held, or the proxy created above.
            return (RealmModel) clazz.cast(localData);
        }
        if (clazz.equals(OvpnConfiguration.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.OvpnConfigurationColumnInfo) realm.getSchema().getColumnInfo(OvpnConfiguration.class), (OvpnConfiguration) obj, update, cache, flags));
        }
        // User follows the LocalData pattern with a single scalar column, packageId, and no links.
        // No key lookup is made and update is not consulted, so each uncached, unmanaged User
        // produces a new row.
        if (clazz.equals(User.class)) {
            com_lorrovia_bpc_repository_repoModels_UserRealmProxy.UserColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class);
            User user = (User) obj;
            if (user instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) user;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(user);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmObjectProxy cachedUser = cache.get(user);
            if (cachedUser != null) {
                user = (User) cachedUser;
            } else {
                RealmObjectProxy copiedUser = cache.get(user);
                if (copiedUser != null) {
                    user = (User) copiedUser;
                } else {
                    // The builder is sized from the User column info so that packageId's index
                    // fits. createNewObject writes that single value when it inserts the row.
                    Table table = realm.getTable(User.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                    builder.addInteger(columnInfo.packageIdIndex, user.realmGet$packageId());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
                    // The context carries the new row while the User proxy is constructed and is
                    // cleared right after, before the mapping is recorded.
                    rowContext.set(realm, row, realm.getSchema().getColumnInfo(User.class), Collections.emptyList());
                    com_lorrovia_bpc_repository_repoModels_UserRealmProxy managedUser = new com_lorrovia_bpc_repository_repoModels_UserRealmProxy();
                    rowContext.clear();
                    // Recording the mapping lets later references to this same source User in the
                    // same copy reuse this row rather than creating another.
                    cache.put(user, managedUser);
                    user = managedUser;
                }
            }
            return (RealmModel) clazz.cast(user);
        }
        if (clazz.equals(ChannelsProtocolDns.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.ChannelsProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(ChannelsProtocolDns.class), (ChannelsProtocolDns) obj, update, cache, flags));
        }
        if (clazz.equals(CountryProtocolDns.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.CountryProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(CountryProtocolDns.class), (CountryProtocolDns) obj, update, cache, flags));
        }
        if (clazz.equals(MasterCustomAttribute.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.MasterCustomAttributeColumnInfo) realm.getSchema().getColumnInfo(MasterCustomAttribute.class), (MasterCustomAttribute) obj, update, cache, flags));
        }
        if (clazz.equals(Country.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.CountryColumnInfo) realm.getSchema().getColumnInfo(Country.class), (Country) obj, update, cache, flags));
        }
        if (clazz.equals(Packages.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.PackagesColumnInfo) realm.getSchema().getColumnInfo(Packages.class), (Packages) obj, update, cache, flags));
        }
        if (clazz.equals(Group.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.GroupColumnInfo) realm.getSchema().getColumnInfo(Group.class), (Group) obj, update, cache, flags));
        }
        // Extras is the only one of the three inline branches that looks for an existing row
        // before writing. With update true it searches the id column for the source id and either
        // rewrites the matching row or, with no match, creates one. With update false it creates a
        // row unless the object is cached or already lives in this Realm file.
        if (clazz.equals(Extras.class)) {
            com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.ExtrasColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.ExtrasColumnInfo) realm.getSchema().getColumnInfo(Extras.class);
            Extras extras = (Extras) obj;
            if (extras instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) extras;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return (RealmModel) clazz.cast(extras);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmObjectProxy cachedExtras = cache.get(extras);
            if (cachedExtras != null) {
                extras = (Extras) cachedExtras;
            } else {
                com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy existingExtras = null;
                // canUpdate starts equal to update and drops to false when no row matches. The
                // create path below therefore serves both update false and update true with no
                // match.
                boolean canUpdate = update;
                if (canUpdate) {
                    Table table = realm.getTable(Extras.class);
                    // findFirstLong returns the index of the first row whose id column equals the
                    // source id, or Table.NO_MATCH. For example, source id 7 with an existing row
                    // at index 3 holding id 7 binds existingExtras to row 3. With no such row,
                    // canUpdate becomes false and a new row is created below.
                    long rowIndex = table.findFirstLong(columnInfo.idIndex, extras.realmGet$id());
                    if (rowIndex == Table.NO_MATCH) {
                        canUpdate = false;
                    } else {
                        // The try/finally clears the thread's object context even if constructing
                        // the proxy throws. Later proxy constructions on this thread then do not
                        // pick up the row from this lookup.
                        try {
                            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, Collections.emptyList());
                            existingExtras = new com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy();
                            // The proxy for the existing row is cached before its columns are
                            // rewritten. The value returned at the end is therefore the same
                            // instance the cache holds for this source.
                            cache.put(extras, existingExtras);
                        } finally {
                            objectContext.clear();
                        }
                    }
                }
                if (canUpdate) {
                    // The row already exists: overwrite its values
                    Table table = realm.getTable(Extras.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                    // All four columns, id included, are written again. For the matched row the id
                    // equals the value the lookup just found, so rewriting it leaves the row's key
                    // as it was.
                    builder.addInteger(columnInfo.idIndex, extras.realmGet$id());
                    builder.addString(columnInfo.apiUrlJsonIndex, extras.realmGet$apiUrlJson());
                    builder.addString(columnInfo.successfulUrlIndex, extras.realmGet$successfulUrl());
                    builder.addBoolean(columnInfo.activeIndex, extras.realmGet$active());
                    // updateExistingObject writes the builder's values into the matched row
                    // instead of inserting one. existingExtras is bound to that row, so it is
                    // returned as the managed result.
                    builder.updateExistingObject();
                    extras = existingExtras;
                } else {
                    RealmObjectProxy copiedExtras = cache.get(extras);
                    if (copiedExtras != null) {
                        extras = (Extras) copiedExtras;
                    } else {
                        // Reached when update is false or no row had the source id. A row is
                        // created with the source's id, apiUrlJson, successfulUrl and active
                        // values, in the same order as the update path.
                        Table table = realm.getTable(Extras.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                        builder.addInteger(columnInfo.idIndex, extras.realmGet$id());
                        builder.addString(columnInfo.apiUrlJsonIndex, extras.realmGet$apiUrlJson());
                        builder.addString(columnInfo.successfulUrlIndex, extras.realmGet$successfulUrl());
                        builder.addBoolean(columnInfo.activeIndex, extras.realmGet$active());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
                        // The thread context carries the new row while the Extras proxy is
                        // constructed. It is then cleared before the mapping is cached, as in the
                        // User branch.
                        rowContext.set(realm, row, realm.getSchema().getColumnInfo(Extras.class), Collections.emptyList());
                        com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy managedExtras = new com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy();
                        rowContext.clear();
                        cache.put(extras, managedExtras);
                        extras = managedExtras;
                    }
                }
            }
            // Returns the cached proxy, the proxy bound to the rewritten row, or the proxy for the
            // new row, depending on the path taken above.
            return (RealmModel) clazz.cast(extras);
        }
        if (clazz.equals(Purpose.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.PurposeColumnInfo) realm.getSchema().getColumnInfo(Purpose.class), (Purpose) obj, update, cache, flags));
        }
        if (clazz.equals(SmartConnectProtocolDns.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.SmartConnectProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(SmartConnectProtocolDns.class), (SmartConnectProtocolDns) obj, update, cache, flags));
        }
        if (clazz.equals(Channels.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.ChannelsColumnInfo) realm.getSchema().getColumnInfo(Channels.class), (Channels) obj, update, cache, flags));
        }
        if (clazz.equals(DefaultAccount.class)) {
            // The DefaultAccount proxy's copyOrUpdate takes no update argument, so update is not
            // forwarded for a DefaultAccount root object.
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.DefaultAccountColumnInfo) realm.getSchema().getColumnInfo(DefaultAccount.class), (DefaultAccount) obj, cache, flags));
        }
        if (clazz.equals(OvpnConfigurationProtocol.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.OvpnConfigurationProtocolColumnInfo) realm.getSchema().getColumnInfo(OvpnConfigurationProtocol.class), (OvpnConfigurationProtocol) obj, update, cache, flags));
        }
        if (clazz.equals(Reseller.class)) {
            // The Reseller proxy is likewise called without update, matching how LocalData copies
            // its reseller link.
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.ResellerColumnInfo) realm.getSchema().getColumnInfo(Reseller.class), (Reseller) obj, cache, flags));
        }
        if (clazz.equals(Dns.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.DnsColumnInfo) realm.getSchema().getColumnInfo(Dns.class), (Dns) obj, update, cache, flags));
        }
        if (clazz.equals(SmartConnect.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.SmartConnectColumnInfo) realm.getSchema().getColumnInfo(SmartConnect.class), (SmartConnect) obj, update, cache, flags));
        }
        if (clazz.equals(CustomAttributes.class)) {
            return (RealmModel) clazz.cast(com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.copyOrUpdate(realm, (com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.CustomAttributesColumnInfo) realm.getSchema().getColumnInfo(CustomAttributes.class), (CustomAttributes) obj, update, cache, flags));
        }
        else {
            // The final else belongs only to the CustomAttributes test, but every earlier branch
            // returns. Any class that matched none of the branches therefore reaches this throw,
            // with the exception built by the base class from clazz.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column-index metadata for one model class from the native schema info by
     * delegating to that class's proxy. Each proxy returns its own ColumnInfo subtype, which are
     * the same types copyOrUpdate casts to. checkClass from the base class runs before any
     * comparison, so whatever it rejects never reaches the branches.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Every branch returns directly, so exactly one proxy's createColumnInfo runs for a
        // matching class. Each proxy reads schemaInfo for its own class only.
        if (clazz.equals(PurposeProtocolDns.class)) {
            return com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Protocol.class)) {
            return com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DataCenter.class)) {
            return com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CityProtocolDns.class)) {
            return com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(City.class)) {
            return com_lorrovia_bpc_repository_repoModels_CityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Feature.class)) {
            return com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Timestamp.class)) {
            return com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(LocalData.class)) {
            return com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(OvpnConfiguration.class)) {
            return com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(User.class)) {
            return com_lorrovia_bpc_repository_repoModels_UserRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ChannelsProtocolDns.class)) {
            return com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CountryProtocolDns.class)) {
            return com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MasterCustomAttribute.class)) {
            return com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Country.class)) {
            return com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Packages.class)) {
            return com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Group.class)) {
            return com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Extras.class)) {
            return com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Purpose.class)) {
            return com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SmartConnectProtocolDns.class)) {
            return com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Channels.class)) {
            return com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DefaultAccount.class)) {
            return com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(OvpnConfigurationProtocol.class)) {
            return com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Reseller.class)) {
            return com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Dns.class)) {
            return com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SmartConnect.class)) {
            return com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CustomAttributes.class)) {
            return com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when no branch matched, since no branch falls through.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds a standalone copy of a managed object. The class comes from getSuperclass without the
     * proxy check copyOrUpdate uses, so realmObject must be a RealmObjectProxy; a plain model
     * instance's superclass matches no branch unless it is itself a listed model. The cache maps
     * each managed source to a CacheData holding its copy and the shallowest depth it was copied
     * at, and it is shared by all nested copies.
     */
    @Override
    public final RealmModel createDetachedCopy(RealmModel realmObject, HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> superclass = realmObject.getClass().getSuperclass();

        if (superclass.equals(PurposeProtocolDns.class)) {
            // Top-level requests start at depth 0; the proxies receive that depth and the shared
            // cache so nested objects are copied relative to this root.
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.createDetachedCopy((PurposeProtocolDns) realmObject, 0, cache));
        }
        if (superclass.equals(Protocol.class)) {
            // The Protocol, Dns, MasterCustomAttribute and CustomAttributes proxies take an extra
            // maximum-depth argument. It is passed as Integer.MAX_VALUE, so this method sets no
            // depth limit for their graphs, while the other proxies receive only the current
            // depth.
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.createDetachedCopy((Protocol) realmObject, 0, Integer.MAX_VALUE, cache));
        }
        if (superclass.equals(DataCenter.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.createDetachedCopy((DataCenter) realmObject, 0, cache));
        }
        if (superclass.equals(CityProtocolDns.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.createDetachedCopy((CityProtocolDns) realmObject, 0, cache));
        }
        if (superclass.equals(City.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_CityRealmProxy.createDetachedCopy((City) realmObject, 0, cache));
        }
        if (superclass.equals(Feature.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.createDetachedCopy((Feature) realmObject, 0, cache));
        }
        if (superclass.equals(Timestamp.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.createDetachedCopy((Timestamp) realmObject, 0, cache));
        }
        if (superclass.equals(LocalData.class)) {
            // LocalData is detached here. A new LocalData is registered in the cache at depth 0
            // before any child is copied, so a child graph that leads back to this object receives
            // the same instance rather than a second copy.
            LocalData localData = (LocalData) realmObject;
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(localData);
            LocalData detachedLocalData;
            if (cachedObject == null) {
                detachedLocalData = new LocalData();
                cache.put(localData, new RealmObjectProxy.CacheData<RealmModel>(0, detachedLocalData));
            } else {
                // An entry already at minDepth 0 is a top-level copy and is returned without
                // refilling. An entry recorded at a larger minDepth, for example 2 from a deeper
                // visit, keeps the same instance but is lowered to 0 and refilled, so its children
                // are copied again from this shallower level.
                if (cachedObject.minDepth <= 0) {
                    detachedLocalData = (LocalData) cachedObject.object;
                    return (RealmModel) superclass.cast(detachedLocalData);
                }
                detachedLocalData = (LocalData) cachedObject.object;
                cachedObject.minDepth = 0;
            }

            // Each list is replaced by a new unmanaged RealmList that is attached to the copy
            // before it is filled. Its elements are detached at depth 1, one level below this
            // root, through their proxies with the shared cache, keeping source order. Each size
            // is read once into a local before its loop.
            RealmList<Country> sourceCountries = localData.realmGet$countries();
            RealmList<Country> countries = new RealmList<>();
            detachedLocalData.realmSet$countries(countries);
            int countriesSize = sourceCountries.size();
            for (int i = 0; i < countriesSize; i++) {
                countries.add(com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.createDetachedCopy(sourceCountries.get(i), 1, cache));
            }

            // The single links reseller and timestamp are passed to their proxies at depth 1
            // without a null check here; what a proxy returns for a null source is decided in that
            // proxy.
            detachedLocalData.realmSet$reseller(com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.createDetachedCopy(localData.realmGet$reseller(), 1, cache));

            RealmList<Dns> sourceDns = localData.realmGet$dns();
            RealmList<Dns> dnsList = new RealmList<>();
            detachedLocalData.realmSet$dns(dnsList);
            int dnsSize = sourceDns.size();
            for (int i = 0; i < dnsSize; i++) {
                // Dns elements are detached with the unbounded maximum depth, like the Protocol
                // and MasterCustomAttribute lists further down, while the other lists pass only
                // the depth.
                dnsList.add(com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.createDetachedCopy(sourceDns.get(i), 1, Integer.MAX_VALUE, cache));
            }

            RealmList<Group> sourceGroups = localData.realmGet$groups();
            RealmList<Group> groups = new RealmList<>();
            detachedLocalData.realmSet$groups(groups);
            int groupsSize = sourceGroups.size();
            for (int i = 0; i < groupsSize; i++) {
                groups.add(com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.createDetachedCopy(sourceGroups.get(i), 1, cache));
            }

            RealmList<City> sourceCities = localData.realmGet$cities();
            RealmList<City> cities = new RealmList<>();
            detachedLocalData.realmSet$cities(cities);
            int citiesSize = sourceCities.size();
            for (int i = 0; i < citiesSize; i++) {
                cities.add(com_lorrovia_bpc_repository_repoModels_CityRealmProxy.createDetachedCopy(sourceCities.get(i), 1, cache));
            }

            RealmList<Packages> sourcePackages = localData.realmGet$packages();
            RealmList<Packages> packagesList = new RealmList<>();
            detachedLocalData.realmSet$packages(packagesList);
            int packagesSize = sourcePackages.size();
            for (int i = 0; i < packagesSize; i++) {
                packagesList.add(com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.createDetachedCopy(sourcePackages.get(i), 1, cache));
            }

            RealmList<DefaultAccount> sourceAccounts = localData.realmGet$defaultAccount();
            RealmList<DefaultAccount> accounts = new RealmList<>();
            detachedLocalData.realmSet$defaultAccount(accounts);
            int accountsSize = sourceAccounts.size();
            for (int i = 0; i < accountsSize; i++) {
                accounts.add(com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.createDetachedCopy(sourceAccounts.get(i), 1, cache));
            }

            RealmList<DataCenter> sourceDataCenters = localData.realmGet$dataCenters();
            RealmList<DataCenter> dataCenters = new RealmList<>();
            detachedLocalData.realmSet$dataCenters(dataCenters);
            int dataCentersSize = sourceDataCenters.size();
            for (int i = 0; i < dataCentersSize; i++) {
                dataCenters.add(com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.createDetachedCopy(sourceDataCenters.get(i), 1, cache));
            }

            RealmList<Channels> sourceChannels = localData.realmGet$channels();
            RealmList<Channels> channelsList = new RealmList<>();
            detachedLocalData.realmSet$channels(channelsList);
            int channelsSize = sourceChannels.size();
            for (int i = 0; i < channelsSize; i++) {
                channelsList.add(com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.createDetachedCopy(sourceChannels.get(i), 1, cache));
            }

            RealmList<SmartConnect> sourceSmartConnects = localData.realmGet$smartConnect();
            RealmList<SmartConnect> smartConnects = new RealmList<>();
            detachedLocalData.realmSet$smartConnect(smartConnects);
            int smartConnectsSize = sourceSmartConnects.size();
            for (int i = 0; i < smartConnectsSize; i++) {
                smartConnects.add(com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.createDetachedCopy(sourceSmartConnects.get(i), 1, cache));
            }

            RealmList<Purpose> sourcePurposes = localData.realmGet$purposes();
            RealmList<Purpose> purposes = new RealmList<>();
            detachedLocalData.realmSet$purposes(purposes);
            int purposesSize = sourcePurposes.size();
            for (int i = 0; i < purposesSize; i++) {
                purposes.add(com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.createDetachedCopy(sourcePurposes.get(i), 1, cache));
            }

            RealmList<OvpnConfiguration> sourceConfigurations = localData.realmGet$ovpnConfiguration();
            RealmList<OvpnConfiguration> configurations = new RealmList<>();
            detachedLocalData.realmSet$ovpnConfiguration(configurations);
            int configurationsSize = sourceConfigurations.size();
            for (int i = 0; i < configurationsSize; i++) {
                configurations.add(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.createDetachedCopy(sourceConfigurations.get(i), 1, cache));
            }

            RealmList<Protocol> sourceProtocols = localData.realmGet$protocols();
            RealmList<Protocol> protocols = new RealmList<>();
            detachedLocalData.realmSet$protocols(protocols);
            int protocolsSize = sourceProtocols.size();
            for (int i = 0; i < protocolsSize; i++) {
                protocols.add(com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.createDetachedCopy(sourceProtocols.get(i), 1, Integer.MAX_VALUE, cache));
            }

            RealmList<MasterCustomAttribute> sourceAttributes = localData.realmGet$customAttributes();
            RealmList<MasterCustomAttribute> attributes = new RealmList<>();
            detachedLocalData.realmSet$customAttributes(attributes);
            int attributesSize = sourceAttributes.size();
            for (int i = 0; i < attributesSize; i++) {
                attributes.add(com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.createDetachedCopy(sourceAttributes.get(i), 1, Integer.MAX_VALUE, cache));
            }

            RealmList<Feature> sourceFeatures = localData.realmGet$features();
            RealmList<Feature> features = new RealmList<>();
            detachedLocalData.realmSet$features(features);
            int featuresSize = sourceFeatures.size();
            for (int i = 0; i < featuresSize; i++) {
                features.add(com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.createDetachedCopy(sourceFeatures.get(i), 1, cache));
            }

            detachedLocalData.realmSet$timestamp(com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.createDetachedCopy(localData.realmGet$timestamp(), 1, cache));
            // Scalar fields are copied after the links; nothing above reads them from the copy, so
            // their position in this sequence does not affect the result.
            detachedLocalData.realmSet$code(localData.realmGet$code());
            detachedLocalData.realmSet$active(localData.realmGet$active());
            return (RealmModel) superclass.cast(detachedLocalData);
        }
        if (superclass.equals(OvpnConfiguration.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.createDetachedCopy((OvpnConfiguration) realmObject, 0, cache));
        }
        // User has only packageId to copy. A fresh copy gets packageId immediately. A cached entry
        // above depth 0 is lowered to 0 and refreshed, while one already at depth 0 is returned
        // without its field being rewritten.
        if (superclass.equals(User.class)) {
            User user = (User) realmObject;
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(user);
            User detachedUser;
            if (cachedObject == null) {
                detachedUser = new User();
                cache.put(user, new RealmObjectProxy.CacheData<RealmModel>(0, detachedUser));
                detachedUser.realmSet$packageId(user.realmGet$packageId());
            } else {
                if (cachedObject.minDepth <= 0) {
                    detachedUser = (User) cachedObject.object;
                } else {
                    detachedUser = (User) cachedObject.object;
                    cachedObject.minDepth = 0;
                    detachedUser.realmSet$packageId(user.realmGet$packageId());
                }
            }
            return (RealmModel) superclass.cast(detachedUser);
        }
        if (superclass.equals(ChannelsProtocolDns.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.createDetachedCopy((ChannelsProtocolDns) realmObject, 0, cache));
        }
        if (superclass.equals(CountryProtocolDns.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.createDetachedCopy((CountryProtocolDns) realmObject, 0, cache));
        }
        if (superclass.equals(MasterCustomAttribute.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.createDetachedCopy((MasterCustomAttribute) realmObject, 0, Integer.MAX_VALUE, cache));
        }
        if (superclass.equals(Country.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.createDetachedCopy((Country) realmObject, 0, cache));
        }
        if (superclass.equals(Packages.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.createDetachedCopy((Packages) realmObject, 0, cache));
        }
        if (superclass.equals(Group.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.createDetachedCopy((Group) realmObject, 0, cache));
        }
        // Extras copies its four scalar fields after the cache handling. A cached entry at
        // minDepth 0 returns early, so its fields are not rewritten; a deeper entry is lowered to
        // 0 and refilled.
        if (superclass.equals(Extras.class)) {
            Extras extras = (Extras) realmObject;
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(extras);
            Extras detachedExtras;
            if (cachedObject == null) {
                detachedExtras = new Extras();
                cache.put(extras, new RealmObjectProxy.CacheData<RealmModel>(0, detachedExtras));
            } else {
                if (cachedObject.minDepth <= 0) {
                    detachedExtras = (Extras) cachedObject.object;
                    return (RealmModel) superclass.cast(detachedExtras);
                }
                detachedExtras = (Extras) cachedObject.object;
                cachedObject.minDepth = 0;
            }
            detachedExtras.realmSet$id(extras.realmGet$id());
            detachedExtras.realmSet$apiUrlJson(extras.realmGet$apiUrlJson());
            detachedExtras.realmSet$successfulUrl(extras.realmGet$successfulUrl());
            detachedExtras.realmSet$active(extras.realmGet$active());
            return (RealmModel) superclass.cast(detachedExtras);
        }
        if (superclass.equals(Purpose.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.createDetachedCopy((Purpose) realmObject, 0, cache));
        }
        if (superclass.equals(SmartConnectProtocolDns.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.createDetachedCopy((SmartConnectProtocolDns) realmObject, 0, cache));
        }
        if (superclass.equals(Channels.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.createDetachedCopy((Channels) realmObject, 0, cache));
        }
        if (superclass.equals(DefaultAccount.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.createDetachedCopy((DefaultAccount) realmObject, 0, cache));
        }
        if (superclass.equals(OvpnConfigurationProtocol.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.createDetachedCopy((OvpnConfigurationProtocol) realmObject, 0, cache));
        }
        if (superclass.equals(Reseller.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.createDetachedCopy((Reseller) realmObject, 0, cache));
        }
        if (superclass.equals(Dns.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.createDetachedCopy((Dns) realmObject, 0, Integer.MAX_VALUE, cache));
        }
        if (superclass.equals(SmartConnect.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.createDetachedCopy((SmartConnect) realmObject, 0, cache));
        }
        if (superclass.equals(CustomAttributes.class)) {
            return (RealmModel) superclass.cast(com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.createDetachedCopy((CustomAttributes) realmObject, 0, Integer.MAX_VALUE, cache));
        }
        throw getMissingProxyClassException(superclass);
    }

    /**
     * Returns a new map on each call, pairing each model class with the schema its proxy expects,
     * so callers may change the map without affecting later calls. The keys are the same
     * twenty-six classes as MODEL_CLASSES. The capacity hint 26 leads to one internal resize at
     * the 25th put, as with the static set.
     */
    @Override
    public final HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        map.put(PurposeProtocolDns.class, com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Protocol.class, com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DataCenter.class, com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CityProtocolDns.class, com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(City.class, com_lorrovia_bpc_repository_repoModels_CityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Feature.class, com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Timestamp.class, com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LocalData.class, com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OvpnConfiguration.class, com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(User.class, com_lorrovia_bpc_repository_repoModels_UserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ChannelsProtocolDns.class, com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CountryProtocolDns.class, com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MasterCustomAttribute.class, com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Country.class, com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Packages.class, com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Group.class, com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Extras.class, com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Purpose.class, com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SmartConnectProtocolDns.class, com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Channels.class, com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DefaultAccount.class, com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OvpnConfigurationProtocol.class, com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Reseller.class, com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Dns.class, com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SmartConnect.class, com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CustomAttributes.class, com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns each class's name as a string literal rather than through getSimpleName. For all
     * twenty-six branches the literal equals the class's simple name, and an unknown class ends at
     * the missing-proxy exception.
     */
    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(PurposeProtocolDns.class)) {
            return "PurposeProtocolDns";
        }
        if (clazz.equals(Protocol.class)) {
            return "Protocol";
        }
        if (clazz.equals(DataCenter.class)) {
            return "DataCenter";
        }
        if (clazz.equals(CityProtocolDns.class)) {
            return "CityProtocolDns";
        }
        if (clazz.equals(City.class)) {
            return "City";
        }
        if (clazz.equals(Feature.class)) {
            return "Feature";
        }
        if (clazz.equals(Timestamp.class)) {
            return "Timestamp";
        }
        if (clazz.equals(LocalData.class)) {
            return "LocalData";
        }
        if (clazz.equals(OvpnConfiguration.class)) {
            return "OvpnConfiguration";
        }
        if (clazz.equals(User.class)) {
            return "User";
        }
        if (clazz.equals(ChannelsProtocolDns.class)) {
            return "ChannelsProtocolDns";
        }
        if (clazz.equals(CountryProtocolDns.class)) {
            return "CountryProtocolDns";
        }
        if (clazz.equals(MasterCustomAttribute.class)) {
            return "MasterCustomAttribute";
        }
        if (clazz.equals(Country.class)) {
            return "Country";
        }
        if (clazz.equals(Packages.class)) {
            return "Packages";
        }
        if (clazz.equals(Group.class)) {
            return "Group";
        }
        if (clazz.equals(Extras.class)) {
            return "Extras";
        }
        if (clazz.equals(Purpose.class)) {
            return "Purpose";
        }
        if (clazz.equals(SmartConnectProtocolDns.class)) {
            return "SmartConnectProtocolDns";
        }
        if (clazz.equals(Channels.class)) {
            return "Channels";
        }
        if (clazz.equals(DefaultAccount.class)) {
            return "DefaultAccount";
        }
        if (clazz.equals(OvpnConfigurationProtocol.class)) {
            return "OvpnConfigurationProtocol";
        }
        if (clazz.equals(Reseller.class)) {
            return "Reseller";
        }
        if (clazz.equals(Dns.class)) {
            return "Dns";
        }
        if (clazz.equals(SmartConnect.class)) {
            return "SmartConnect";
        }
        if (clazz.equals(CustomAttributes.class)) {
            return "CustomAttributes";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object into realm through its proxy's static insert and returns nothing; no
     * managed object is produced. The cache maps source objects to row indices and is handed to
     * the proxy so objects already written in this operation can be linked by index. Class
     * resolution matches copyOrUpdate.
     */
    @Override
    public final void insert(Realm realm, RealmModel object, HashMap<RealmModel, Long> cache) {
        Class<?> clazz = (object instanceof RealmObjectProxy)
            ? object.getClass().getSuperclass()
            : object.getClass();


        // The if/else chain runs exactly one proxy insert, or the exception when no class matches.
        if (clazz.equals(PurposeProtocolDns.class)) {
            com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.insert(realm, (PurposeProtocolDns) object, cache);
        }
        else if (clazz.equals(Protocol.class)) {
            com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, (Protocol) object, cache);
        }
        else if (clazz.equals(DataCenter.class)) {
            com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.insert(realm, (DataCenter) object, cache);
        }
        else if (clazz.equals(CityProtocolDns.class)) {
            com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.insert(realm, (CityProtocolDns) object, cache);
        }
        else if (clazz.equals(City.class)) {
            com_lorrovia_bpc_repository_repoModels_CityRealmProxy.insert(realm, (City) object, cache);
        }
        else if (clazz.equals(Feature.class)) {
            com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.insert(realm, (Feature) object, cache);
        }
        else if (clazz.equals(Timestamp.class)) {
            com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.insert(realm, (Timestamp) object, cache);
        }
        else if (clazz.equals(LocalData.class)) {
            com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.insert(realm, (LocalData) object, cache);
        }
        else if (clazz.equals(OvpnConfiguration.class)) {
            com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.insert(realm, (OvpnConfiguration) object, cache);
        }
        else if (clazz.equals(User.class)) {
            com_lorrovia_bpc_repository_repoModels_UserRealmProxy.insert(realm, (User) object, cache);
        }
        else if (clazz.equals(ChannelsProtocolDns.class)) {
            com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.insert(realm, (ChannelsProtocolDns) object, cache);
        }
        else if (clazz.equals(CountryProtocolDns.class)) {
            com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.insert(realm, (CountryProtocolDns) object, cache);
        }
        else if (clazz.equals(MasterCustomAttribute.class)) {
            com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.insert(realm, (MasterCustomAttribute) object, cache);
        }
        else if (clazz.equals(Country.class)) {
            com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.insert(realm, (Country) object, cache);
        }
        else if (clazz.equals(Packages.class)) {
            com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.insert(realm, (Packages) object, cache);
        }
        else if (clazz.equals(Group.class)) {
            com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.insert(realm, (Group) object, cache);
        }
        else if (clazz.equals(Extras.class)) {
            com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.insert(realm, (Extras) object, cache);
        }
        else if (clazz.equals(Purpose.class)) {
            com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.insert(realm, (Purpose) object, cache);
        }
        else if (clazz.equals(SmartConnectProtocolDns.class)) {
            com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.insert(realm, (SmartConnectProtocolDns) object, cache);
        }
        else if (clazz.equals(Channels.class)) {
            com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.insert(realm, (Channels) object, cache);
        }
        else if (clazz.equals(DefaultAccount.class)) {
            com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.insert(realm, (DefaultAccount) object, cache);
        }
        else if (clazz.equals(OvpnConfigurationProtocol.class)) {
            com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.insert(realm, (OvpnConfigurationProtocol) object, cache);
        }
        else if (clazz.equals(Reseller.class)) {
            com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.insert(realm, (Reseller) object, cache);
        }
        else if (clazz.equals(Dns.class)) {
            com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, (Dns) object, cache);
        }
        else if (clazz.equals(SmartConnect.class)) {
            com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.insert(realm, (SmartConnect) object, cache);
        }
        else if (clazz.equals(CustomAttributes.class)) {
            com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, (CustomAttributes) object, cache);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes every object in objects into realm. The class of the first element decides the
     * handling for the whole collection; later elements are cast to that class, so a mixed
     * collection throws ClassCastException when a different class is reached. The first element
     * goes through the single-object proxy insert. The rest are written by an inline loop for
     * seven classes, or handed with the same iterator and cache to the proxy's iterator-based
     * insert.
     */
    @Override
    public final void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache serves the whole batch, mapping each written object, linked children included,
        // to its row index. Its capacity hint is the collection size, though child objects can add
        // more entries than that.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing and never resolves a class, so even unknown classes
        // raise no exception in that case.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();


            if (clazz.equals(PurposeProtocolDns.class)) {
                com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.insert(realm, (PurposeProtocolDns) object, cache);
            } else if (clazz.equals(Protocol.class)) {
                com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, (Protocol) object, cache);
            } else if (clazz.equals(DataCenter.class)) {
                com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.insert(realm, (DataCenter) object, cache);
            } else if (clazz.equals(CityProtocolDns.class)) {
                com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.insert(realm, (CityProtocolDns) object, cache);
            } else if (clazz.equals(City.class)) {
                com_lorrovia_bpc_repository_repoModels_CityRealmProxy.insert(realm, (City) object, cache);
            } else if (clazz.equals(Feature.class)) {
                com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.insert(realm, (Feature) object, cache);
            } else if (clazz.equals(Timestamp.class)) {
                com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.insert(realm, (Timestamp) object, cache);
            } else if (clazz.equals(LocalData.class)) {
                com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.insert(realm, (LocalData) object, cache);
            } else if (clazz.equals(OvpnConfiguration.class)) {
                com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.insert(realm, (OvpnConfiguration) object, cache);
            } else if (clazz.equals(User.class)) {
                com_lorrovia_bpc_repository_repoModels_UserRealmProxy.insert(realm, (User) object, cache);
            } else if (clazz.equals(ChannelsProtocolDns.class)) {
                com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.insert(realm, (ChannelsProtocolDns) object, cache);
            } else if (clazz.equals(CountryProtocolDns.class)) {
                com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.insert(realm, (CountryProtocolDns) object, cache);
            } else if (clazz.equals(MasterCustomAttribute.class)) {
                com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.insert(realm, (MasterCustomAttribute) object, cache);
            } else if (clazz.equals(Country.class)) {
                com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.insert(realm, (Country) object, cache);
            } else if (clazz.equals(Packages.class)) {
                com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.insert(realm, (Packages) object, cache);
            } else if (clazz.equals(Group.class)) {
                com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.insert(realm, (Group) object, cache);
            } else if (clazz.equals(Extras.class)) {
                com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.insert(realm, (Extras) object, cache);
            } else if (clazz.equals(Purpose.class)) {
                com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.insert(realm, (Purpose) object, cache);
            } else if (clazz.equals(SmartConnectProtocolDns.class)) {
                com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.insert(realm, (SmartConnectProtocolDns) object, cache);
            } else if (clazz.equals(Channels.class)) {
                com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.insert(realm, (Channels) object, cache);
            } else if (clazz.equals(DefaultAccount.class)) {
                com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.insert(realm, (DefaultAccount) object, cache);
            } else if (clazz.equals(OvpnConfigurationProtocol.class)) {
                com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.insert(realm, (OvpnConfigurationProtocol) object, cache);
            } else if (clazz.equals(Reseller.class)) {
                com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.insert(realm, (Reseller) object, cache);
            } else if (clazz.equals(Dns.class)) {
                com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, (Dns) object, cache);
            } else if (clazz.equals(SmartConnect.class)) {
                com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.insert(realm, (SmartConnect) object, cache);
            } else if (clazz.equals(CustomAttributes.class)) {
                com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, (CustomAttributes) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single element the work ends after the first insert. Otherwise the do-while
            // loops below run; starting with next() is safe because hasNext was just checked true.
            if (iterator.hasNext()) {
                // PurposeProtocolDns has no key lookup, so each element that is neither cached nor
                // already in this Realm file gets a new row. Column values go through native
                // setters using the table pointer read once before the loop.
                if (clazz.equals(PurposeProtocolDns.class)) {
                    com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.PurposeProtocolDnsColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy.PurposeProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(PurposeProtocolDns.class);
                    Table table = realm.getTable(PurposeProtocolDns.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        PurposeProtocolDns object_PurposeProtocolDns = (PurposeProtocolDns) iterator.next();
                        // An element already in the cache is skipped, whether it appeared earlier
                        // in the collection or was reached as a child of an earlier element. For
                        // [p, q, p] the row for p is written once.
                        if (cache.containsKey(object_PurposeProtocolDns)) {
                            continue;
                        }
                        if (object_PurposeProtocolDns instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_PurposeProtocolDns;
                            // A proxy managed by this same Realm file is not rewritten. Its
                            // existing row index is recorded so that links from later elements
                            // point to it.
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_PurposeProtocolDns, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        long rowIndex_PurposeProtocolDns = OsObject.createRow(table);
                        // The row index is cached before any link is followed. A linked object
                        // that refers back to this element then finds its index instead of
                        // triggering another insert of it.
                        cache.put(object_PurposeProtocolDns, rowIndex_PurposeProtocolDns);

                        Purpose purposeObj = object_PurposeProtocolDns.realmGet$purpose();
                        if (purposeObj != null) {
                            // A linked object not yet written is inserted through its own proxy
                            // with the shared cache, and the returned row index becomes the link
                            // target.
                            Long cachePurpose = cache.get(purposeObj);
                            if (cachePurpose == null) {
                                cachePurpose = com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.insert(realm, purposeObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.purposeIndex, rowIndex_PurposeProtocolDns, cachePurpose, false);
                        }
                        else {
                            // A null reference clears the link column explicitly rather than
                            // leaving it untouched.
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.purposeIndex, rowIndex_PurposeProtocolDns);
                        }

                        Protocol protocolObj = object_PurposeProtocolDns.realmGet$protocol();
                        if (protocolObj != null) {
                            Long cacheProtocol = cache.get(protocolObj);
                            if (cacheProtocol == null) {
                                cacheProtocol = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, protocolObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.protocolIndex, rowIndex_PurposeProtocolDns, cacheProtocol, false);
                        }
                        else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.protocolIndex, rowIndex_PurposeProtocolDns);
                        }

                        Dns dnsObj = object_PurposeProtocolDns.realmGet$dns();
                        if (dnsObj != null) {
                            Long cacheDns = cache.get(dnsObj);
                            if (cacheDns == null) {
                                cacheDns = com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, dnsObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.dnsIndex, rowIndex_PurposeProtocolDns, cacheDns, false);
                        }
                        else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.dnsIndex, rowIndex_PurposeProtocolDns);
                        }

                        String realmGet$configurationVersion = object_PurposeProtocolDns.realmGet$configurationVersion();
                        if (realmGet$configurationVersion != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.configurationVersionIndex, rowIndex_PurposeProtocolDns, realmGet$configurationVersion, false);
                        }
                        else {
                            // A nullable value that is absent is stored as null; a null string,
                            // Boolean or Number is not replaced by an empty string, false or 0.
                            Table.nativeSetNull(tableNativePtr, columnInfo.configurationVersionIndex, rowIndex_PurposeProtocolDns, false);
                        }

                        Boolean realmGet$multiportEnabled = object_PurposeProtocolDns.realmGet$multiportEnabled();
                        if (realmGet$multiportEnabled != null) {
                            Table.nativeSetBoolean(tableNativePtr, columnInfo.multiportEnabledIndex, rowIndex_PurposeProtocolDns, realmGet$multiportEnabled, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.multiportEnabledIndex, rowIndex_PurposeProtocolDns, false);
                        }

                        Number realmGet$portNumber = object_PurposeProtocolDns.realmGet$portNumber();
                        if (realmGet$portNumber != null) {
                            // The boxed Number is stored with longValue, so an Integer 1194 is
                            // written as the long 1194.
                            Table.nativeSetLong(tableNativePtr, columnInfo.portNumberIndex, rowIndex_PurposeProtocolDns, realmGet$portNumber.longValue(), false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.portNumberIndex, rowIndex_PurposeProtocolDns, false);
                        }

                        // active is written without a null check; its getter's value is passed
                        // straight to the native setter.
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_PurposeProtocolDns, object_PurposeProtocolDns.realmGet$active(), false);
                    } while (iterator.hasNext());
                } else if (clazz.equals(Protocol.class)) {
                    // Protocol rows are keyed by the protocol string column. Each element looks
                    // for a row with the same key, null included, and reuses it, so inserting a
                    // Protocol whose key already exists rewrites that row's columns and lists
                    // instead of adding a row.
                    com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.ProtocolColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.ProtocolColumnInfo) realm.getSchema().getColumnInfo(Protocol.class);
                    long pkColumnIndex = columnInfo.protocolIndex;
                    Table table = realm.getTable(Protocol.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        Protocol object_Protocol = (Protocol) iterator.next();
                        if (cache.containsKey(object_Protocol)) {
                            continue;
                        }
                        if (object_Protocol instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_Protocol;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_Protocol, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        String primaryKeyValue_Protocol = object_Protocol.realmGet$protocol();
                        long rowIndex_Protocol = Table.NO_MATCH;
                        // A null key is looked up with nativeFindFirstNull, so at most one row
                        // keyed null is reused; a non-null key is searched as a string.
                        if (primaryKeyValue_Protocol == null) {
                            rowIndex_Protocol = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex_Protocol = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue_Protocol);
                        }

                        if (rowIndex_Protocol == Table.NO_MATCH) {
                            // A row is created only when no row holds this key, with the key set
                            // at creation.
                            rowIndex_Protocol = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue_Protocol);
                        }
                        cache.put(object_Protocol, rowIndex_Protocol);

                        // Each object list is reconciled with the row's current list. When both
                        // have the same length, each position is overwritten in place; otherwise
                        // the stored list is emptied and rebuilt by appending. For example, a
                        // stored list of 2 and a source list of 3 gives removeAll and three
                        // appends, and a null source list leaves the stored list empty.
                        OsList switchesOsList = new OsList(table.getUncheckedRow(rowIndex_Protocol), columnInfo.protocolSwitchesIndex);
                        RealmList<Protocol> RealmListprotocolSwitches = object_Protocol.realmGet$protocolSwitches();
                        if (RealmListprotocolSwitches != null && RealmListprotocolSwitches.size() == switchesOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListprotocolSwitches.size();
                            for (int i = 0; i < objectCount; i ++) {
                                Protocol protocolsItem = RealmListprotocolSwitches.get(i);
                                Long cacheItemIndexProtocol = cache.get(protocolsItem);
                                if (cacheItemIndexProtocol == null) {
                                    // protocolSwitches holds Protocol objects, so this can recurse
                                    // into the Protocol proxy's insert. Because this element's row
                                    // index was cached above, a Protocol listing itself in
                                    // protocolSwitches resolves to its own row.
                                    cacheItemIndexProtocol = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, protocolsItem, cache);
                                }
                                switchesOsList.setRow(i, cacheItemIndexProtocol);
                            }
                        } else {
                            switchesOsList.removeAll();
                            if (RealmListprotocolSwitches != null) {
                                for (Protocol RealmListprotocolSwitchesItem : RealmListprotocolSwitches) {
                                    Long cacheItemIndexRealmListprotocolSwitches = cache.get(RealmListprotocolSwitchesItem);
                                    if (cacheItemIndexRealmListprotocolSwitches == null) {
                                        cacheItemIndexRealmListprotocolSwitches = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, RealmListprotocolSwitchesItem, cache);
                                    }
                                    switchesOsList.addRow(cacheItemIndexRealmListprotocolSwitches);
                                }
                            }
                        }

                        Number realmGet$defaultPortNumber = object_Protocol.realmGet$defaultPortNumber();
                        if (realmGet$defaultPortNumber != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.defaultPortNumberIndex, rowIndex_Protocol, realmGet$defaultPortNumber.longValue(), false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.defaultPortNumberIndex, rowIndex_Protocol, false);
                        }

                        String realmGet$multiportRange = object_Protocol.realmGet$multiportRange();
                        if (realmGet$multiportRange != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.multiportRangeIndex, rowIndex_Protocol, realmGet$multiportRange, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.multiportRangeIndex, rowIndex_Protocol, false);
                        }

                        // The customAttributes and dns lists of the same row are reconciled the
                        // same way, each through its element class's proxy.
                        OsList customAttributesOsList = new OsList(table.getUncheckedRow(rowIndex_Protocol), columnInfo.customAttributesIndex);
                        RealmList<CustomAttributes> RealmListcustomAttributes = object_Protocol.realmGet$customAttributes();
                        if (RealmListcustomAttributes != null && RealmListcustomAttributes.size() == customAttributesOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListcustomAttributes.size();
                            for (int i = 0; i < objectCount; i ++) {
                                CustomAttributes customAttributesItem = RealmListcustomAttributes.get(i);
                                Long cacheItemIndexCustomAttributes = cache.get(customAttributesItem);
                                if (cacheItemIndexCustomAttributes == null) {
                                    cacheItemIndexCustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, customAttributesItem, cache);
                                }
                                customAttributesOsList.setRow(i, cacheItemIndexCustomAttributes);
                            }
                        } else {
                            customAttributesOsList.removeAll();
                            if (RealmListcustomAttributes != null) {
                                for (CustomAttributes RealmListcustomAttributesItem : RealmListcustomAttributes) {
                                    Long cacheItemIndexRealmListcustomAttributes = cache.get(RealmListcustomAttributesItem);
                                    if (cacheItemIndexRealmListcustomAttributes == null) {
                                        cacheItemIndexRealmListcustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, RealmListcustomAttributesItem, cache);
                                    }
                                    customAttributesOsList.addRow(cacheItemIndexRealmListcustomAttributes);
                                }
                            }
                        }

                        OsList dnsOsList = new OsList(table.getUncheckedRow(rowIndex_Protocol), columnInfo.dnsIndex);
                        RealmList<Dns> RealmListdns = object_Protocol.realmGet$dns();
                        if (RealmListdns != null && RealmListdns.size() == dnsOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListdns.size();
                            for (int i = 0; i < objectCount; i ++) {
                                Dns dnsItem = RealmListdns.get(i);
                                Long cacheItemIndexDns = cache.get(dnsItem);
                                if (cacheItemIndexDns == null) {
                                    cacheItemIndexDns = com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, dnsItem, cache);
                                }
                                dnsOsList.setRow(i, cacheItemIndexDns);
                            }
                        } else {
                            dnsOsList.removeAll();
                            if (RealmListdns != null) {
                                for (Dns RealmListdnsItem : RealmListdns) {
                                    Long cacheItemIndexRealmListdns = cache.get(RealmListdnsItem);
                                    if (cacheItemIndexRealmListdns == null) {
                                        cacheItemIndexRealmListdns = com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, RealmListdnsItem, cache);
                                    }
                                    dnsOsList.addRow(cacheItemIndexRealmListdns);
                                }
                            }
                        }

                        // isMultiport is a nullable Boolean stored as null when absent, while
                        // active below is written directly.
                        Boolean realmGet$isMultiport = object_Protocol.realmGet$isMultiport();
                        if (realmGet$isMultiport != null) {
                            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMultiportIndex, rowIndex_Protocol, realmGet$isMultiport, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.isMultiportIndex, rowIndex_Protocol, false);
                        }

                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_Protocol, object_Protocol.realmGet$active(), false);
                    } while (iterator.hasNext());
                } else if (clazz.equals(DataCenter.class)) {
                    // DataCenter rows are keyed by the integer id column. A null id looks up the
                    // row whose key is null; otherwise intValue is passed to the native integer
                    // search. For example, id 12 searches for 12 and, with no match, creates a row
                    // keyed 12.
                    com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.DataCenterColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.DataCenterColumnInfo) realm.getSchema().getColumnInfo(DataCenter.class);
                    long pkColumnIndex = columnInfo.idIndex;
                    Table table = realm.getTable(DataCenter.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        DataCenter object_DataCenter = (DataCenter) iterator.next();
                        if (cache.containsKey(object_DataCenter)) {
                            continue;
                        }
                        if (object_DataCenter instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_DataCenter;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_DataCenter, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        long rowIndex_DataCenter;
                        if (object_DataCenter.realmGet$id() == null) {
                            rowIndex_DataCenter = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex_DataCenter = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_DataCenter.realmGet$id().intValue());
                        }
                        if (rowIndex_DataCenter == Table.NO_MATCH) {
                            rowIndex_DataCenter = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_DataCenter.realmGet$id());
                        }
                        // The row index is cached before the scalar and list columns are written,
                        // so list elements that refer back to this DataCenter find it.
                        cache.put(object_DataCenter, rowIndex_DataCenter);
                        String realmGet$hostName = object_DataCenter.realmGet$hostName();
                        if (realmGet$hostName != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.hostNameIndex, rowIndex_DataCenter, realmGet$hostName, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.hostNameIndex, rowIndex_DataCenter, false);
                        }

                        String realmGet$pingIpAddress = object_DataCenter.realmGet$pingIpAddress();
                        if (realmGet$pingIpAddress != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.pingIpAddressIndex, rowIndex_DataCenter, realmGet$pingIpAddress, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.pingIpAddressIndex, rowIndex_DataCenter, false);
                        }

                        String realmGet$name = object_DataCenter.realmGet$name();
                        if (realmGet$name != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex_DataCenter, realmGet$name, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex_DataCenter, false);
                        }

                        // The customAttributes list of a reused DataCenter row is reconciled with
                        // the source: same-length lists are overwritten in place, and any other
                        // length rebuilds the list.
                        OsList customAttributesOsList = new OsList(table.getUncheckedRow(rowIndex_DataCenter), columnInfo.customAttributesIndex);
                        RealmList<CustomAttributes> RealmListcustomAttributes = object_DataCenter.realmGet$customAttributes();
                        if (RealmListcustomAttributes != null && RealmListcustomAttributes.size() == customAttributesOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListcustomAttributes.size();
                            for (int i = 0; i < objectCount; i ++) {
                                CustomAttributes customAttributesItem = RealmListcustomAttributes.get(i);
                                Long cacheItemIndexCustomAttributes = cache.get(customAttributesItem);
                                if (cacheItemIndexCustomAttributes == null) {
                                    cacheItemIndexCustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, customAttributesItem, cache);
                                }
                                customAttributesOsList.setRow(i, cacheItemIndexCustomAttributes);
                            }
                        } else {
                            customAttributesOsList.removeAll();
                            if (RealmListcustomAttributes != null) {
                                for (CustomAttributes RealmListcustomAttributesItem : RealmListcustomAttributes) {
                                    Long cacheItemIndexRealmListcustomAttributes = cache.get(RealmListcustomAttributesItem);
                                    if (cacheItemIndexRealmListcustomAttributes == null) {
                                        cacheItemIndexRealmListcustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, RealmListcustomAttributesItem, cache);
                                    }
                                    customAttributesOsList.addRow(cacheItemIndexRealmListcustomAttributes);
                                }
                            }
                        }

                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_DataCenter, object_DataCenter.realmGet$active(), false);
                    } while (iterator.hasNext());
                } else if (clazz.equals(CityProtocolDns.class)) {
                    // CityProtocolDns rows are keyed by the string id column, with null and
                    // non-null keys searched as for Protocol.
                    com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.CityProtocolDnsColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.CityProtocolDnsColumnInfo) realm.getSchema().getColumnInfo(CityProtocolDns.class);
                    long pkColumnIndex = columnInfo.idIndex;
                    Table table = realm.getTable(CityProtocolDns.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        CityProtocolDns object_CityProtocolDns = (CityProtocolDns) iterator.next();
                        if (cache.containsKey(object_CityProtocolDns)) {
                            continue;
                        }
                        if (object_CityProtocolDns instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_CityProtocolDns;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_CityProtocolDns, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        String primaryKeyValue_CityProtocolDns = object_CityProtocolDns.realmGet$id();
                        long rowIndex_CityProtocolDns = Table.NO_MATCH;
                        if (primaryKeyValue_CityProtocolDns == null) {
                            rowIndex_CityProtocolDns = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex_CityProtocolDns = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue_CityProtocolDns);
                        }

                        if (rowIndex_CityProtocolDns == Table.NO_MATCH) {
                            rowIndex_CityProtocolDns = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue_CityProtocolDns);
                        }
                        cache.put(object_CityProtocolDns, rowIndex_CityProtocolDns);

                        // The three links are written as for PurposeProtocolDns, but into a keyed
                        // row that may already exist. An existing row's links are therefore
                        // replaced, and cleared when the source reference is null.
                        City cityObj = object_CityProtocolDns.realmGet$city();
                        if (cityObj != null) {
                            Long cacheCity = cache.get(cityObj);
                            if (cacheCity == null) {
                                cacheCity = com_lorrovia_bpc_repository_repoModels_CityRealmProxy.insert(realm, cityObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.cityIndex, rowIndex_CityProtocolDns, cacheCity, false);
                        }
                        else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.cityIndex, rowIndex_CityProtocolDns);
                        }

                        Protocol protocolObj = object_CityProtocolDns.realmGet$protocol();
                        if (protocolObj != null) {
                            Long cacheProtocol = cache.get(protocolObj);
                            if (cacheProtocol == null) {
                                cacheProtocol = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, protocolObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.protocolIndex, rowIndex_CityProtocolDns, cacheProtocol, false);
                        }
                        else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.protocolIndex, rowIndex_CityProtocolDns);
                        }

                        Dns dnsObj = object_CityProtocolDns.realmGet$dns();
                        if (dnsObj != null) {
                            Long cacheDns = cache.get(dnsObj);
                            if (cacheDns == null) {
                                cacheDns = com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, dnsObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.dnsIndex, rowIndex_CityProtocolDns, cacheDns, false);
                        }
                        else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.dnsIndex, rowIndex_CityProtocolDns);
                        }

                        String realmGet$configurationVersion = object_CityProtocolDns.realmGet$configurationVersion();
                        if (realmGet$configurationVersion != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.configurationVersionIndex, rowIndex_CityProtocolDns, realmGet$configurationVersion, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.configurationVersionIndex, rowIndex_CityProtocolDns, false);
                        }

                        Boolean realmGet$multiportEnabled = object_CityProtocolDns.realmGet$multiportEnabled();
                        if (realmGet$multiportEnabled != null) {
                            Table.nativeSetBoolean(tableNativePtr, columnInfo.multiportEnabledIndex, rowIndex_CityProtocolDns, realmGet$multiportEnabled, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.multiportEnabledIndex, rowIndex_CityProtocolDns, false);
                        }

                        Number realmGet$portNumber = object_CityProtocolDns.realmGet$portNumber();
                        if (realmGet$portNumber != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.portNumberIndex, rowIndex_CityProtocolDns, realmGet$portNumber.longValue(), false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.portNumberIndex, rowIndex_CityProtocolDns, false);
                        }

                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_CityProtocolDns, object_CityProtocolDns.realmGet$active(), false);
                    } while (iterator.hasNext());
                } else if (clazz.equals(City.class)) {
                    // City rows are keyed by the integer id column. A reused row has its lists
                    // reconciled and its scalar columns overwritten with the source values.
                    com_lorrovia_bpc_repository_repoModels_CityRealmProxy.CityColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_CityRealmProxy.CityColumnInfo) realm.getSchema().getColumnInfo(City.class);
                    long pkColumnIndex = columnInfo.idIndex;
                    Table table = realm.getTable(City.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        City object_City = (City) iterator.next();
                        if (cache.containsKey(object_City)) {
                            continue;
                        }
                        if (object_City instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_City;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_City, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        long rowIndex_City;
                        if (object_City.realmGet$id() == null) {
                            rowIndex_City = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex_City = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_City.realmGet$id().intValue());
                        }
                        if (rowIndex_City == Table.NO_MATCH) {
                            rowIndex_City = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_City.realmGet$id());
                        }
                        cache.put(object_City, rowIndex_City);

                        // Lists to DataCenter, Protocol, CustomAttributes, CityProtocolDns and
                        // Feature each use the in-place-or-rebuild reconciliation through their
                        // element proxy and the shared cache.
                        OsList dataCentersOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.dataCentersIndex);
                        RealmList<DataCenter> RealmListdataCenters = object_City.realmGet$dataCenters();
                        if (RealmListdataCenters != null && RealmListdataCenters.size() == dataCentersOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListdataCenters.size();
                            for (int i = 0; i < objectCount; i ++) {
                                DataCenter datacentersItem = RealmListdataCenters.get(i);
                                Long cacheItemIndexDataCenters = cache.get(datacentersItem);
                                if (cacheItemIndexDataCenters == null) {
                                    cacheItemIndexDataCenters = com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.insert(realm, datacentersItem, cache);
                                }
                                dataCentersOsList.setRow(i, cacheItemIndexDataCenters);
                            }
                        } else {
                            dataCentersOsList.removeAll();
                            if (RealmListdataCenters != null) {
                                for (DataCenter RealmListdataCentersItem : RealmListdataCenters) {
                                    Long cacheItemIndexRealmListdataCenters = cache.get(RealmListdataCentersItem);
                                    if (cacheItemIndexRealmListdataCenters == null) {
                                        cacheItemIndexRealmListdataCenters = com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy.insert(realm, RealmListdataCentersItem, cache);
                                    }
                                    dataCentersOsList.addRow(cacheItemIndexRealmListdataCenters);
                                }
                            }
                        }

                        String realmGet$country = object_City.realmGet$country();
                        if (realmGet$country != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex_City, realmGet$country, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex_City, false);
                        }

                        String realmGet$name = object_City.realmGet$name();
                        if (realmGet$name != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex_City, realmGet$name, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex_City, false);
                        }

                        OsList protocolsOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.protocolsIndex);
                        RealmList<Protocol> RealmListprotocols = object_City.realmGet$protocols();
                        if (RealmListprotocols != null && RealmListprotocols.size() == protocolsOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListprotocols.size();
                            for (int i = 0; i < objectCount; i ++) {
                                Protocol protocolsItem = RealmListprotocols.get(i);
                                Long cacheItemIndexProtocols = cache.get(protocolsItem);
                                if (cacheItemIndexProtocols == null) {
                                    cacheItemIndexProtocols = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, protocolsItem, cache);
                                }
                                protocolsOsList.setRow(i, cacheItemIndexProtocols);
                            }
                        } else {
                            protocolsOsList.removeAll();
                            if (RealmListprotocols != null) {
                                for (Protocol RealmListprotocolsItem : RealmListprotocols) {
                                    Long cacheItemIndexRealmListprotocols = cache.get(RealmListprotocolsItem);
                                    if (cacheItemIndexRealmListprotocols == null) {
                                        cacheItemIndexRealmListprotocols = com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy.insert(realm, RealmListprotocolsItem, cache);
                                    }
                                    protocolsOsList.addRow(cacheItemIndexRealmListprotocols);
                                }
                            }
                        }

                        OsList customAttributesOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.customAttributesIndex);
                        RealmList<CustomAttributes> RealmListcustomAttributes = object_City.realmGet$customAttributes();
                        if (RealmListcustomAttributes != null && RealmListcustomAttributes.size() == customAttributesOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListcustomAttributes.size();
                            for (int i = 0; i < objectCount; i ++) {
                                CustomAttributes customAttributesItem = RealmListcustomAttributes.get(i);
                                Long cacheItemIndexCustomAttributes = cache.get(customAttributesItem);
                                if (cacheItemIndexCustomAttributes == null) {
                                    cacheItemIndexCustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, customAttributesItem, cache);
                                }
                                customAttributesOsList.setRow(i, cacheItemIndexCustomAttributes);
                            }
                        } else {
                            customAttributesOsList.removeAll();
                            if (RealmListcustomAttributes != null) {
                                for (CustomAttributes RealmListcustomAttributesItem : RealmListcustomAttributes) {
                                    Long cacheItemIndexRealmListcustomAttributes = cache.get(RealmListcustomAttributesItem);
                                    if (cacheItemIndexRealmListcustomAttributes == null) {
                                        cacheItemIndexRealmListcustomAttributes = com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, RealmListcustomAttributesItem, cache);
                                    }
                                    customAttributesOsList.addRow(cacheItemIndexRealmListcustomAttributes);
                                }
                            }
                        }

                        // A CityProtocolDns links back to a City. The row index cached for this
                        // City above lets an insert that checks the cache find this row when a
                        // list item leads back to it.
                        OsList cityProtocolDnsOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.cityProtocolDnsIndex);
                        RealmList<CityProtocolDns> RealmListcityProtocolDns = object_City.realmGet$cityProtocolDns();
                        if (RealmListcityProtocolDns != null && RealmListcityProtocolDns.size() == cityProtocolDnsOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListcityProtocolDns.size();
                            for (int i = 0; i < objectCount; i ++) {
                                CityProtocolDns cityProtocolDnsItem = RealmListcityProtocolDns.get(i);
                                Long cacheItemIndexCityProtocolDns = cache.get(cityProtocolDnsItem);
                                if (cacheItemIndexCityProtocolDns == null) {
                                    cacheItemIndexCityProtocolDns = com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.insert(realm, cityProtocolDnsItem, cache);
                                }
                                cityProtocolDnsOsList.setRow(i, cacheItemIndexCityProtocolDns);
                            }
                        } else {
                            cityProtocolDnsOsList.removeAll();
                            if (RealmListcityProtocolDns != null) {
                                for (CityProtocolDns RealmListcityProtocolDnsItem : RealmListcityProtocolDns) {
                                    Long cacheItemIndexRealmListcityProtocolDns = cache.get(RealmListcityProtocolDnsItem);
                                    if (cacheItemIndexRealmListcityProtocolDns == null) {
                                        cacheItemIndexRealmListcityProtocolDns = com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy.insert(realm, RealmListcityProtocolDnsItem, cache);
                                    }
                                    cityProtocolDnsOsList.addRow(cacheItemIndexRealmListcityProtocolDns);
                                }
                            }
                        }

                        // active sits between the list writes; each column is written
                        // independently, so its position in this sequence does not change the
                        // stored result.
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_City, object_City.realmGet$active(), false);

                        // The supportedFeatures string list has no same-length path: it is emptied
                        // and rebuilt every time. Null items become null entries, so a source list
                        // ["x", null] is stored as a string followed by a null.
                        OsList supportedFeaturesOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.supportedFeaturesIndex);
                        supportedFeaturesOsList.removeAll();
                        RealmList<java.lang.String> supportedFeaturesList = object_City.realmGet$supportedFeatures();
                        if (supportedFeaturesList != null) {
                            for (java.lang.String supportedFeaturesItem : supportedFeaturesList) {
                                if (supportedFeaturesItem == null) {
                                    supportedFeaturesOsList.addNull();
                                } else {
                                    supportedFeaturesOsList.addString(supportedFeaturesItem);
                                }
                            }
                        }

                        OsList featuresOsList = new OsList(table.getUncheckedRow(rowIndex_City), columnInfo.featuresIndex);
                        RealmList<Feature> RealmListfeatures = object_City.realmGet$features();
                        if (RealmListfeatures != null && RealmListfeatures.size() == featuresOsList.size()) {
                            // For lists of equal lengths, we need to set each element directly
                            int objectCount = RealmListfeatures.size();
                            for (int i = 0; i < objectCount; i ++) {
                                Feature featuresItem = RealmListfeatures.get(i);
                                Long cacheItemIndexFeatures = cache.get(featuresItem);
                                if (cacheItemIndexFeatures == null) {
                                    cacheItemIndexFeatures = com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.insert(realm, featuresItem, cache);
                                }
                                featuresOsList.setRow(i, cacheItemIndexFeatures);
                            }
                        } else {
                            featuresOsList.removeAll();
                            if (RealmListfeatures != null) {
                                for (Feature RealmListfeaturesItem : RealmListfeatures) {
                                    Long cacheItemIndexRealmListfeatures = cache.get(RealmListfeaturesItem);
                                    if (cacheItemIndexRealmListfeatures == null) {
                                        cacheItemIndexRealmListfeatures = com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.insert(realm, RealmListfeaturesItem, cache);
                                    }
                                    featuresOsList.addRow(cacheItemIndexRealmListfeatures);
                                }
                            }
                        }
                    } while (iterator.hasNext());
                } else if (clazz.equals(Feature.class)) {
                    // Feature rows are keyed by the integer id column. A reused row gets its name,
                    // type and active columns overwritten, with null strings stored as null.
                    com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.FeatureColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy.FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
                    long pkColumnIndex = columnInfo.idIndex;
                    Table table = realm.getTable(Feature.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        Feature object_Feature = (Feature) iterator.next();
                        if (cache.containsKey(object_Feature)) {
                            continue;
                        }
                        if (object_Feature instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_Feature;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_Feature, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        long rowIndex_Feature;
                        if (object_Feature.realmGet$id() == null) {
                            rowIndex_Feature = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex_Feature = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_Feature.realmGet$id().intValue());
                        }
                        if (rowIndex_Feature == Table.NO_MATCH) {
                            rowIndex_Feature = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_Feature.realmGet$id());
                        }
                        cache.put(object_Feature, rowIndex_Feature);
                        String realmGet$name = object_Feature.realmGet$name();
                        if (realmGet$name != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex_Feature, realmGet$name, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex_Feature, false);
                        }

                        String realmGet$type = object_Feature.realmGet$type();
                        if (realmGet$type != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex_Feature, realmGet$type, false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex_Feature, false);
                        }

                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex_Feature, object_Feature.realmGet$active(), false);
                    } while (iterator.hasNext());
                } else if (clazz.equals(Timestamp.class)) {
                    // Timestamp has no key, so each element that is not cached and not already in
                    // this Realm file gets a new row, holding one nullable number column.
                    com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.TimestampColumnInfo columnInfo = (com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy.TimestampColumnInfo) realm.getSchema().getColumnInfo(Timestamp.class);
                    Table table = realm.getTable(Timestamp.class);
                    final long tableNativePtr = table.getNativePtr();
                    do {
                        Timestamp object_Timestamp = (Timestamp) iterator.next();
                        if (cache.containsKey(object_Timestamp)) {
                            continue;
                        }
                        if (object_Timestamp instanceof RealmObjectProxy) {
                            RealmObjectProxy proxy = (RealmObjectProxy) object_Timestamp;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(object_Timestamp, proxy.realmGet$proxyState().getRow$realm().getIndex());
                                continue;
                            }
                        }
                        long rowIndex_Timestamp = OsObject.createRow(table);
                        cache.put(object_Timestamp, rowIndex_Timestamp);

                        Number realmGet$localDataTimestamp = object_Timestamp.realmGet$localDataTimestamp();
                        if (realmGet$localDataTimestamp != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.localDataTimestampIndex, rowIndex_Timestamp, realmGet$localDataTimestamp.longValue(), false);
                        }
                        else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.localDataTimestampIndex, rowIndex_Timestamp, false);
                        }

                    } while (iterator.hasNext());
                } else if (clazz.equals(LocalData.class)) {
                    // The remaining classes hand the partly consumed iterator and the shared cache
                    // to their proxy to write the elements that remain; the first element was
                    // already written above.
                    com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OvpnConfiguration.class)) {
                    com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_lorrovia_bpc_repository_repoModels_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChannelsProtocolDns.class)) {
                    com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CountryProtocolDns.class)) {
                    com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MasterCustomAttribute.class)) {
                    com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Country.class)) {
                    com_lorrovia_bpc_repository_repoModels_CountryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Packages.class)) {
                    com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    com_lorrovia_bpc_repository_repoModels_GroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Extras.class)) {
                    com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Purpose.class)) {
                    com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SmartConnectProtocolDns.class)) {
                    com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Channels.class)) {
                    com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DefaultAccount.class)) {
                    com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OvpnConfigurationProtocol.class)) {
                    com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Reseller.class)) {
                    com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dns.class)) {
                    com_lorrovia_bpc_repository_repoModels_DnsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SmartConnect.class)) {
                    com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CustomAttributes.class)) {
                    com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates a proxy of clazz bound to row. The thread's object context holds baseRealm, row,
     * columnInfo and excludeFields while the proxy constructor runs, so the caller's excluded
     * fields reach the proxy through the context rather than through constructor arguments.
     */
    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz, BaseRealm baseRealm, Row row, ColumnInfo columnInfo, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set(baseRealm, row, columnInfo, excludeFields);

            // checkClass runs inside the try, so the context set just above is cleared even when
            // the class is rejected.
            checkClass(clazz);

            if (clazz.equals(PurposeProtocolDns.class)) {
                // Each branch constructs the proxy and returns it through clazz.cast, which checks
                // at runtime that the proxy is an instance of the requested class.
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_PurposeProtocolDnsRealmProxy());
            }
            else if (clazz.equals(Protocol.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_ProtocolRealmProxy());
            }
            else if (clazz.equals(DataCenter.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_DataCenterRealmProxy());
            }
            else if (clazz.equals(CityProtocolDns.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_CityProtocolDnsRealmProxy());
            }
            else if (clazz.equals(City.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_CityRealmProxy());
            }
            else if (clazz.equals(Feature.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_FeatureRealmProxy());
            }
            else if (clazz.equals(Timestamp.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_TimestampRealmProxy());
            }
            else if (clazz.equals(LocalData.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_LocalDataRealmProxy());
            }
            else if (clazz.equals(OvpnConfiguration.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_OvpnConfigurationRealmProxy());
            }
            else if (clazz.equals(User.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_UserRealmProxy());
            }
            else if (clazz.equals(ChannelsProtocolDns.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_ChannelsProtocolDnsRealmProxy());
            }
            else if (clazz.equals(CountryProtocolDns.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_CountryProtocolDnsRealmProxy());
            }
            else if (clazz.equals(MasterCustomAttribute.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_MasterCustomAttributeRealmProxy());
            }
            else if (clazz.equals(Country.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_CountryRealmProxy());
            }
            else if (clazz.equals(Packages.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_PackagesRealmProxy());
            }
            else if (clazz.equals(Group.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_GroupRealmProxy());
            }
            else if (clazz.equals(Extras.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_ExtrasRealmProxy());
            }
            else if (clazz.equals(Purpose.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_PurposeRealmProxy());
            }
            else if (clazz.equals(SmartConnectProtocolDns.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_SmartConnectProtocolDnsRealmProxy());
            }
            else if (clazz.equals(Channels.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_ChannelsRealmProxy());
            }
            else if (clazz.equals(DefaultAccount.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_DefaultAccountRealmProxy());
            }
            else if (clazz.equals(OvpnConfigurationProtocol.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_OvpnConfigurationProtocolRealmProxy());
            }
            else if (clazz.equals(Reseller.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_ResellerRealmProxy());
            }
            else if (clazz.equals(Dns.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_DnsRealmProxy());
            }
            else if (clazz.equals(SmartConnect.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_SmartConnectRealmProxy());
            }
            else if (clazz.equals(CustomAttributes.class)) {
                return clazz.cast(new com_lorrovia_bpc_repository_repoModels_CustomAttributesRealmProxy());
            }
            else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally covers every exit: a returned proxy, checkClass rejecting clazz,
            // no branch matching, or a constructor throwing. In each case no row is left in this
            // thread's context.
            objectContext.clear();
        }
    }

    /**
     * Public no-argument constructor. The class holds no instance fields, so every instance
     * behaves the same.
     */
    public RealmDbModuleMediator() {}

    /**
     * Answers the base-class query with a constant true; no method in this class reads the value.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }
}
