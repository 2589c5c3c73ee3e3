/*
 * Turns a locally stored inventory JSON and a remote-config JSON into AtomManager's model lists,
 * and into ordered VPN server candidates built from that data. processLocalFile,
 * saveContentToLocalAppFile and getLocalData parse the files into localFileData and
 * remoteConfigData, and populateInventoryFromLocal then fills AtomManager's protocol, data-center,
 * country, city, channel, smart-connect and acknowledgement lists that most later lookups read.
 * The populateServersFromLocal methods ask the getServerForDNSDialingFrom methods for one DNS
 * server per protocol, filtered by user tier, preferred IP translation and tags, with
 * buildLFOServer producing each Server. They then add IP-dialing copies of those servers. The
 * shared size field counts queued servers across these calls, and filling stops once it equals
 * six.
 */
package com.lorrovia.sdk.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.OfflineDataProvider;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.Connection;

import java.util.function.Predicate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;

/**
 * Keeps little state of its own: the cached parsed files, the queue counter and the IP-dialing
 * flag. Most results are written into the AtomManager given to the constructor, and the lookup
 * methods read those AtomManager lists back, so populateInventoryFromLocal has to run before the
 * server-building and default-country methods can find anything.
 */
class OfflineInventoryProvider {

    /**
     * Set as the speed-test method on every Server built here from local data: in
     * buildCommonServerParams, in buildServerForIP and in the smart-connect builder.
     */
    static final String LOCAL_SPEED_TEST_METHOD = "LFO";
    static final String FAIL_OVER_SPEED_TEST_METHOD = "FO";
    static final String DEDICATED_IP = "DedicatedIP";
    private final AtomManager atomManager;
    /**
     * The last parsed inventory response. getLocalData, processLocalFile,
     * saveContentToLocalAppFile and populateInventoryFromLocal set it, and the default-account,
     * default-country and IKEV-existence lookups read it. A null value makes those lookups return
     * null or false through their catch blocks.
     */
    private InventoryResponse localFileData;
    private RemoteConfigResponse remoteConfigData;
    /**
     * Taken out of remoteConfigData by setRemoteConfigData. While it is null, getRemoteConfig puts
     * an empty RemoteConfig in its place, so buildServerWithIp always has an object to ask for the
     * IPv4 DNS list.
     */
    private RemoteConfig remoteConfig;
    /**
     * Number of servers queued during the current fill. Each populateServersFromLocal method
     * starts it at the queue's current size and adds one per enqueue, and
     * isServerQueCompletelyFilled compares it with 6. The IP lookup callback in buildServerWithIp
     * also raises it, and that can happen after the fill method has returned.
     */
    int size = 0;
    /**
     * When true, IP copies of servers wait for an asynchronous host lookup before they are queued.
     * When false, they are queued right away with the DNS host name unchanged.
     */
    protected boolean isAllowedToDialWithIP = true;

    public OfflineInventoryProvider(AtomManager atomManager) {
        this.atomManager = atomManager;
    }

    /**
     * Fills the fields every locally built server shares: the host from the DNS entry, the
     * protocol code, the LFO speed-test method, the IP-translation flag and, when it is positive,
     * the port. Callers then add their protocol-specific fields on top.
     */
    private void buildCommonServerParams(Protocol protocol, InventoryDns inventoryDns, Server server) {
        server.setHost(inventoryDns.getName());
        server.setProtocol(protocol.getProtocol());
        server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
        // Only a case-insensitive match with the name of IPTranslation.NON_NAT gives 0; any other
        // text gives 1. getIpTranslation() must not be null here, or the call throws into the
        // caller's catch.
        if (inventoryDns.getIpTranslation().equalsIgnoreCase(IPTranslation.NON_NAT.toString())) {
            server.setIpTranslation(0);
        } else {
            server.setIpTranslation(1);
        }
        server.getIpTranslation();
        // A port of 0 or less leaves the Server's port unset, so the value carried by the
        // configuration or protocol applies instead.
        if (inventoryDns.getPortNumber() > 0) {
            server.setPortNumber(String.valueOf(inventoryDns.getPortNumber()));
        }

    }

    private Server buildLFOServer(List<InventoryDns> inventoryDnsList, List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList, Protocol protocol, VPNProperties vpnProperties, boolean isFromChannel) {
        try {
            Server server = null;

            InventoryDns optimalDns = null;
            server = new Server();
            Connection connection = new Connection();
            connection.mUseUdp = false;

            // IKEV needs no OpenVPN configuration, so the first DNS entry is turned straight into
            // a server with only the common parameters.
            if ("IKEV".equals(protocol.getProtocol())) {
                buildCommonServerParams(protocol, inventoryDnsList.get(0), server);
                return server;
            } else {
                // Only TCP and UDP reach the configuration steps below. Any other protocol code
                // falls out of both branches and the method returns null.
                if ("TCP".equals(protocol.getProtocol()) || "UDP".equals(protocol.getProtocol())) {

                    ArrayList<InventoryDns> filteredQRList = new ArrayList<>();

                    // When quantum-resistant dialing is requested, only TAG_QR entries may be
                    // used. If none exist the method returns null rather than falling back to a
                    // normal server.
                    if (vpnProperties.dialWithQuantumResistantServer()) {
                        for (InventoryDns dnsItem : inventoryDnsList) {
                            if (dnsItem.getTags().contains("TAG_QR")) {
                                filteredQRList.add(dnsItem);
                            }
                        }
                        if (filteredQRList.isEmpty()) {
                            return null;
                        }
                    }

                    // Without the quantum-resistant preference filteredQRList stays empty, so the
                    // whole list is kept.
                    inventoryDnsList = filteredQRList.isEmpty() ? inventoryDnsList : filteredQRList;

                    if (AtomManager.getInstance() != null && AtomManager.getInstance().isObfuscatedServerRequired()) {
                        for (InventoryDns dnsList : inventoryDnsList) {
                            if (dnsList.getTags().contains("TAG_OVPN_OBF")) {
                                optimalDns = dnsList;
                                buildCommonServerParams(protocol, optimalDns, server);
                                break;
                            }
                        }
                    }

                    if (optimalDns == null) {
                        optimalDns = inventoryDnsList.get(0);
                        buildCommonServerParams(protocol, optimalDns, server);
                    }

                    if (optimalDns.getTags().contains("TAG_QR")) {
                        server.setQrServer(1);
                    }

                    if (optimalDns.getTags().contains("TAG_OVPN_OBF")) {
                        server.setOvpnObf(1);
                    }
                    if ("UDP".equals(server.getProtocol())) {
                        connection.mUseUdp = true;
                    }

                    // Looks up the configuration text by the entry's configuration version and the
                    // protocol. When nothing matches, an empty string is stored rather than null.
                    server.setConfiguration(getOvpnConfigurationFromLocal(inventoryOvpnConfigurationList, optimalDns.getConfigurationVersion(), protocol));
                    server.setMultiPort(optimalDns.isMultiPort());
                    server.setConfigurationVersion(optimalDns.getConfigurationVersion());

                    // Channel servers take the DNS of the first entry in AtomManager's global
                    // acknowledgement-server list, and leave the field unset when that list is
                    // null or empty. City and country servers take the acknowledgement server
                    // stored on their own DNS entry.
                    if (isFromChannel) {
                        List<InventoryAcknowledgementServer> inventoryAcknowledgementServers = atomManager.mAcknowledgementServerInventoryList;
                        if (inventoryAcknowledgementServers != null && !inventoryAcknowledgementServers.isEmpty()) {
                            server.setAcknowledgementServer(atomManager.mAcknowledgementServerInventoryList.get(0).getDns());
                        }
                    } else {
                        server.setAcknowledgementServer(optimalDns.getAcknowledgementServer());
                    }
                    return server;
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and end in the null return below, so callers only see that no
            // server could be built.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Derives secondary and tertiary protocols from the inventory's protocol-switch list of the
     * given protocol. Nothing happens until populateInventoryFromLocal or getLocalProtocolList has
     * stored mProtocolInventoryList.
     */
    private void buildLocalProtocolSwitch(Protocol protocol) {
        if (atomManager.mProtocolInventoryList != null && protocol != null) {
            setProtocolSwitchFromLocalProtocolsList(protocol, atomManager.mProtocolInventoryList);
        }
    }

    /**
     * Queues an IP-dialing copy of a server. Servers queued here go into AtomManager's
     * mServerQueue, not into the queue passed to the populateServersFromLocal methods.
     */
    private void buildServerWithIp(Server server) {
        if (isAllowedToDialWithIP) {
            // Asks Common whether this host appears in the remote config's IPv4-supported DNS
            // list, and passes the answer to the lookup task. getRemoteConfig() returns an empty
            // config when none was loaded.
            boolean isIPv4SupportedDNS = Common.isIPv4SupportedDNS(server.getHost(), getRemoteConfig().getIpv4SupportedDNS());
            new GetIPTaskAsyncTask(
                    server.getHost(),
                    isIPv4SupportedDNS,
                    dns -> {
                        // The callback runs when the task finishes. A non-empty result replaces
                        // the host and the server is queued. An empty result drops the server
                        // without queuing it and without raising the counter.
                        if (!TextUtils.isEmpty(dns)) {
                            server.setHost(dns);
                            atomManager.mServerQueue.add(server);
                            size = size + 1;
                        }
                    }).execute();
        } else {
            // With IP dialing turned off, the copy is queued at once with its DNS host and the
            // counter goes up right away.
            atomManager.mServerQueue.add(server);
            size = size + 1;
        }
    }

    /**
     * Copies a bundled asset into the app's files directory under the same name and returns that
     * File. In unit tests it reads a classpath resource instead. IOExceptions are swallowed, so
     * the returned File can exist but hold partial or no content, and processLocalFile's
     * validation step is what guards against that.
     */
    private File copyFile(Context context, String fileName) {
        AssetManager assetManager = null;
        // The asset manager is only taken outside unit tests, where a real Context can supply it.
        if (!Common.isJUnitTest()) {
            assetManager = context.getAssets();
        }
        File file = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (!Common.isJUnitTest()) {
                if (assetManager != null) {
                    in = assetManager.open(fileName);
                    file = new File(context.getFilesDir(), fileName);
                    out = new FileOutputStream(file);
                }

            } else {
                in = getClass().getClassLoader().getResourceAsStream(fileName);
                file = new File(context.getFilesDir(), fileName);
                out = new FileOutputStream(file);
            }
            // Copies in 1 KB chunks until read returns -1. The last chunk writes only the bytes
            // actually read, so no stale buffer bytes reach the file.
            byte[] buff = new byte[1024];
            int read;
            if (in != null) {
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                }
            }

        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Null only when no output file was created, which happens when no asset manager was
        // available.
        return file;
    }

    /**
     * Copies all six fields, reachable and response time included, into a new DataCenter for the
     * city and country mappers. The inventory entry itself is left unchanged.
     */
    private DataCenter fillDataCenterData(InventoryDataCenter inventoryDataCenter) {
        DataCenter dataCenter = new DataCenter();
        dataCenter.setId(inventoryDataCenter.getId());
        dataCenter.setName(inventoryDataCenter.getName());
        dataCenter.setHostName(inventoryDataCenter.getHostName());
        dataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
        dataCenter.setReachable(inventoryDataCenter.getReachable());
        dataCenter.setResponseTime(inventoryDataCenter.getResponseTime());
        return dataCenter;
    }

    // Decrypts the stored password outside of unit tests
    private String getDCP(String password) throws Exception {
        // Decryption exceptions are not caught here. getDefaultAccount's catch turns them into
        // null credentials.
        return !Common.isJUnitTest() ? CryptoHelper.decrypt(password, Xyz.getDC()) : password;
    }

    /**
     * Converts one inventory protocol into a Protocol. Multiport is set to true only for the value
     * 1; any other value leaves the Protocol's default. Null input or an exception gives null.
     */
    private Protocol getProtocolFromInventoryProtocol(InventoryProtocol inventoryProtocol) {
        try {
            if (inventoryProtocol != null) {
                Protocol protocol = new Protocol();
                if (inventoryProtocol.getProtocol() != null) {
                    protocol.setProtocol(inventoryProtocol.getProtocol());
                }
                protocol.setName(inventoryProtocol.getName());
                protocol.setMultiportRange(inventoryProtocol.getMultiportRange());
                if (inventoryProtocol.isMultiPort() == 1) {
                    protocol.setMultiport(true);
                }
                protocol.setDefaultPortNumber(inventoryProtocol.getDefaultPortNumber());
                return protocol;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Reports whether any channel maps the given protocol to a DNS name equal, ignoring case, to
     * dns. Only the first protocol mapping per channel with that protocol is searched. A missing
     * local file, a missing body or a null field ends in the catch and gives false.
     */
    private boolean isIKevDNSExistInChannel(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getChannels() != null) {
                for (int i = 0; i < getLocalFileData().getBody().getChannels().size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = getLocalFileData().getBody().getChannels().get(i).getProtocolMapping();
                    // findFirst means a second mapping for the same protocol in the same channel
                    // is never looked at, whereas the server builders collect every matching
                    // mapping.
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(dns);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The same scan as the channel version, over the cities of the cached inventory: the first
     * matching protocol mapping per city, then a case-insensitive DNS name match.
     */
    private boolean isIKevDNSExistInCity(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getCities() != null) {
                for (int i = 0; i < getLocalFileData().getBody().getCities().size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = getLocalFileData().getBody().getCities().get(i).getProtocolMapping();
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(dns);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The same scan again, over the countries of the cached inventory.
     */
    private boolean isIKevDNSExistInCountry(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getCountries() != null) {
                for (int i = 0; i < getLocalFileData().getBody().getCountries().size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = getLocalFileData().getBody().getCountries().get(i).getProtocolMapping();
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(dns);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Reports whether a bundled asset with this name can be opened. It returns true as soon as
     * opening does not throw an IOException, and the stream is closed in finally because only its
     * existence matters.
     */
    private boolean isLocalFileExist(Context context, String fileName) {
        AssetManager assetManager = null;
        if (!Common.isJUnitTest()) {
            assetManager = context.getAssets();
        }
        InputStream in = null;
        try {
            if (!Common.isJUnitTest()) {
                if (assetManager != null) {
                    in = assetManager.open(fileName);
                }
            } else {
                in = getClass().getClassLoader().getResourceAsStream(fileName);
            }
            return true;
        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Reads the whole bundled asset as text and applies the same content check as
     * isJsonDeSerialized. A missing asset, a read error or a parse error all give false.
     */
    private boolean isValidLocalFile(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        try (InputStream inputStream = assetManager.open(fileName)) {
            String text = Common.convertStreamToString(inputStream);
            return isJsonDeSerialized(text, fileName);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The freemium and hybrid checks look only at the DNS entry's tags. getTags() must not be
     * null, or the stream in prepareDNSListAndReturnLFOServer throws.
     */
    static boolean isFreemiumDns(InventoryDns inventoryDns) {
        return inventoryDns.getTags().contains("TAG_FREEMIUM");
    }

    private static boolean isHybridDns(InventoryDns inventoryDns) {
        List<String> tags = inventoryDns.getTags();
        return tags.contains("TAG_HYBRID");
    }

    /**
     * True for entries with neither TAG_FREEMIUM nor TAG_HYBRID. Paid users prefer these servers
     * in prepareDNSListAndReturnLFOServer.
     */
    private static boolean isNotFreemiumOrHybridDns(InventoryDns inventoryDns) {
        List<String> tags = inventoryDns.getTags();
        return !tags.contains("TAG_FREEMIUM") && !tags.contains("TAG_HYBRID");
    }

    /**
     * Finds the inventory protocol whose code equals the given protocol's code. Its first
     * protocol-switch entry becomes the secondary protocol and its second entry the tertiary one,
     * each resolved against AtomManager's protocol list and kept only if
     * isAndroidSupportedProtocol accepts it. The results go both to AtomManager's local fields and
     * to the VPN properties.
     */
    private void setProtocolSwitchFromLocalProtocolsList(Protocol protocol, List<InventoryProtocol> inventoryProtocols) {
        if (inventoryProtocols != null) {
            InventoryProtocol inventoryProtocol = inventoryProtocols.stream().filter(new Predicate<InventoryProtocol>() {
                @Override
                public boolean test(InventoryProtocol value) {
                    return value.getProtocol().equals(protocol.getProtocol());
                }
            }).findFirst().orElse(null);
            // Without a switch list nothing changes. With an empty list the first block is skipped
            // and the else branch below clears the tertiary protocol.
            if (inventoryProtocol != null && inventoryProtocol.getProtocolSwitch() != null) {
                if (inventoryProtocol.getProtocolSwitch().size() > 0) {
                    InventoryProtocolSwitch secondarySwitch = inventoryProtocol.getProtocolSwitch().get(0);
                    Protocol secondaryProtocol = null;
                    if (protocol != null && atomManager.getProtocolList() != null && secondarySwitch != null
                            && atomManager.isAndroidSupportedProtocol(secondarySwitch.getProtocol()) && secondarySwitch.getProtocol() != null) {
                        secondaryProtocol = atomManager.getProtocolList().stream().filter(new Predicate<Protocol>() {
                            @Override
                            public boolean test(Protocol value) {
                                return value.getProtocol().equals(secondarySwitch.getProtocol());
                            }
                        }).findFirst().orElse(null);
                    }
                    // When the first switch entry cannot be resolved, only the VPN properties'
                    // secondary protocol is cleared. The local secondary protocol keeps whatever
                    // it held before.
                    if (secondaryProtocol != null) {
                        atomManager.setLocalSecondaryProtocol(secondaryProtocol);
                        if (atomManager.getVPNProperties() != null) {
                            atomManager.getVPNProperties().setSecondaryProtocol(secondaryProtocol);
                        }
                    } else {
                        atomManager.getVPNProperties().setSecondaryProtocol(null);
                    }
                }
                // Example: switches [UDP, IKEV] where UDP is rejected as unsupported. The
                // properties' secondary protocol is cleared; IKEV then resolves and, because the
                // secondary slot is empty, moves into it while the tertiary slot is cleared. The
                // local tertiary protocol is still IKEV.
                if (inventoryProtocol.getProtocolSwitch().size() > 1) {
                    InventoryProtocolSwitch tertiarySwitch = inventoryProtocol.getProtocolSwitch().get(1);
                    Protocol tertiaryProtocol = null;
                    if (protocol != null && atomManager.getProtocolList() != null && tertiarySwitch != null
                            && atomManager.isAndroidSupportedProtocol(tertiarySwitch.getProtocol()) && tertiarySwitch.getProtocol() != null) {
                        tertiaryProtocol = atomManager.getProtocolList().stream().filter(new Predicate<Protocol>() {
                            @Override
                            public boolean test(Protocol value) {
                                return value.getProtocol().equals(tertiarySwitch.getProtocol());
                            }
                        }).findFirst().orElse(null);
                    }
                    if (tertiaryProtocol != null) {
                        atomManager.setLocalTertiaryProtocol(tertiaryProtocol);
                        if (atomManager.getVPNProperties() != null) {
                            // Moves the tertiary protocol up when the secondary slot is empty, so
                            // the properties never hold a tertiary protocol without a secondary
                            // one.
                            if (atomManager.getVPNProperties().getSecondaryProtocol() == null) {
                                atomManager.getVPNProperties().setSecondaryProtocol(tertiaryProtocol);
                                atomManager.getVPNProperties().setTertiaryProtocol(null);
                            } else {
                                atomManager.getVPNProperties().setTertiaryProtocol(tertiaryProtocol);
                            }
                        }
                    } else {
                        atomManager.getVPNProperties().setTertiaryProtocol(null);
                    }
                } else {
                    // With at most one switch entry, the tertiary protocol is cleared both locally
                    // and in the properties.
                    atomManager.setLocalTertiaryProtocol(null);
                    if (atomManager.getVPNProperties() != null) {
                        atomManager.getVPNProperties().setTertiaryProtocol(null);
                    }
                }
            }
        }
    }

    /**
     * Decides which secondary and tertiary protocols AtomManager falls back to. It either takes
     * the ones set on the VPN properties or derives them from the inventory's protocol-switch list
     * for the primary protocol.
     */
    public void buildProtocolSwitch(VPNProperties vpnProperties) {
        if (vpnProperties.isProtocolSwitchEnabled()) {
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(vpnProperties.getProtocol());
            protocols.add(vpnProperties.getSecondaryProtocol());
            protocols.add(vpnProperties.getTertiaryProtocol());
            // With recommended-protocol dialing, the caller's pair is used only when both are set.
            // Otherwise both local values are cleared and the inventory switch list decides, which
            // may also rewrite the properties.
            if (vpnProperties.isRecommendedProtocolEnabled) {
                if (vpnProperties.getSecondaryProtocol() != null && vpnProperties.getTertiaryProtocol() != null) {
                    atomManager.setLocalSecondaryProtocol(vpnProperties.getSecondaryProtocol());
                    atomManager.setLocalTertiaryProtocol(vpnProperties.getTertiaryProtocol());
                } else {
                    atomManager.setLocalSecondaryProtocol(null);
                    atomManager.setLocalTertiaryProtocol(null);
                    buildLocalProtocolSwitch(vpnProperties.getProtocol());
                }
                return;
            }
            // The list can hold nulls, and distinct compares by equals. Example: [TCP, UDP, null]
            // gives size 3, so UDP becomes the local secondary and the tertiary stays null. [TCP,
            // null, null] gives [TCP, null], size 2, so both stay null. Only [TCP, TCP, TCP] or
            // all nulls give size 1 and reach the inventory switch list.
            List<Protocol> distinctProtocols = protocols.stream().distinct().collect(java.util.stream.Collectors.toList());
            atomManager.setLocalSecondaryProtocol(null);
            atomManager.setLocalTertiaryProtocol(null);
            // Both local values were cleared just above, so a null entry in the properties leaves
            // its slot empty here.
            if (distinctProtocols.size() > 1) {
                if (vpnProperties.getSecondaryProtocol() != null) {
                    atomManager.setLocalSecondaryProtocol(vpnProperties.getSecondaryProtocol());
                }
                if (vpnProperties.getTertiaryProtocol() != null) {
                    atomManager.setLocalTertiaryProtocol(vpnProperties.getTertiaryProtocol());
                }
            } else {
                // All three entries are equal, so there is nothing to fall back to from the
                // caller, and the inventory's switch list for the primary protocol is used.
                buildLocalProtocolSwitch(vpnProperties.getProtocol());
            }
        } else {
            // With protocol switching off, only non-null values from the properties are copied. A
            // null leaves the local value that was already stored.
            if (vpnProperties.getSecondaryProtocol() != null) {
                atomManager.setLocalSecondaryProtocol(vpnProperties.getSecondaryProtocol());
            }
            if (vpnProperties.getTertiaryProtocol() != null) {
                atomManager.setLocalTertiaryProtocol(vpnProperties.getTertiaryProtocol());
            }
        }
    }

    public Server buildServerForIP(Server server) {
        try {
            if (server != null) {
                Server newServer = new Server();
                newServer.setHost(server.getHost());
                newServer.setConfigurationVersion(server.getConfigurationVersion());
                newServer.setConfiguration(server.getConfiguration());
                newServer.setProtocol(server.getProtocol());
                newServer.setMultiPort(server.getMultiPort());
                newServer.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                newServer.setAcknowledgementServer(server.getAcknowledgementServer());
                newServer.setPortNumber(server.getPortNumber());
                return newServer;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Maps inventory channels to Channel models. Null entries are skipped and null fields are left
     * unset. Protocol codes are resolved against AtomManager's mProtocolList, so that list must be
     * populated first. Any exception turns the whole result into null.
     */
    public List<Channel> getChannelFromInventoryChannels(List<InventoryChannel> inventoryChannels) {
        try {
            if (inventoryChannels != null) {
                List<Channel> channelList = null;
                channelList = new ArrayList<>();
                for (InventoryChannel inventoryChannel : inventoryChannels) {
                    if (inventoryChannel != null) {
                        Channel channel = new Channel();
                        if (inventoryChannel.getId() != null) {
                            channel.setId(inventoryChannel.getId());
                        }
                        if (inventoryChannel.getName() != null) {
                            channel.setName(inventoryChannel.getName());
                        }
                        if (inventoryChannel.getSlug() != null) {
                            channel.setSlug(inventoryChannel.getSlug());
                        }
                        if (inventoryChannel.getCountry() != null) {
                            channel.setCountry(inventoryChannel.getCountry());
                        }
                        if (inventoryChannel.getIconUrl() != null) {
                            channel.setIconUrl(inventoryChannel.getIconUrl());
                        }
                        if (inventoryChannel.getOrder() != null) {
                            channel.setOrder(inventoryChannel.getOrder());
                        }
                        if (inventoryChannel.getUrl() != null) {
                            channel.setUrl(inventoryChannel.getUrl());
                        }
                        if (inventoryChannel.getPackageNameAndroid() != null) {
                            channel.setPackageNameAndroid(inventoryChannel.getPackageNameAndroid());
                        }
                        if (inventoryChannel.getPackageNameAndroidTv() != null) {
                            channel.setPackageNameAndroidTv(inventoryChannel.getPackageNameAndroidTv());
                        }
                        if (inventoryChannel.getPackageNameAmazonFireStick() != null) {
                            channel.setPackageNameAmazonFireStick(inventoryChannel.getPackageNameAmazonFireStick());
                        }
                        // The recommended protocol and the protocol list only use codes present in
                        // mProtocolList. Unknown codes are dropped silently, so a channel can end
                        // up with fewer protocols than its inventory mapping lists.
                        if (atomManager.mProtocolList != null) {
                            Protocol recommendProtocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                                @Override
                                public boolean test(Protocol value) {
                                    return value.getProtocol().equals(inventoryChannel.getRecommendedProtocol());
                                }
                            }).findFirst().orElse(null);
                            if (recommendProtocol != null) {
                                channel.setRecommendedProtocol(recommendProtocol);
                            }
                        }
                        // isFreemium() is copied with no null guard, unlike the optional text
                        // fields above.
                        channel.setFreemium(inventoryChannel.isFreemium());

                        // Without a protocol mapping, setProtocols is never called and the channel
                        // keeps its default protocol list.
                        if (inventoryChannel.getProtocolMapping() != null) {
                            List<Protocol> protocolList = null;
                            protocolList = new ArrayList<>();
                            for (InventoryProtocolMap inventoryProtocol : inventoryChannel.getProtocolMapping()) {
                                if (inventoryProtocol != null) {
                                    if (atomManager.mProtocolList != null) {
                                        Protocol protocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                                            @Override
                                            public boolean test(Protocol value) {
                                                return value.getProtocol().equals(inventoryProtocol.getProtocol());
                                            }
                                        }).findFirst().orElse(null);
                                        if (protocol != null) {
                                            protocolList.add(protocol);
                                        }
                                    }
                                }
                            }
                            channel.setProtocols(protocolList);
                        }
                        channelList.add(channel);
                    }
                }
                return channelList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns null when the body or its channel list is missing, so callers can tell "no section"
     * apart from an empty list.
     */
    public List<Channel> getChannelsFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getChannels() != null) {
                    return getChannelFromInventoryChannels(body.getChannels());
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Same null rule as the channel version: no body or no cities gives null.
     */
    public List<City> getCitiesFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getCities() != null) {
                    return getCityFromInventoryCities(body.getCities());
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Maps inventory cities to City models. Protocols are resolved through mProtocolList and data
     * centers through mapDataCentersToCities, so both the protocol and the data-center inventory
     * lists must be loaded first, as populateInventoryFromLocal arranges. Any exception makes the
     * whole result null.
     */
    public List<City> getCityFromInventoryCities(List<InventoryCity> cities) {
        try {
            if (cities != null) {
                List<City> cityList = null;
                cityList = new ArrayList<>();
                for (InventoryCity inventoryCity : cities) {
                    if (inventoryCity != null) {
                        City city = new City();
                        city.setId(inventoryCity.getId());
                        if (inventoryCity.getName() != null) {
                            city.setName(inventoryCity.getName());
                        }
                        if (inventoryCity.getCountry() != null) {
                            city.setCountry(inventoryCity.getCountry());
                        }
                        if (atomManager.mProtocolList != null) {
                            Protocol recommendProtocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                                @Override
                                public boolean test(Protocol value) {
                                    return value.getProtocol().equals(inventoryCity.getRecommendedProtocol());
                                }
                            }).findFirst().orElse(null);
                            if (recommendProtocol != null) {
                                city.setRecommendedProtocol(recommendProtocol);
                            }
                        }
                        if (inventoryCity.getProtocolMapping() != null) {
                            List<Protocol> protocolList = null;
                            protocolList = new ArrayList<>();
                            for (InventoryProtocolMap inventoryProtocol : inventoryCity.getProtocolMapping()) {
                                if (inventoryProtocol != null) {
                                    if (atomManager.mProtocolList != null) {
                                        Protocol protocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                                            @Override
                                            public boolean test(Protocol value) {
                                                return value.getProtocol().equals(inventoryProtocol.getProtocol());
                                            }
                                        }).findFirst().orElse(null);
                                        if (protocol != null) {
                                            protocolList.add(protocol);
                                        }
                                    }
                                }
                            }
                            city.setProtocols(protocolList);
                        }
                        // mapDataCentersToCities returns null when either list is empty, and the
                        // city then keeps its default data centers instead of getting an empty
                        // list.
                        if (inventoryCity.getDataCentersMapping() != null) {
                            List<DataCenter> dataCenters = mapDataCentersToCities(inventoryCity.getDataCentersMapping());
                            if (dataCenters != null) {
                                city.setDataCenters(dataCenters);
                            }
                        }
                        // getSupportedFeatures() must not be null. Each name becomes an active
                        // Feature of type "network", so ["streaming", "p2p"] gives two active
                        // network features.
                        if (!inventoryCity.getSupportedFeatures().isEmpty()) {
                            List<Feature> featureList = new ArrayList<>();
                            for (int i = 0; i < inventoryCity.getSupportedFeatures().size(); i++) {
                                Feature feature = new Feature();
                                feature.setName(inventoryCity.getSupportedFeatures().get(i));
                                feature.setType("network");
                                feature.setActive(true);
                                featureList.add(feature);
                            }
                            city.setFeatures(featureList);
                        }
                        // The raw name list is stored as well, even when it is empty and no
                        // Feature objects were built.
                        city.setSupportedFeatures(inventoryCity.getSupportedFeatures());
                        city.setLatitude(inventoryCity.getLatitude());
                        city.setLongitude(inventoryCity.getLongitude());
                        city.setFreemium(inventoryCity.isFreemium());
                        cityList.add(city);
                    }
                }
                return cityList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns the configuration version of the first channel DNS whose name matches hostName
     * ignoring case under the given protocol. An empty string means no match or an exception,
     * never null. Only the first protocol mapping per channel is searched.
     */
    public String getConfigurationVersionFromChannelDNS(List<InventoryChannel> inventoryChannels, String hostName, Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryChannels != null) {
                for (int i = 0; i < inventoryChannels.size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = inventoryChannels.get(i).getProtocolMapping();
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(hostName);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            configurationVersion = optimalDns.getConfigurationVersion();
                            return configurationVersion;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return configurationVersion;
    }

    /**
     * The same search over cities; the empty string again means no match or a failed lookup.
     */
    public String getConfigurationVersionFromCityDNS(List<InventoryCity> inventoryCities, String hostName, Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryCities != null) {
                for (int i = 0; i < inventoryCities.size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = inventoryCities.get(i).getProtocolMapping();
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(hostName);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            configurationVersion = optimalDns.getConfigurationVersion();
                            return configurationVersion;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return configurationVersion;
    }

    /**
     * The same search over countries, with the same empty-string result when nothing is found.
     */
    public String getConfigurationVersionFromCountryDNS(List<InventoryCountry> inventoryCountries, String hostName, Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryCountries != null) {
                for (int i = 0; i < inventoryCountries.size(); i++) {
                    List<InventoryProtocolMap> inventoryServerProtocols = inventoryCountries.get(i).getProtocolMapping();
                    InventoryProtocolMap inventoryProtocol = inventoryServerProtocols.stream().filter(new Predicate<InventoryProtocolMap>() {
                        @Override
                        public boolean test(InventoryProtocolMap value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocol != null) {
                        List<InventoryDns> inventoryDns = inventoryProtocol.getDns();
                        InventoryDns optimalDns = inventoryDns.stream().filter(new Predicate<InventoryDns>() {
                            @Override
                            public boolean test(InventoryDns value) {
                                return value.getName().equalsIgnoreCase(hostName);
                            }
                        }).findFirst().orElse(null);
                        if (optimalDns != null) {
                            configurationVersion = optimalDns.getConfigurationVersion();
                            return configurationVersion;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return configurationVersion;
    }

    /**
     * Looks up a smart-connect entry by DNS name, ignoring case, and by exact protocol code.
     * Entries with a null DNS or protocol are skipped instead of throwing, and no match gives an
     * empty string.
     */
    public String getConfigurationVersionFromSmartConnect(List<InventorySmartConnect> inventorySmartConnects, String hostName, Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventorySmartConnects != null) {
                InventorySmartConnect inventorySmartConnect = inventorySmartConnects.stream().filter(new Predicate<InventorySmartConnect>() {
                            @Override
                            public boolean test(InventorySmartConnect value) {
                                return (value != null && value.getDns() != null && value.getProtocol() != null) && (value.getDns().equalsIgnoreCase(hostName) && value.getProtocol().equals(protocol.getProtocol()));
                            }
                        }).findFirst().orElse(null);
                if (inventorySmartConnect != null) {
                    configurationVersion = inventorySmartConnect.getConfigurationVersion();
                    return configurationVersion;
                }
            }
        } catch (Exception ignored) {

        }
        return configurationVersion;
    }

    /**
     * No body or no country section gives null rather than an empty list.
     */
    public List<Country> getCountriesFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getCountries() != null) {
                    return getCountriesFromInventoryCountries(body.getCountries());
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Maps inventory countries to Country models in input order. Unlike the city and channel
     * mappers, null entries are not skipped, so a null country ends in the catch and the whole
     * list becomes null.
     */
    public List<Country> getCountriesFromInventoryCountries(List<InventoryCountry> countries) {
        try {
            if (countries != null) {
                List<Country> countryList = null;
                countryList = new ArrayList<>();
                for (InventoryCountry inventoryCountry : countries) {
                    Country country = new Country();
                    country.setName(inventoryCountry.getName());
                    if (inventoryCountry.getCountry() != null) {
                        country.setCountry(inventoryCountry.getCountry());
                    }
                    if (inventoryCountry.getIsoCode() != null) {
                        country.setIsoCode(inventoryCountry.getIsoCode());
                    }
                    country.setLatitude(inventoryCountry.getLatitude());
                    country.setLongitude(inventoryCountry.getLongitude());
                    // Sets the ISO code again with no null check, so a null ISO code from the
                    // inventory ends up stored even though the guarded call above skipped it.
                    country.setIsoCode(inventoryCountry.getIsoCode());
                    country.setLatency(inventoryCountry.getLatency());
                    country.setFreemium(inventoryCountry.isFreemium());

                    // Integer flags: only the value 1 switches virtual or smart dialing on. Any
                    // other value leaves the model's default.
                    if (inventoryCountry.isVirtual() == 1) {
                        country.setVirtual(true);
                    }
                    if (inventoryCountry.isSmartDialingSupported() == 1) {
                        country.setSmartDialingSupported(true);
                    }

                    country.setRank(inventoryCountry.getRank());

                    if (atomManager.mProtocolList != null) {
                        Protocol recommendProtocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                            @Override
                            public boolean test(Protocol value) {
                                return value.getProtocol().equals(inventoryCountry.getRecommendedProtocol());
                            }
                        }).findFirst().orElse(null);
                        if (recommendProtocol != null) {
                            country.setRecommendedProtocol(recommendProtocol);
                        }
                    }
                    if (inventoryCountry.getProtocolMapping() != null) {
                        List<Protocol> protocolList = null;
                        protocolList = new ArrayList<>();
                        for (InventoryProtocolMap inventoryProtocol : inventoryCountry.getProtocolMapping()) {
                            if (inventoryProtocol != null) {
                                if (atomManager.mProtocolList != null) {
                                    Protocol protocol = atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                                        @Override
                                        public boolean test(Protocol value) {
                                            return value.getProtocol().equals(inventoryProtocol.getProtocol());
                                        }
                                    }).findFirst().orElse(null);
                                    if (protocol != null) {
                                        protocolList.add(protocol);
                                    }
                                }
                            }
                        }
                        country.setProtocols(protocolList);
                    }
                    // The country data-center mapping is a list of InventoryDataCenter, not of map
                    // objects, so it goes through mapDataCentersToCountries. A null result leaves
                    // the country's data centers unset.
                    if (inventoryCountry.getDataCentersMapping() != null) {
                        List<DataCenter> dataCenters = mapDataCentersToCountries(inventoryCountry.getDataCentersMapping());
                        if (dataCenters != null) {
                            country.setDataCenters(dataCenters);
                        }
                    }
                    if (!inventoryCountry.getSupportedFeatures().isEmpty()) {
                        List<Feature> featureList = new ArrayList<>();
                        for (int i = 0; i < inventoryCountry.getSupportedFeatures().size(); i++) {
                            Feature feature = new Feature();
                            feature.setName(inventoryCountry.getSupportedFeatures().get(i));
                            feature.setType("network");
                            feature.setActive(true);
                            featureList.add(feature);
                        }
                        country.setFeatures(featureList);
                    }
                    country.setSupportedFeatures(inventoryCountry.getSupportedFeatures());
                    countryList.add(country);
                }
                return countryList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Looks up a city by id in AtomManager's city inventory and returns copies of the global data
     * centers its mapping refers to, in mapping order. The copies leave out the reachable field. A
     * missing city, a missing mapping or an empty or null global list gives null, and unmatched
     * ids are skipped.
     */
    @SuppressWarnings("ConstantConditions")
    public List<InventoryDataCenter> getDataCentersByCityId(int cityId) {
        try {
            InventoryCity inventoryCity = getInventoryCityFromInventoryByCityId(atomManager.mCityInventoryList, cityId);
            if (inventoryCity != null) {
                if (atomManager.mInventoryDataCenterList != null && inventoryCity.getDataCentersMapping() != null) {
                    List<InventoryDataCenter> inventoryDataCenters;
                    // An empty global list returns null even when the city has mappings, so
                    // callers cannot tell it apart from a missing city.
                    if (atomManager.mInventoryDataCenterList != null && !atomManager.mInventoryDataCenterList.isEmpty()) {
                        inventoryDataCenters = new ArrayList<>();
                        for (InventoryDataCenterMap inventoryDataCenterMap : inventoryCity.getDataCentersMapping()) {
                            InventoryDataCenter inventoryDataCenter = atomManager.mInventoryDataCenterList.stream().filter(new Predicate<InventoryDataCenter>() {
                                @Override
                                public boolean test(InventoryDataCenter value) {
                                    return value != null && value.getId() != null && value.getId().equals(inventoryDataCenterMap.getId());
                                }
                            }).findFirst().orElse(null);
                            if (inventoryDataCenter != null) {
                                // Fresh objects are returned, so changes to them do not reach the
                                // entries in mInventoryDataCenterList.
                                InventoryDataCenter selectedInventoryDataCenter = new InventoryDataCenter();
                                selectedInventoryDataCenter.setId(inventoryDataCenter.getId());
                                selectedInventoryDataCenter.setName(inventoryDataCenter.getName());
                                selectedInventoryDataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                                selectedInventoryDataCenter.setHostName(inventoryDataCenter.getHostName());
                                selectedInventoryDataCenter.setResponseTime(inventoryDataCenter.getResponseTime());
                                inventoryDataCenters.add(selectedInventoryDataCenter);
                            }
                        }
                        return inventoryDataCenters;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * The country version of getDataCentersByCityId. It looks the country up by its country code
     * in mCountryInventoryList and has the same null cases and the same field copying.
     */
    @SuppressWarnings("ConstantConditions")
    public List<InventoryDataCenter> getDataCentersByCountrySlug(String countrySlug) {
        try {
            // The slug is compared with getCountry() exactly, case included.
            InventoryCountry inventoryCountry = getInventoryCountryFromInventoryByCountrySlug(atomManager.mCountryInventoryList, countrySlug);
            if (inventoryCountry != null) {
                if (atomManager.mInventoryDataCenterList != null && inventoryCountry.getDataCentersMapping() != null) {
                    List<InventoryDataCenter> inventoryDataCenters;
                    if (atomManager.mInventoryDataCenterList != null && !atomManager.mInventoryDataCenterList.isEmpty()) {
                        inventoryDataCenters = new ArrayList<>();
                        for (InventoryDataCenter inventoryDataCenterMap : inventoryCountry.getDataCentersMapping()) {
                            InventoryDataCenter inventoryDataCenter = atomManager.mInventoryDataCenterList.stream().filter(new Predicate<InventoryDataCenter>() {
                                @Override
                                public boolean test(InventoryDataCenter value) {
                                    return value != null && value.getId() != null && value.getId().equals(inventoryDataCenterMap.getId());
                                }
                            }).findFirst().orElse(null);
                            if (inventoryDataCenter != null) {
                                InventoryDataCenter selectedInventoryDataCenter = new InventoryDataCenter();
                                selectedInventoryDataCenter.setId(inventoryDataCenter.getId());
                                selectedInventoryDataCenter.setName(inventoryDataCenter.getName());
                                selectedInventoryDataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                                selectedInventoryDataCenter.setHostName(inventoryDataCenter.getHostName());
                                selectedInventoryDataCenter.setResponseTime(inventoryDataCenter.getResponseTime());
                                inventoryDataCenters.add(selectedInventoryDataCenter);
                            }
                        }
                        return inventoryDataCenters;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * No body or no data-center section gives null.
     */
    public List<DataCenter> getDataCentersFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getDataCenters() != null) {
                    return getDataCentersFromInventoryDataCenters(body.getDataCenters());
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Copies every inventory data center into a DataCenter with all six fields. Null entries are
     * not skipped, so one null element turns the whole result into null.
     */
    public List<DataCenter> getDataCentersFromInventoryDataCenters(List<InventoryDataCenter> inventoryDataCenters) {
        try {
            if (inventoryDataCenters != null) {
                List<DataCenter> dataCenterList = null;
                dataCenterList = new ArrayList<>();
                for (InventoryDataCenter inventoryDataCenter : inventoryDataCenters) {
                    DataCenter dataCenter = new DataCenter();
                    dataCenter.setId(inventoryDataCenter.getId());
                    dataCenter.setName(inventoryDataCenter.getName());
                    dataCenter.setHostName(inventoryDataCenter.getHostName());
                    dataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                    dataCenter.setReachable(inventoryDataCenter.getReachable());
                    dataCenter.setResponseTime(inventoryDataCenter.getResponseTime());
                    dataCenterList.add(dataCenter);
                }
                return dataCenterList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Unlike getDataCentersFromInventoryDataCenters, this copies only id, name, host name and ping
     * address, so reachable and response time keep the model's defaults. A null response ends in
     * the catch and gives null.
     */
    public List<DataCenter> getDataCentersFromLocal(InventoryResponse inventoryResponse) {
        try {
            if (inventoryResponse.getBody() != null) {
                if (inventoryResponse.getBody().getDataCenters() != null) {
                    if (inventoryResponse.getBody().getDataCenters() != null) {
                        List<DataCenter> dataCenters = new ArrayList<>();
                        for (InventoryDataCenter inventoryDataCenter : inventoryResponse.getBody().getDataCenters()) {
                            DataCenter dataCenter = new DataCenter();
                            dataCenter.setId(inventoryDataCenter.getId());
                            dataCenter.setName(inventoryDataCenter.getName());
                            dataCenter.setHostName(inventoryDataCenter.getHostName());
                            dataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                            dataCenters.add(dataCenter);
                        }
                        return dataCenters;
                    }
                }
            }

        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Builds credentials from the first default account in the cached inventory, with the password
     * passed through getDCP. Null comes back when no inventory is loaded, when either field is
     * empty, or when decryption throws.
     */
    public VPNCredentials getDefaultAccount() {
        VPNCredentials vpnCredentials = null;
        try {
            if (getLocalFileData() != null) {
                InventoryDefaultAccount inventoryDefaultAccount = getDefaultAccountFromLocal(getLocalFileData());
                // Both username and password must be non-empty; an account with only one of them
                // is treated as no account.
                if (inventoryDefaultAccount != null && !TextUtils.isEmpty(inventoryDefaultAccount.getVpnUsername()) && !TextUtils.isEmpty(inventoryDefaultAccount.getVpnPassword())) {
                    vpnCredentials = new VPNCredentials(inventoryDefaultAccount.getVpnUsername(), getDCP(inventoryDefaultAccount.getVpnPassword()));
                }
            }
        } catch (Exception ignored) {

        }
        return vpnCredentials;

    }

    /**
     * Only the first entry of the default-account list is used. An empty list, a missing body or a
     * null response give null.
     */
    public InventoryDefaultAccount getDefaultAccountFromLocal(InventoryResponse inventoryResponse) {
        try {
            if (inventoryResponse != null) {
                if (inventoryResponse.getBody() != null) {
                    if (inventoryResponse.getBody().getDefaultAccount() != null) {
                        if (inventoryResponse.getBody().getDefaultAccount().size() > 0) {
                            return inventoryResponse.getBody().getDefaultAccount().get(0);
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Takes the first default country code from the cached inventory and finds the Country with
     * the same code in AtomManager's mCountryList. No inventory, no default, no match or a null
     * mCountryList all give null.
     */
    public Country getDefaultCountry() {
        Country defaultCountry = null;
        try {
            if (getLocalFileData() != null) {
                InventoryDefaultCountry inventoryDefaultCountry = getDefaultCountryFromLocal(getLocalFileData());
                if (inventoryDefaultCountry != null && !TextUtils.isEmpty(inventoryDefaultCountry.getCountry())) {
                    // The code comparison is exact and case-sensitive, unlike the DNS name
                    // comparisons elsewhere here.
                    defaultCountry = atomManager.mCountryList.stream().filter(new Predicate<Country>() {
                        @Override
                        public boolean test(Country value) {
                            return value.getCountry().equals(inventoryDefaultCountry.getCountry());
                        }
                    }).findFirst().orElse(null);

                }
            }
        } catch (Exception ignored) {

        }
        return defaultCountry;

    }

    /**
     * The first default country wins; an empty list gives null.
     */
    public InventoryDefaultCountry getDefaultCountryFromLocal(InventoryResponse inventoryResponse) {
        try {
            if (inventoryResponse != null) {
                if (inventoryResponse.getBody() != null) {
                    if (inventoryResponse.getBody().getDefaultCountries() != null) {
                        if (!inventoryResponse.getBody().getDefaultCountries().isEmpty()) {
                            return inventoryResponse.getBody().getDefaultCountries().get(0);
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Picks the default country from the inventory's default policy by matching each Country's
     * country code against the ISO code of the policy's first country. An empty policy country
     * list, no policy or no match gives null.
     */
    public Country getDefaultCountryFromPolicy() {
        Country defaultCountry = null;
        try {
            if (getLocalFileData() != null) {
                PolicyJsonResponse policy = getDefaultPolicy(getLocalFileData());
                if (policy != null && policy.getCountry() != null) {
                    if (policy.getCountry().size() > 0) {
                        defaultCountry = atomManager.mCountryList.stream().filter(new Predicate<Country>() {
                            @Override
                            public boolean test(Country value) {
                                // Country.getCountry() is compared with the policy's ISO code, so
                                // the two fields must hold codes in the same form for a match.
                                return value.getCountry().equals(policy.getCountry().get(0).getIsoCode());
                            }
                        }).findFirst().orElse(null);
                        return defaultCountry;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return defaultCountry;

    }

    /**
     * Returns the inventory's default policy object as it is, or null when the response, the body
     * or the policy is missing.
     */
    public PolicyJsonResponse getDefaultPolicy(InventoryResponse inventoryResponse) {
        try {
            if (inventoryResponse != null) {
                if (inventoryResponse.getBody() != null) {
                    if (inventoryResponse.getBody().getDefaultPolicy() != null) {
                        if (inventoryResponse.getBody().getDefaultPolicy() != null) {
                            return inventoryResponse.getBody().getDefaultPolicy();
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns the inventory's own list, not a copy. populateInventoryFromLocal stores it in
     * AtomManager, and the channel and smart-connect builders then take its first DNS.
     */
    public List<InventoryAcknowledgementServer> getInventoryAcknowledgmentServersFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getAcknowledgementServer() != null) {
                    return body.getAcknowledgementServer();
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public List<InventoryChannel> getInventoryChannelsFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getChannels() != null) {
                    return body.getChannels();
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public List<InventoryCity> getInventoryCitiesFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getCities() != null) {
                    return body.getCities();
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns the first city whose id equals cityId, or null when there is none or the list is
     * null.
     */
    public InventoryCity getInventoryCityFromInventoryByCityId(List<InventoryCity> inventoryCities, int cityId) {
        try {
            if (inventoryCities != null) {
                return inventoryCities.stream().filter(new Predicate<InventoryCity>() {
                            @Override
                            public boolean test(InventoryCity value) {
                                // The ids are compared with ==, which matches on numeric value
                                // only while getId() returns a primitive.
                                return (value.getId() == cityId);
                            }
                        }).findFirst().orElse(null);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public List<InventoryCountry> getInventoryCountriesFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getCountries() != null) {
                    return body.getCountries();
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns the first country whose country code equals countrySlug exactly. A country with a
     * null code throws into the catch and gives null.
     */
    public InventoryCountry getInventoryCountryFromInventoryByCountrySlug(List<InventoryCountry> inventoryCountries, String countrySlug) {
        try {
            if (inventoryCountries != null) {
                return inventoryCountries.stream().filter(new Predicate<InventoryCountry>() {
                    @Override
                    public boolean test(InventoryCountry value) {
                        return (value.getCountry().equals(countrySlug));
                    }
                }).findFirst().orElse(null);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public List<InventoryDataCenter> getInventoryDataCentersFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getDataCenters() != null) {
                    if (body.getDataCenters() != null) {
                        // distinct drops repeated data centers according to
                        // InventoryDataCenter.equals and keeps the first occurrence in order. The
                        // data-center mappers search this deduplicated list.
                        return body.getDataCenters().stream().distinct().collect(java.util.stream.Collectors.toList());
                    }
                }
            }

        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns the inventory's own smart-connect list, or null when the body or section is missing.
     */
    public List<InventorySmartConnect> getInventorySmartConnectFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getSmartConnect() != null) {
                    return body.getSmartConnect();
                }
            }

        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Parses inventory JSON with Gson. On success the result becomes localFileData and is
     * returned. Null input, malformed JSON or a null parse result give null and leave
     * localFileData as it was.
     */
    public InventoryResponse getLocalData(String data) {
        try {
            Gson gson = new Gson();
            InventoryResponse inventoryResponse = (InventoryResponse) gson.fromJson(data, InventoryResponse.class);
            if (inventoryResponse != null) {
                setLocalFileData(inventoryResponse);
                return localFileData;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Refreshes AtomManager's protocol inventory only when the response has one. Otherwise it
     * returns whatever list is already stored there, which may be null. A null response throws to
     * the caller.
     */
    public List<InventoryProtocol> getLocalProtocolList(InventoryResponse inventoryResponse) {
        if (inventoryResponse.getBody() != null && inventoryResponse.getBody().getProtocols() != null) {
            atomManager.mProtocolInventoryList = inventoryResponse.getBody().getProtocols();
        }
        return atomManager.mProtocolInventoryList;
    }

    /**
     * Two-step lookup. First the configuration block whose version equals configurationVersion
     * ignoring case, then the entry in it whose protocol code equals exactly. An empty string
     * comes back for no match, an empty configuration, null input or any exception.
     */
    public String getOvpnConfigurationFromLocal(List<InventoryOvpnConfiguration> inventoryOvpnConfigurations, final String configurationVersion, Protocol protocol) {
        try {
            if (inventoryOvpnConfigurations != null) {
                InventoryOvpnConfiguration inventoryOvpnConfiguration = inventoryOvpnConfigurations.stream().filter(new Predicate<InventoryOvpnConfiguration>() {
                    @Override
                    public boolean test(InventoryOvpnConfiguration value) {
                        // An entry with a null configuration version throws here, and the catch
                        // turns the whole lookup into an empty string.
                        return value.getConfigurationVersion().equalsIgnoreCase(configurationVersion);
                    }
                }).findFirst().orElse(null);
                if (inventoryOvpnConfiguration != null) {
                    InventoryProtocolConfiguration inventoryProtocolConfiguration = inventoryOvpnConfiguration.getProtocol().stream().filter(new Predicate<InventoryProtocolConfiguration>() {
                        @Override
                        public boolean test(InventoryProtocolConfiguration value) {
                            return value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);
                    if (inventoryProtocolConfiguration != null && !TextUtils.isEmpty(inventoryProtocolConfiguration.getConfiguration())) {
                        return (inventoryProtocolConfiguration.getConfiguration());
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * Reads the named file through OfflineDataProvider and parses it into a policy with Common's
     * Gson helper. Exceptions are printed and give null.
     */
    public PolicyJsonResponse getPolicyJsonFromLocal(String fileName) {
        try {
            String data = new OfflineDataProvider().read(fileName);
            PolicyJsonResponse policyJsonResponse = Common.getObjectFromGSON(data, PolicyJsonResponse.class);
            return policyJsonResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only the inventory protocols that have a code accepted by isAndroidSupportedProtocol
     * and converts each with getProtocolFromInventoryProtocol. A null or empty input gives null
     * rather than an empty list.
     */
    @SuppressWarnings("ConstantConditions")
    public List<Protocol> getProtocolFromInventory(List<InventoryProtocol> inventoryProtocols) {
        try {
            if (inventoryProtocols != null && inventoryProtocols.size() > 0) {
                List<Protocol> protocolList = null;
                protocolList = new ArrayList<>();
                for (InventoryProtocol inventoryProtocol : inventoryProtocols) {
                    // The code is checked for null before isAndroidSupportedProtocol is called, so
                    // that method never receives null from here.
                    if (inventoryProtocol != null && (inventoryProtocol.getProtocol() != null && atomManager.isAndroidSupportedProtocol(inventoryProtocol.getProtocol()))) {
                        Protocol protocol = getProtocolFromInventoryProtocol(inventoryProtocol);
                        protocolList.add(protocol);
                    }
                }
                return protocolList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Returns every protocol in mProtocolList whose code equals the code of the properties'
     * primary protocol. The list is empty when no primary protocol is set, and mProtocolList must
     * not be null.
     */
    public List<Protocol> getProtocolSwitch(VPNProperties vpnProperties) {
        return atomManager.mProtocolList.stream().filter(new Predicate<Protocol>() {
                    @Override
                    public boolean test(Protocol value) {
                        return vpnProperties.getProtocol() != null && value.getProtocol().equals(vpnProperties.getProtocol().getProtocol());
                    }
                }).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Lazily creates an empty RemoteConfig so callers never get null. A later setRemoteConfigData
     * replaces it.
     */
    public RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig();
        }
        return remoteConfig;
    }

    public RemoteConfigResponse getRemoteConfigData() {
        return remoteConfigData;
    }

    /**
     * Thin wrapper over the channel lookup. A response without a body throws inside the try and
     * gives null.
     */
    public Server getServerForDNSDialingForChannel(InventoryResponse inventoryResponse, VPNProperties vpnProperties) {
        try {
            if (inventoryResponse != null) {
                return getServerForDNSDialingFromInventoryChannel(inventoryResponse.getBody().getChannels(),
                        inventoryResponse.getBody().getOvpnConfiguration(), vpnProperties.getChannel(),
                        vpnProperties.getProtocol(),
                        vpnProperties);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public Server getServerForDNSDialingForCity(InventoryResponse inventoryResponse, VPNProperties vpnProperties) {
        try {
            if (inventoryResponse != null) {
                return getServerForDNSDialingFromInventoryCity(inventoryResponse.getBody().getCities(),
                        inventoryResponse.getBody().getOvpnConfiguration(), vpnProperties.getCity(),
                        vpnProperties.getProtocol(),
                        vpnProperties);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public Server getServerForDNSDialingForCountry(InventoryResponse inventoryResponse, VPNProperties vpnProperties) {
        try {
            if (inventoryResponse != null) {
                return getServerForDNSDialingFromInventoryCountry(inventoryResponse.getBody().getCountries(),
                        inventoryResponse.getBody().getOvpnConfiguration(), vpnProperties.getCountry(), vpnProperties.getProtocol(),
                        vpnProperties);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Finds the channel by id, gathers the DNS entries of every mapping for the protocol in
     * mapping order, and passes them to the tier and IP-translation filters. isFromChannel is
     * true, so the acknowledgement server comes from AtomManager's global list.
     */
    public Server getServerForDNSDialingFromInventoryChannel(List<InventoryChannel> inventoryChannels,
                                                             List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                             Channel channel, Protocol protocol, VPNProperties vpnProperties) {
        if (inventoryChannels != null && channel != null && protocol != null) {
            InventoryChannel inventoryChannel = null;
            inventoryChannel = inventoryChannels.stream().filter(new Predicate<InventoryChannel>() {
                @Override
                public boolean test(InventoryChannel value) {
                    // Every inventory channel must have a non-null id, or the stream throws to the
                    // caller, because this method has no catch of its own.
                    return value.getId().equals(channel.getId());
                }
            }).findFirst().orElse(null);
            if (inventoryChannel == null) {
                return null;
            }
            // All mappings with the protocol are kept, not only the first, so their DNS lists are
            // concatenated in order.
            List<InventoryProtocolMap> inventoryProtocolMaps = inventoryChannel.getProtocolMapping().stream().filter(new Predicate<InventoryProtocolMap>() {
                @Override
                public boolean test(InventoryProtocolMap value) {
                    return value.getProtocol().equals(protocol.getProtocol());
                }
            }).collect(java.util.stream.Collectors.toList());
            if (inventoryProtocolMaps.isEmpty()) {
                return null;
            }
            List<InventoryDns> inventoryDnsList = null;
            inventoryDnsList = new ArrayList<>();
            // A fresh list is built so that prepareDNSListAndReturnLFOServer can clear and refill
            // it without touching the inventory's own DNS lists.
            for (InventoryProtocolMap inventoryProtocolMap : inventoryProtocolMaps) {
                inventoryDnsList.addAll(inventoryProtocolMap.getDns());
            }
            if (inventoryDnsList.isEmpty()) {
                return null;
            }
            return prepareDNSListAndReturnLFOServer(inventoryDnsList, inventoryOvpnConfigurationList, protocol, vpnProperties, true);
        }
        return null;
    }

    /**
     * Narrows the candidates by user tier and then by preferred IP translation before
     * buildLFOServer chooses one. Example: A(TAG_HYBRID, ipTranslation "non_nat") and B(no tags,
     * "NON_NAT") with preferred LFO NON_NAT. A FREEMIUM user finds no TAG_FREEMIUM, falls back to
     * the hybrid list [A], and A is built. A paid user gets [B].
     */
    private Server prepareDNSListAndReturnLFOServer(List<InventoryDns> inventoryDnsList, List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                    Protocol protocol, VPNProperties vpnProperties, boolean isFromChannel) {
        List<InventoryDns> freemiumInventoryDnsList = new ArrayList<>();
        // The tier comes from the manager singleton's configuration. Without a singleton the paid
        // branch runs.
        if (AtomManager.getInstance() != null && AtomManager.getInstance().getAtomConfiguration().getSDKUserType() == UserType.FREEMIUM) {
            freemiumInventoryDnsList = inventoryDnsList.stream().filter(new Predicate<InventoryDns>() {
                @Override
                public boolean test(InventoryDns value) {
                    return isFreemiumDns(value);
                }
            }).collect(java.util.stream.Collectors.toList());
            // Hybrid servers are tried only when no TAG_FREEMIUM server exists. A freemium user
            // never falls back to paid-only servers, and gets null instead.
            if (freemiumInventoryDnsList.isEmpty()) {
                freemiumInventoryDnsList = inventoryDnsList.stream().filter(new Predicate<InventoryDns>() {
                    @Override
                    public boolean test(InventoryDns value) {
                        return isHybridDns(value);
                    }
                }).collect(java.util.stream.Collectors.toList());
            }
            if (freemiumInventoryDnsList.isEmpty()) {
                return null;
            }
        } else {
            // Paid users prefer servers with neither freemium nor hybrid tags. When there are
            // none, the whole list, freemium and hybrid included, is kept.
            List<InventoryDns> paidInventoryDnsList = inventoryDnsList.stream().filter(new Predicate<InventoryDns>() {
                @Override
                public boolean test(InventoryDns value) {
                    return isNotFreemiumOrHybridDns(value);
                }
            }).collect(java.util.stream.Collectors.toList());

            // The caller's list is changed in place; the callers pass a list they built just for
            // this call.
            if (!paidInventoryDnsList.isEmpty()) {
                inventoryDnsList.clear();
                inventoryDnsList.addAll(paidInventoryDnsList);
            }
        }
        // For paid users freemiumInventoryDnsList is still empty here, so the paid or full list in
        // inventoryDnsList is what gets filtered next.
        freemiumInventoryDnsList = !freemiumInventoryDnsList.isEmpty() ? freemiumInventoryDnsList : inventoryDnsList;
        inventoryDnsList = freemiumInventoryDnsList.stream().filter(new Predicate<InventoryDns>() {
            @Override
            public boolean test(InventoryDns value) {
                // Case-insensitive text comparison with the preferred LFO's toString().
                // getPreferredLFO() and every entry's IP translation must not be null, because
                // nothing here catches the exception.
                return value.getIpTranslation().equalsIgnoreCase(vpnProperties.getPreferredLFO().toString());
            }
        }).collect(java.util.stream.Collectors.toList());
        // When no candidate has the preferred IP translation, no server is built, even if
        // candidates with the other translation exist.
        if (inventoryDnsList.isEmpty()) {
            return null;
        }
        return buildLFOServer(inventoryDnsList, inventoryOvpnConfigurationList, protocol, vpnProperties, isFromChannel);
    }

    /**
     * The city version of the channel lookup. The city is found by id, the DNS entries of all
     * mappings for the protocol are gathered, and isFromChannel is false, so each server's
     * acknowledgement server comes from its own DNS entry.
     */
    public Server getServerForDNSDialingFromInventoryCity(List<InventoryCity> inventoryCities,
                                                          List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                          City city, Protocol protocol, VPNProperties vpnProperties) {
        if (inventoryCities != null && city != null && protocol != null) {
            InventoryCity inventoryCity = null;
            inventoryCity = inventoryCities.stream().filter(new Predicate<InventoryCity>() {
                @Override
                public boolean test(InventoryCity value) {
                    // == compares the two ids by value only while both getters return primitives.
                    return value.getId() == city.getId();
                }
            }).findFirst().orElse(null);
            if (inventoryCity == null) {
                return null;
            }
            List<InventoryProtocolMap> inventoryProtocolMaps = inventoryCity.getProtocolMapping().stream().filter(new Predicate<InventoryProtocolMap>() {
                @Override
                public boolean test(InventoryProtocolMap value) {
                    return value.getProtocol().equals(protocol.getProtocol());
                }
            }).collect(java.util.stream.Collectors.toList());
            if (inventoryProtocolMaps.isEmpty()) {
                return null;
            }
            List<InventoryDns> inventoryDnsList = null;
            inventoryDnsList = new ArrayList<>();
            for (InventoryProtocolMap inventoryProtocolMap : inventoryProtocolMaps) {
                inventoryDnsList.addAll(inventoryProtocolMap.getDns());
            }
            if (inventoryDnsList.isEmpty()) {
                return null;
            }
            return prepareDNSListAndReturnLFOServer(inventoryDnsList, inventoryOvpnConfigurationList, protocol, vpnProperties, false);
        }
        return null;
    }

    /**
     * The country version, matching on the country code. The same rules as for cities apply: all
     * mappings for the protocol are gathered and each DNS entry supplies its own acknowledgement
     * server.
     */
    public Server getServerForDNSDialingFromInventoryCountry(List<InventoryCountry> inventoryCountries,
                                                             List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                             Country country, Protocol protocol, VPNProperties vpnProperties) {
        if (inventoryCountries != null && country != null && protocol != null) {
            InventoryCountry inventoryCountry = null;
            inventoryCountry = inventoryCountries.stream().filter(new Predicate<InventoryCountry>() {
                @Override
                public boolean test(InventoryCountry value) {
                    // The comparison is exact; an inventory country with a null code throws out of
                    // this method.
                    return value.getCountry().equals(country.getCountry());
                }
            }).findFirst().orElse(null);
            if (inventoryCountry == null) {
                return null;
            }
            List<InventoryProtocolMap> inventoryProtocolMaps = inventoryCountry.getProtocolMapping().stream().filter(new Predicate<InventoryProtocolMap>() {
                @Override
                public boolean test(InventoryProtocolMap value) {
                    return value.getProtocol().equals(protocol.getProtocol());
                }
            }).collect(java.util.stream.Collectors.toList());
            if (inventoryProtocolMaps.isEmpty()) {
                return null;
            }
            List<InventoryDns> inventoryDnsList = null;
            inventoryDnsList = new ArrayList<>();
            for (InventoryProtocolMap inventoryProtocolMap : inventoryProtocolMaps) {
                inventoryDnsList.addAll(inventoryProtocolMap.getDns());
            }
            if (inventoryDnsList.isEmpty()) {
                return null;
            }
            return prepareDNSListAndReturnLFOServer(inventoryDnsList, inventoryOvpnConfigurationList, protocol, vpnProperties, false);

        }
        return null;
    }

    /**
     * Builds a server from the first smart-connect entry that has the protocol and carries every
     * requested tag. An empty tag list matches any entry with a non-null tag list. IKEV needs no
     * configuration. Other protocols need a non-empty OpenVPN configuration, or null is returned.
     */
    public Server getServerForDNSDialingFromInventorySmartConnect(List<InventorySmartConnect> inventorySmartConnectList,
                                                                  List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                                  List<String> tags, Protocol protocol) {
        try {
            if (inventorySmartConnectList != null && protocol != null) {
                InventorySmartConnect inventorySmartConnect = inventorySmartConnectList.stream().filter(new Predicate<InventorySmartConnect>() {
                            @Override
                            public boolean test(InventorySmartConnect value) {
                                // containsAll means extra tags on the entry do not matter.
                                // Requested ["A", "B"] matches an entry tagged ["A", "B", "C"] but
                                // not one tagged ["A"].
                                return value != null && value.getProtocol().equals(protocol.getProtocol()) && value.getTags() != null && value.getTags().containsAll(tags);
                            }
                        }).findFirst().orElse(null);

                if (inventorySmartConnect != null) {
                    Connection connection = new Connection();
                    connection.mUseUdp = false;
                    String configuration = getOvpnConfigurationFromLocal(inventoryOvpnConfigurationList, inventorySmartConnect.getConfigurationVersion(), protocol);
                    // The IKEV server gets the protocol's default port when it is positive. Unlike
                    // buildLFOServer, no IP-translation flag is set.
                    if (protocol.getProtocol().equals("IKEV")) {
                        Server server = new Server();
                        server.setHost(inventorySmartConnect.getDns());
                        server.setProtocol(protocol.getProtocol());
                        server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                        if (protocol.getDefaultPortNumber() != null && protocol.getDefaultPortNumber() > 0) {
                            server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                        }
                        return server;
                    } else {
                        // An empty configuration, whether the version is unknown or the text is
                        // blank, gives no server for TCP or UDP.
                        if (!TextUtils.isEmpty(configuration)) {
                            Server server = new Server();
                            server.setHost(inventorySmartConnect.getDns());
                            server.setConfigurationVersion(inventorySmartConnect.getConfigurationVersion());
                            server.setProtocol(protocol.getProtocol());
                            if (server.getProtocol().equals("UDP")) {
                                connection.mUseUdp = true;
                            }
                            server.setConfiguration(configuration);
                            server.setMultiPort(inventorySmartConnect.isMultiPort());
                            server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                            // Smart-connect servers always take the first global acknowledgement
                            // server, the same as channel servers.
                            if (atomManager.mAcknowledgementServerInventoryList != null && !atomManager.mAcknowledgementServerInventoryList.isEmpty()) {
                                server.setAcknowledgementServer(atomManager.mAcknowledgementServerInventoryList.get(0).getDns());
                            }
                            // A null or non-positive default port leaves the port unset.
                            if (protocol.getDefaultPortNumber() != null && protocol.getDefaultPortNumber() > 0) {
                                server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                            }
                            return server;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * A response without a body throws inside the try and gives null.
     */
    public Server getSmartConnectForDNSDialing(InventoryResponse inventoryResponse, List<String> tags, Protocol protocol) {
        try {
            if (inventoryResponse != null) {
                return getServerForDNSDialingFromInventorySmartConnect(inventoryResponse.getBody().getSmartConnect(),
                        inventoryResponse.getBody().getOvpnConfiguration(), tags, protocol);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * The same result as getInventorySmartConnectFromInventory: the body's own list or null.
     */
    public List<InventorySmartConnect> getSmartConnectFromInventory(InventoryBody body) {
        try {
            if (body != null) {
                if (body.getSmartConnect() != null) {
                    return body.getSmartConnect();
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Latency 0 counts as unmeasured. The other countries are ordered by latency with
     * ascending latency, and the zero-latency ones are appended after them. Null input or any
     * exception gives null.
     */
    public List<Country> getSortedCountriesList(List<InventoryCountry> inventoryCountryList) {
        try {
            List<InventoryCountry> zeroLatencyList = inventoryCountryList.stream().filter(new Predicate<InventoryCountry>() {
                @Override
                public boolean test(InventoryCountry value) {
                    return (value.getLatency() == 0);
                }
            }).collect(java.util.stream.Collectors.toList());
            // The sort is stable, so countries with equal latency keep their input order. Example:
            // A(0), B(40), C(15), D(15) gives C, D, B, A.
            List<InventoryCountry> countryList = inventoryCountryList.stream().filter(new Predicate<InventoryCountry>() {
                @Override
                public boolean test(InventoryCountry value) {
                    return (value.getLatency() != 0);
                }
            }).sorted(java.util.Comparator.comparingInt(InventoryCountry::getLatency)).collect(java.util.stream.Collectors.toList());
            // Countries without a measured latency go last
            countryList.addAll(zeroLatencyList);
            return getCountriesFromInventoryCountries(countryList);
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Reports whether a smart-connect entry has this DNS, ignoring case, and this protocol. There
     * is no try here, so a missing local file or body throws to the caller.
     * isIkevDNSExistInLocalData catches it.
     */
    public boolean isIKevDNSExistInSmartConnect(String dns, Protocol protocol) {
        List<InventorySmartConnect> inventorySmartConnectList = getLocalFileData().getBody().getSmartConnect();
        if (inventorySmartConnectList != null) {
            InventorySmartConnect inventorySmartConnect = getLocalFileData().getBody().getSmartConnect().stream().filter(new Predicate<InventorySmartConnect>() {
                        @Override
                        public boolean test(InventorySmartConnect value) {
                            return value != null && value.getDns() != null && value.getProtocol() != null
                                    && value.getDns().equalsIgnoreCase(dns) && value.getProtocol().equals(protocol.getProtocol());
                        }
                    }).findFirst().orElse(null);

            return inventorySmartConnect != null;
        }
        return false;
    }

    /**
     * Searches smart connect, then countries, then cities, then channels, and stops at the first
     * hit. Any exception from the smart-connect check ends the search with false before the region
     * checks run.
     */
    public boolean isIkevDNSExistInLocalData(String dns, Protocol protocol) {
        try {
            if (isIKevDNSExistInSmartConnect(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInCountry(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInCity(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInChannel(dns, protocol)) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Validates file content by parsing it. localdata.json counts as valid only with a positive
     * reseller id, and remoteconfig.json only with a body holding a remote config. Empty text,
     * other file names and parse errors give false.
     */
    public boolean isJsonDeSerialized(String data, String fileName) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // The name check ignores case, so "LocalData.json" is handled the same way.
            if (fileName.equalsIgnoreCase("localdata.json")) {
                Gson gson = new Gson();
                InventoryResponse inventoryResponse = (InventoryResponse) gson.fromJson(data, InventoryResponse.class);
                if (inventoryResponse != null) {
                    if (inventoryResponse.getBody() != null) {
                        return (inventoryResponse.getBody().getResellerId() != null && inventoryResponse.getBody().getResellerId() > 0);
                    }
                }
            } else if (fileName.equalsIgnoreCase("remoteconfig.json")) {
                // The parsed response is only tested here. Storing it is left to
                // getRemoteConfigData.
                Gson gson = new Gson();
                RemoteConfigResponse remoteConfigResponse = (RemoteConfigResponse) gson.fromJson(data, RemoteConfigResponse.class);
                if (remoteConfigResponse != null) {
                    return (remoteConfigResponse.getBody() != null && remoteConfigResponse.getBody().getRemoteConfig() != null);
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Existence check on the copy in the app's files directory, used by processLocalFile to decide
     * whether to copy the bundled asset.
     */
    public boolean isLocalFileExistInApp(File file) {
        return file.exists();
    }

    /**
     * Turns the tag enums into strings with toString() and tries to build a smart-connect server
     * from AtomManager's loaded lists. Without a loaded smart-connect list the answer is false.
     */
    public boolean isSmartConnectServerExist(Protocol protocol, List<SmartConnectTag> smartConnectTags) throws Exception {
        List<String> tags = new ArrayList<>();
        if (smartConnectTags != null) {
            for (int i = 0; i < smartConnectTags.size(); i++) {
                tags.add(smartConnectTags.get(i).toString());
            }
        }
        if (atomManager.mSmartConnectInventoryList != null && !atomManager.mSmartConnectInventoryList.isEmpty()) {
            Server server = getServerForDNSDialingFromInventorySmartConnect(atomManager.mSmartConnectInventoryList, atomManager.mOvpnConfigurationList, tags, protocol);
            return server != null;
        }
        return false;
    }

    /**
     * True as soon as one data center has an id and a response time above zero. null, an empty
     * list or only unmeasured entries give false.
     */
    public boolean isValidDataCenters(List<DataCenter> dataCenters) {
        try {
            if (dataCenters != null) {
                for (DataCenter dataCenter : dataCenters) {
                    if (dataCenter != null) {
                        if (dataCenter.getId() != null && dataCenter.getResponseTime() > 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * For each mapping, in mapping order, takes the first global data center with the same id. Ids
     * that match nothing are skipped. When either list is empty the result is null rather than
     * empty. An exception after the list was created returns the entries gathered so far.
     */
    public List<DataCenter> mapDataCentersToCities(List<InventoryDataCenterMap> selectedCityDataCenters) {
        List<DataCenter> dataCenters = null;
        try {
            if (atomManager != null) {
                // A null global list or null mapping throws here, and the method prints it and
                // returns null.
                if (!atomManager.mInventoryDataCenterList.isEmpty() && !selectedCityDataCenters.isEmpty()) {
                    dataCenters = new ArrayList<>();
                    for (InventoryDataCenterMap inventoryDataCenterMap : selectedCityDataCenters) {
                        for (InventoryDataCenter inventoryDataCenter : atomManager.mInventoryDataCenterList) {
                            if (inventoryDataCenter != null) {
                                if (inventoryDataCenter.getId() != null) {
                                    if (inventoryDataCenter.getId().equals(inventoryDataCenterMap.getId())) {
                                        DataCenter selectedDataCenter = fillDataCenterData(inventoryDataCenter);
                                        dataCenters.add(selectedDataCenter);
                                        // break keeps one data center per mapping even if the
                                        // global list repeats an id;
                                        // getInventoryDataCentersFromInventory has already removed
                                        // equal duplicates.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataCenters;
    }

    /**
     * The country version of mapDataCentersToCities, with the same rules. The mapping elements are
     * InventoryDataCenter objects and only their ids are used.
     */
    public List<DataCenter> mapDataCentersToCountries(List<InventoryDataCenter> selectedCountryDataCenters) {
        List<DataCenter> dataCenters = null;
        try {
            if (atomManager != null) {
                if (!atomManager.mInventoryDataCenterList.isEmpty() && !selectedCountryDataCenters.isEmpty()) {
                    dataCenters = new ArrayList<>();
                    for (InventoryDataCenter inventoryDataCenterMap : selectedCountryDataCenters) {
                        for (InventoryDataCenter inventoryDataCenter : atomManager.mInventoryDataCenterList) {
                            if (inventoryDataCenter != null) {
                                if (inventoryDataCenter.getId() != null) {
                                    if (inventoryDataCenter.getId().equals(inventoryDataCenterMap.getId())) {
                                        DataCenter selectedDataCenter = fillDataCenterData(inventoryDataCenter);
                                        dataCenters.add(selectedDataCenter);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataCenters;
    }

    /**
     * Stores the response and fills AtomManager's lists section by section. A missing section
     * leaves that list as it was before. Protocols come before countries, cities and channels
     * because those mappers look codes up in mProtocolList. Data centers come before countries and
     * cities because the data-center mappers read mInventoryDataCenterList.
     */
    public void populateInventoryFromLocal(InventoryResponse inventoryResponse) {
        if (inventoryResponse != null) {
            try {
                setLocalFileData(inventoryResponse);
                // getBody() is used here before the null check below, so a response without a body
                // ends in the catch having only updated localFileData.
                if (inventoryResponse.getBody().getResellerId() != null) {
                    atomManager.setResellerId(inventoryResponse.getBody().getResellerId());
                }
                if (inventoryResponse.getBody() != null) {
                    ConnectionDetails.getConnectionDetails().setResellerId(inventoryResponse.getBody().getResellerId());
                    // Both the raw protocol list, used for switch lookups, and the supported
                    // Protocol models are stored.
                    if (inventoryResponse.getBody().getProtocols() != null) {
                        atomManager.mProtocolInventoryList = inventoryResponse.getBody().getProtocols();
                        atomManager.mProtocolList = getProtocolFromInventory(inventoryResponse.getBody().getProtocols());
                    }
                    // The inventory list is the deduplicated one, while mDataCenterList is mapped
                    // from the raw list, so repeated entries stay in the model list.
                    if (inventoryResponse.getBody().getDataCenters() != null) {
                        atomManager.mInventoryDataCenterList = getInventoryDataCentersFromInventory(inventoryResponse.getBody());
                        atomManager.mDataCenterList = getDataCentersFromInventoryDataCenters(inventoryResponse.getBody().getDataCenters());
                    }
                    // mCountryInventoryList keeps the raw entries for server lookups, and
                    // mCountryList holds the models used for default-country matching.
                    if (inventoryResponse.getBody().getCountries() != null) {
                        atomManager.mCountryInventoryList = getInventoryCountriesFromInventory(inventoryResponse.getBody());
                        atomManager.mCountryList = getCountriesFromInventory(inventoryResponse.getBody());
                    }
                    if (inventoryResponse.getBody().getOvpnConfiguration() != null) {
                        atomManager.mOvpnConfigurationList = inventoryResponse.getBody().getOvpnConfiguration();
                    }
                    if (inventoryResponse.getBody().getCities() != null) {
                        atomManager.mCityInventoryList = getInventoryCitiesFromInventory(inventoryResponse.getBody());
                        atomManager.mCityList = getCitiesFromInventory(inventoryResponse.getBody());
                    }
                    // An exception in any step stops the rest of the sections from loading,
                    // because the catch is around the whole sequence.
                    if (inventoryResponse.getBody().getChannels() != null) {
                        atomManager.mChannelInventoryList = getInventoryChannelsFromInventory(inventoryResponse.getBody());
                        atomManager.mChannelList = getChannelsFromInventory(inventoryResponse.getBody());
                    }
                    if (inventoryResponse.getBody().getSmartConnect() != null) {
                        atomManager.mSmartConnectInventoryList = getInventorySmartConnectFromInventory(inventoryResponse.getBody());
                    }
                    if (inventoryResponse.getBody().getAcknowledgementServer() != null) {
                        atomManager.mAcknowledgementServerInventoryList = getInventoryAcknowledgmentServersFromInventory(inventoryResponse.getBody());
                    }
                    // The events are stored on the manager, saved through MPValidator, and then
                    // MPValidator.build runs, in that order.
                    if (inventoryResponse.getBody().getMpEvent() != null) {
                        atomManager.mpEventsList = inventoryResponse.getBody().getMpEvent();
                        MPValidator.saveMPEvents(atomManager.getContext(), atomManager.mpEventsList);
                        MPValidator.build(atomManager.getContext());
                    }
                }

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Only stores the response. setRemoteConfigData pulls the RemoteConfig out of it.
     */
    public void populateRemoteConfig(RemoteConfigResponse remoteConfigResponse) {
        if (remoteConfigResponse != null) {
            try {
                setRemoteConfigData(remoteConfigResponse);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Fills serverLinkedList with channel DNS servers: first for the protocol in vpnProperties,
     * then for the primaryProtocol argument, then for secondaryProtocol. It then adds IP copies of
     * those same servers through buildServerWithIp. After each addition the fill stops once the
     * counter equals six.
     */
    public void populateServersFromLocalChannel(VPNProperties vpnProperties, Protocol primaryProtocol, Protocol secondaryProtocol, Queue<Server> serverLinkedList) {
        Channel finalChannel = vpnProperties.getChannel();
        //Primary Preferred Protocol Server
        Protocol finalPrimaryProtocol = vpnProperties.getProtocol();
        // The counter starts at the queue's current size. Example: a queue that already holds
        // three servers plus three DNS servers found here reaches six, and the IP pass is skipped.
        size = serverLinkedList.size();

        //HOST DNS DIALING Primary Protocol Server
        if (atomManager.mChannelInventoryList != null) {
            // The lookup takes the protocol from vpnProperties, even though the parameter named
            // primaryProtocol is also passed in. That parameter drives the second lookup.
            Server primaryProtocolServer = getServerForDNSDialingFromInventoryChannel(atomManager.mChannelInventoryList,
                    atomManager.mOvpnConfigurationList,
                    finalChannel,
                    finalPrimaryProtocol,
                    vpnProperties);

            if (primaryProtocolServer != null) {
                serverLinkedList.add(primaryProtocolServer);
                size = size + 1;
            }

            // An early return here also skips the IP-dialing pass.
            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Secondary Protocol Server
            Server secondaryProtocolServer = null;
            // A null protocol argument skips that lookup, and its slot is passed on as null to the
            // IP pass.
            if (primaryProtocol != null) {
                secondaryProtocolServer = getServerForDNSDialingFromInventoryChannel(atomManager.mChannelInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalChannel,
                        primaryProtocol,
                        vpnProperties);
                if (secondaryProtocolServer != null) {
                    serverLinkedList.add(secondaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Tertiary Protocol Server
            Server tertiaryProtocolServer = null;
            // The same protocol may be tried more than once, and the DNS and IP servers for it are
            // then queued more than once.
            if (secondaryProtocol != null) {
                tertiaryProtocolServer = getServerForDNSDialingFromInventoryChannel(atomManager.mChannelInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalChannel,
                        secondaryProtocol,
                        vpnProperties);
                if (tertiaryProtocolServer != null) {
                    serverLinkedList.add(tertiaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //IP DIALING with HOST DNS of Primary Protocol Server
            populateServersWithIPFromLocal(primaryProtocolServer, secondaryProtocolServer, tertiaryProtocolServer);
        }
    }

    /**
     * The city version of the channel fill: the same protocol order, the same six-server limit and
     * the same IP-dialing pass, using mCityInventoryList. Nothing is queued when that list is
     * null.
     */
    public void populateServersFromLocalCity(VPNProperties vpnProperties, Protocol primaryProtocol, Protocol secondaryProtocol, Queue<Server> serverLinkedList) {
        City finalCity = vpnProperties.getCity();
        Protocol finalPrimaryProtocol = vpnProperties.getProtocol();
        size = serverLinkedList.size();

        //HOST DNS DIALING Primary Protocol Server
        if (atomManager.mCityInventoryList != null) {
            Server primaryProtocolServer = getServerForDNSDialingFromInventoryCity(atomManager.mCityInventoryList,
                    atomManager.mOvpnConfigurationList,
                    finalCity,
                    finalPrimaryProtocol,
                    vpnProperties);

            if (primaryProtocolServer != null) {
                serverLinkedList.add(primaryProtocolServer);
                size = size + 1;
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Secondary Protocol Server
            Server secondaryProtocolServer = null;
            if (primaryProtocol != null) {
                secondaryProtocolServer = getServerForDNSDialingFromInventoryCity(atomManager.mCityInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalCity,
                        primaryProtocol,
                        vpnProperties);
                if (secondaryProtocolServer != null) {
                    serverLinkedList.add(secondaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Tertiary Protocol Server
            Server tertiaryProtocolServer = null;
            if (secondaryProtocol != null) {
                tertiaryProtocolServer = getServerForDNSDialingFromInventoryCity(atomManager.mCityInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalCity,
                        secondaryProtocol,
                        vpnProperties);
                if (tertiaryProtocolServer != null) {
                    serverLinkedList.add(tertiaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //IP DIALING with HOST DNS of Primary Protocol Server
            populateServersWithIPFromLocal(primaryProtocolServer, secondaryProtocolServer, tertiaryProtocolServer);
        }
    }

    /**
     * The country version: country code lookup in mCountryInventoryList, then the same three DNS
     * lookups and the IP copies.
     */
    public void populateServersFromLocalCountry(VPNProperties vpnProperties, Protocol primaryProtocol, Protocol secondaryProtocol, Queue<Server> serverLinkedList) {
        Country finalCountry = vpnProperties.getCountry();
        Protocol finalPrimaryProtocol = vpnProperties.getProtocol();
        size = serverLinkedList.size();

        //HOST DNS DIALING Primary Protocol Server
        if (atomManager.mCountryInventoryList != null) {
            Server primaryProtocolServer = getServerForDNSDialingFromInventoryCountry(atomManager.mCountryInventoryList,
                    atomManager.mOvpnConfigurationList,
                    finalCountry,
                    finalPrimaryProtocol,
                    vpnProperties);

            if (primaryProtocolServer != null) {
                serverLinkedList.add(primaryProtocolServer);
                size = size + 1;
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Secondary Protocol Server
            Server secondaryProtocolServer = null;
            if (primaryProtocol != null) {
                secondaryProtocolServer = getServerForDNSDialingFromInventoryCountry(atomManager.mCountryInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalCountry,
                        primaryProtocol,
                        vpnProperties);
                if (secondaryProtocolServer != null) {
                    serverLinkedList.add(secondaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Tertiary Protocol Server
            Server tertiaryProtocolServer = null;
            if (secondaryProtocol != null) {
                tertiaryProtocolServer = getServerForDNSDialingFromInventoryCountry(atomManager.mCountryInventoryList,
                        atomManager.mOvpnConfigurationList,
                        finalCountry,
                        secondaryProtocol,
                        vpnProperties);
                if (tertiaryProtocolServer != null) {
                    serverLinkedList.add(tertiaryProtocolServer);
                    size = size + 1;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //IP DIALING with HOST DNS of Primary Protocol Server
            populateServersWithIPFromLocal(primaryProtocolServer, secondaryProtocolServer, tertiaryProtocolServer);
        }
    }

    /**
     * For each non-null DNS server, in priority order, makes an IP copy and hands it to
     * buildServerWithIp. In unit tests no copies are queued, because the lookup task needs the
     * Android runtime.
     */
    private void populateServersWithIPFromLocal(Server primaryProtocolServer, Server secondaryProtocolServer, Server tertiaryProtocolServer) {
        //IP DIALING with HOST DNS of Primary Protocol Server
        if (primaryProtocolServer != null) {
            Server serverForIP = buildServerForIP(primaryProtocolServer);
            if (serverForIP != null) {
                // When IP dialing is allowed, the counter only rises once the asynchronous lookup
                // calls back. The checks below can therefore run before any IP server has been
                // counted.
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(serverForIP);
                }
            }
        }

        // These copies go into AtomManager's mServerQueue, while the counter began from the
        // caller's queue size.
        if (isServerQueCompletelyFilled()) return;

        //IP DIALING with HOST DNS of Secondary Protocol Server
        if (secondaryProtocolServer != null) {
            Server serverForIP = buildServerForIP(secondaryProtocolServer);
            if (serverForIP != null) {
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(serverForIP);
                }
            }
        }

        if (isServerQueCompletelyFilled()) return;

        //IP DIALING with HOST DNS of Tertiary Protocol Server
        if (tertiaryProtocolServer != null) {
            Server serverForIP = buildServerForIP(tertiaryProtocolServer);
            if (serverForIP != null) {
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(serverForIP);
                }
            }
        }
    }

    /**
     * Equality with 6, not "at least": a queue that already holds more than six servers never
     * counts as full, and every step runs.
     */
    private boolean isServerQueCompletelyFilled() {
        return size == 6;
    }

    /**
     * Fills the queue with smart-connect servers for the three protocols in order and adds IP
     * copies. The later servers are skipped when they look like the primary one. The fill only
     * runs when AtomManager has a country inventory loaded.
     */
    public void populateServersFromLocalSmartConnect(List<SmartConnectTag> smartConnectTagList, Protocol primaryProtocol,
                                                     Protocol secondaryProtocol, Protocol tertiaryProtocol, Queue<Server> serverLinkedList) {

        size = serverLinkedList.size();

        List<String> tags = new ArrayList<>();

        if (smartConnectTagList != null) {
            for (int i = 0; i < smartConnectTagList.size(); i++) {
                tags.add(smartConnectTagList.get(i).toString());
            }
        }

        //HOST DNS DIALING Primary Protocol Server
        if (atomManager.mCountryInventoryList != null) {
            // The primary lookup gets the primaryProtocol argument directly, so a null protocol
            // simply finds no server.
            Server primaryProtocolServer = getServerForDNSDialingFromInventorySmartConnect(atomManager.mSmartConnectInventoryList,
                    atomManager.mOvpnConfigurationList,
                    tags,
                    primaryProtocol);
            if (primaryProtocolServer != null) {
                serverLinkedList.add(primaryProtocolServer);
                size = size + 1;
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Secondary Protocol Server
            Server secondaryProtocolServer = null;
            if (secondaryProtocol != null) {
                secondaryProtocolServer = getServerForDNSDialingFromInventorySmartConnect(atomManager.mSmartConnectInventoryList,
                        atomManager.mOvpnConfigurationList,
                        tags,
                        secondaryProtocol);
                if (secondaryProtocolServer != null) {
                    // The secondary server is added when there is no primary, or when both its
                    // host and its protocol differ from the primary's. Example: primary h1/TCP;
                    // secondary h1/UDP is skipped, h2/TCP is skipped, h2/UDP is added.
                    if (primaryProtocolServer == null || (!secondaryProtocolServer.getHost().equals(primaryProtocolServer.getHost()) && !secondaryProtocolServer.getProtocol().equals(primaryProtocolServer.getProtocol()))) {
                        serverLinkedList.add(secondaryProtocolServer);
                        size = size + 1;
                    }
                }
            }

            if (isServerQueCompletelyFilled()) return;

            //HOST DNS DIALING Tertiary Protocol Server
            Server tertiaryProtocolServer = null;
            if (tertiaryProtocol != null) {
                tertiaryProtocolServer = getServerForDNSDialingFromInventorySmartConnect(atomManager.mSmartConnectInventoryList,
                        atomManager.mOvpnConfigurationList,
                        tags,
                        tertiaryProtocol);
                if (tertiaryProtocolServer != null) {
                    // The tertiary server is checked against the primary only, not the secondary,
                    // so it can equal the secondary and still be queued.
                    if (primaryProtocolServer == null || (!tertiaryProtocolServer.getHost().equals(primaryProtocolServer.getHost()) && !tertiaryProtocolServer.getProtocol().equals(primaryProtocolServer.getProtocol()))) {
                        serverLinkedList.add(tertiaryProtocolServer);
                        size = size + 1;
                    }
                }
            }

            if (isServerQueCompletelyFilled()) return;

            populateServersWithIPFromLocal(primaryProtocolServer, secondaryProtocolServer, tertiaryProtocolServer);
        }
    }

    /**
     * Loads a settings file from the app's files directory. Valid content is parsed, stored and
     * pushed into AtomManager or the remote config. If the file is missing, only localdata.json is
     * restored: the bundled asset is copied when it exists and passes validation, and the method
     * then calls itself once to load the copy.
     */
    public void processLocalFile(Context context, String fileName) {
        try {
            File file = new File(context.getFilesDir(), fileName);
            if (isLocalFileExistInApp(file)) {
                String fileData = Common.getStringFromFile(context.getFilesDir(), fileName);
                // Content that fails validation is ignored, and the previously loaded data stays
                // in place.
                if (isJsonDeSerialized(fileData, fileName)) {
                    if (fileName.equalsIgnoreCase("localdata.json")) {
                        setLocalFileData(getLocalData(fileData));
                        populateInventoryFromLocal(getLocalFileData());
                    } else if (fileName.equalsIgnoreCase("remoteconfig.json")) {
                        setRemoteConfigData(getRemoteConfigData(fileData));
                        populateRemoteConfig(getRemoteConfigData());
                    }
                }
            } else {
                // remoteconfig.json has no bundled fallback here; a missing copy leaves the remote
                // config unset.
                if (fileName.equalsIgnoreCase("localdata.json") && isLocalFileExist(context, fileName) && isValidLocalFile(context, fileName)) {
                    copyFile(context, fileName);
                    // The second call finds the copied file and takes the first branch.
                    processLocalFile(context, fileName);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Writes the text over the named file in the files directory, then refreshes the cached
     * response for the two known names. AtomManager's lists are not repopulated here; that only
     * happens through populateInventoryFromLocal. Empty text writes nothing.
     */
    public void saveContentToLocalAppFile(Context context, String data, String fileName) {
        if (!TextUtils.isEmpty(data)) {
            try {
                File file = new File(context.getFilesDir(), fileName);

                //write the bytes in file
                try (FileWriter fileWriter = new FileWriter(file)) {
                    fileWriter.write(data);
                }
                // The content is not validated before it is written, so invalid JSON is still
                // saved. Its parse then returns null and clears the cached response.
                if (fileName.equalsIgnoreCase("localdata.json")) {
                    setLocalFileData(getLocalData(data));
                } else if (fileName.equalsIgnoreCase("remoteconfig.json")) {
                    setRemoteConfigData(getRemoteConfigData(data));
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Serializes the policy with Common's JSON helper and hands the text to OfflineDataProvider to
     * write under fileName.
     */
    public void savePolicyJsonToLocal(String fileName, PolicyJsonResponse policyJsonResponse) {
        String data = Common.getJSON(policyJsonResponse);
        new OfflineDataProvider().updateFile(fileName, data);
    }

    /**
     * Stores the response and takes the RemoteConfig out of its body. A null response or missing
     * body ends in the catch, and remoteConfig keeps its previous value while remoteConfigData
     * becomes the new value.
     */
    public void setRemoteConfigData(RemoteConfigResponse remoteConfigData) {
        this.remoteConfigData = remoteConfigData;
        try {
            remoteConfig = remoteConfigData.getBody().getRemoteConfig();
        } catch (Exception ignored) {

        }
    }

    /**
     * Parses remote-config JSON and, on success, stores it through setRemoteConfigData before
     * returning it. Malformed input gives null and leaves the stored config unchanged.
     */
    public RemoteConfigResponse getRemoteConfigData(String data) {
        try {
            Gson gson = new Gson();
            RemoteConfigResponse remoteConfigResponse = (RemoteConfigResponse) gson.fromJson(data, RemoteConfigResponse.class);
            if (remoteConfigResponse != null) {
                setRemoteConfigData(remoteConfigResponse);
                return remoteConfigResponse;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public InventoryResponse getLocalFileData() {
        return localFileData;
    }

    /**
     * Replaces the cached inventory without filling AtomManager's lists;
     * populateInventoryFromLocal does that.
     */
    public void setLocalFileData(InventoryResponse localFileData) {
        this.localFileData = localFileData;
    }

    /*
     * The checks the switch predicates (AtomSwitchPredicate, LocationPredicate, PredicateCallback,
     * InternetCheckCallback) run, the same as the filters written out in the methods above.
     */

    static boolean matchesPolicyCountry(PolicyJsonResponse policy, Country value) {
        // Matches against the first policy country only; an empty policy country list throws.
        return value.getCountry().equals(policy.getCountry().get(0).getIsoCode());
    }

    /**
     * Channel ids are compared with equals, so a null inventory id throws.
     */
    static boolean matchesChannelId(Channel channel, InventoryChannel value) {
        return value.getId().equals(channel.getId());
    }

    /**
     * True when the protocol's code equals the switch entry's code exactly.
     */
    static boolean matchesSwitchProtocol(InventoryProtocolSwitch protocolSwitch, Protocol value) {
        return value.getProtocol().equals(protocolSwitch.getProtocol());
    }

    /**
     * The same comparison as matchesSwitchProtocol.
     */
    static boolean matchesSwitchProtocolAlt(InventoryProtocolSwitch protocolSwitch, Protocol value) {
        return value.getProtocol().equals(protocolSwitch.getProtocol());
    }

    /**
     * Null entries and null ids are false instead of throwing, and the other data center's id is
     * matched with equals.
     */
    static boolean hasSameDataCenterId(InventoryDataCenter dataCenter, InventoryDataCenter value) {
        return value != null && value.getId() != null && value.getId().equals(dataCenter.getId());
    }

    /**
     * The same null handling as hasSameDataCenterId, matching against a mapping entry's id.
     */
    static boolean hasDataCenterId(InventoryDataCenterMap inventoryDataCenterMap, InventoryDataCenter value) {
        return value != null && value.getId() != null && value.getId().equals(inventoryDataCenterMap.getId());
    }

    /**
     * True when the protocol's code equals the country's recommended code; a null recommended code
     * gives false.
     */
    static boolean recommendsProtocolForCountry(InventoryCountry inventoryCountry, Protocol value) {
        return value.getProtocol().equals(inventoryCountry.getRecommendedProtocol());
    }

    /**
     * The channel version of the recommended-protocol check.
     */
    static boolean recommendsProtocolForChannel(InventoryChannel inventoryChannel, Protocol value) {
        return value.getProtocol().equals(inventoryChannel.getRecommendedProtocol());
    }

    /**
     * True for a mapping whose protocol code equals the given protocol's code; a null mapping code
     * throws.
     */
    static boolean matchesCityMappingProtocol(Protocol protocol, InventoryProtocolMap value) {
        return value.getProtocol().equals(protocol.getProtocol());
    }

    /**
     * Delegates to the private tag check, so code outside this class can use it.
     */
    static boolean isNotFreemiumOrHybrid(InventoryDns inventoryDns) {
        return isNotFreemiumOrHybridDns(inventoryDns);
    }

    /**
     * Latency 0 counts as unmeasured, as in getSortedCountriesList.
     */
    static boolean hasNonZeroLatency(InventoryCountry value) {
        return value.getLatency() != 0;
    }

    /**
     * Case-insensitive DNS match plus exact protocol match, with null entries and null fields
     * giving false.
     */
    static boolean matchesIKevSmartConnect(String hostName, Protocol protocol, InventorySmartConnect value) {
        return (value != null && value.getDns() != null && value.getProtocol() != null) && (value.getDns().equalsIgnoreCase(hostName) && value.getProtocol().equals(protocol.getProtocol()));
    }

    /**
     * The smart-connect tag test: same protocol code and every requested tag present; an empty tag
     * list matches any entry with tags.
     */
    static boolean matchesSmartConnectTags(Protocol protocol, List tags, InventorySmartConnect value) {
        return value != null && value.getProtocol().equals(protocol.getProtocol()) && value.getTags() != null && value.getTags().containsAll(tags);
    }
}
