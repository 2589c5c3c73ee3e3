package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;

import app.atom.AtomManager2;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;

import notification.ProxyNotification;
import stream.FilterMapStream;
import stream.ListSources;
import stream.ListStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

	private boolean mIsCancel;
	private String initiatingCOCTime;
	private String internetCheckTime;
	private boolean isLastConnectionWasUTB;
	boolean isProxyConnecting;
	public Context mContext;
	public VPNProperties vpnProperties;
	private VPNProperties cocVpnProperties;
	protected TimeTaken timeTaken;
	private String mSecretKey;
	private ApiUrls mApiUrls;
	Queue<Server> mServerQueue;
	private static final List<VPNStateListener> mVpnStateListeners;
	List<InventoryProtocol> mProtocolInventoryList;
	private IOpenVPNServiceInternal mOVpnService;
	private final HashMap<String, VPNCredentials> credentialsHashMap;
	private de.blinkt.openvpn.VpnProfile ovpnProfile;
	private VPNCredentials vpnCredentials;
	private boolean isUserGenerationNeeded;
	AtomRepository atomRepository;
	OfflineInventoryProvider offlineInventoryProvider;
	private String vpnType;
	private CountDownTimer iKEVConnectionTimer;
	boolean isPortScanFailed;

	private void setupPropertiesToVpnProfileWithMultiPort(Context mContext, Server mConnectedServer, de.blinkt.openvpn.VpnProfile mSelectedProfile, boolean forcePortScan, int dialedPort) {
		if (mConnectedServer != null) {
			setConnectionDetails(mConnectedServer, vpnProperties);
			if (mProtocolInventoryList != null) {
				ListStream<InventoryProtocol> listStream = ListSources.of(mProtocolInventoryList);
				final FilterMapStream<InventoryProtocol> filterStream = new FilterMapStream<>(listStream, new ServerProtocolPredicate(mConnectedServer, 1));
				final InventoryProtocol protocol = filterStream.first();
				if (protocol != null) {
					// The check below is true whenever no port was dialed or a scan is forced, so
					// a forced scan ignores dialedPort.
					try {
						// Scan for a free port unless a specific port was requested
						if (dialedPort == 0 && !forcePortScan || forcePortScan) {
							if (!mIsCancel) {
								isPortScanFailed = false;
								String portScanStartTime = Common.getCurrentTime(Calendar.getInstance());
								new PortManager(mContext, mConnectedServer.getAcknowledgementServer(), mConnectedServer.getHost(), protocol, mSelectedProfile, new PortSearchInterface() {

									@Override
									public void onScanSuccess(int port) {
										timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeCalculator.elapsedSince(portScanStartTime));

										// The scanned port is read back from the profile's last
										// connection entry; an empty value leaves the server's
										// current port unchanged.
										if (!TextUtils.isEmpty(mSelectedProfile.mConnections[mSelectedProfile.mConnections.length - 1].mServerPort))
											mConnectedServer.setPortNumber(mSelectedProfile.mConnections[mSelectedProfile.mConnections.length - 1].mServerPort);
										if (!isCancel(AtomManager.this))
											runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
									}

									@Override
									public void onScanFail() {
										// Only the first failure of a scan is handled, since the
										// flag is reset just before each scan starts, so a
										// repeated onScanFail cannot dial twice.
										if (!isPortScanFailed) {
											isPortScanFailed = true;
											timeTaken.setTimeTakenToMultiPortScan(ElapsedTimeCalculator.elapsedSince(portScanStartTime));

											if (!isCancel(AtomManager.this)) {
												if (protocol != null) {
													mConnectedServer.setPortNumber(String.valueOf(getDefaultPortNumberFor(AtomManager.this, protocol)));
													runSetupPropertiesToVpnProfile(AtomManager.this, mContext, mConnectedServer);
												}
											}
										}
									}
								});
							}
						} else {
							// If recording the dialed port throws, both the details and the server
							// fall back to the protocol's default port, so dialing still goes
							// ahead.
							try {
								ConnectionDetails.getConnectionDetails().setDialedPort(dialedPort);
								mConnectedServer.setPortNumber(String.valueOf(dialedPort));

							} catch (Exception e) {
								ConnectionDetails.getConnectionDetails().setDialedPort(getDefaultPorNumber(protocol));
								mConnectedServer.setPortNumber(String.valueOf(getDefaultPorNumber(protocol)));
							}
							setupPropertiesToVpnProfile(mContext, mConnectedServer);
						}

						return;
					} catch (Exception e) {

						// Any exception while starting the scan or applying the port is reported
						// as 5040, wrapping a port scanning cause.
						final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
						onDialError(new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(0, "Exception while port scanning!")), connectionDetails, "Disconnected");
					}
				} else {
					final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
					// No inventory protocol matched this server, so dialing fails with 5040
					// wrapping 5036.
					onDialError(new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(5036, Errors.getErrorMessage(5036))), connectionDetails, "Disconnected");
				}
			}
		}

	}

	private void startConnect(final VPNProperties vpnProperties, Context context) {

		// Time to initiate COC is measured from initiatingCOCTime; otherwise 0 is recorded.
		if (vpnProperties != null && vpnProperties.isConnectionOverConnection) {
			double timeTakenToConnect = ElapsedTimeCalculator.elapsedSince(initiatingCOCTime);
			timeTaken.setTimeTakenToInitiateCOC(timeTakenToConnect);
			Common.printTestLog("Total time taken to Initiate COC: " + timeTakenToConnect);

		} else {
			timeTaken.setTimeTakenToInitiateCOC(0);
		}
		onStateChange("Connecting");
		// The listener list is static and shared by every instance, so it is iterated under its
		// own lock.
		synchronized (mVpnStateListeners) {
			for (VPNStateListener vpnStateListener : mVpnStateListeners)
			{vpnStateListener.onConnecting(vpnProperties, getAtomConfiguration());
			}
		}
		// If the protocol lookup throws, the attempt falls back to OPEN_VPN.
		try {
			vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
		} catch (Exception e) {
			vpnType = "OPEN_VPN";
		}
		// Proxy dialing uses no VPN type and marks a proxy connection as in progress.
		if (vpnProperties.getDialingType() == DialingType.PROXY) {
			vpnType = null;
			isProxyConnecting = true;
		}

		Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
		Common.saveBoolean(mContext, "isReconnectingCalled", false);
		isLastConnectionWasUTB = false;
		// Clears any earlier cancel so this attempt can proceed.
		mIsCancel = false;
		internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
		if (vpnProperties.doCheckInternetConnectivity) {
			if (!mIsCancel) {
				onStateChange(mContext.getString(de.blinkt.openvpn.R.string.state_nonetwork));
				// While the check runs the state shows no network; InternetCheckCallback continues
				// the attempt once the check completes.
				Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, vpnProperties, new InternetCheckCallback(this, 2, vpnProperties));
			}
		} else {
			timeTaken.setTimeTakenToCheckInternet(0);
			if (!mIsCancel) {
				connectVPN(mContext, vpnProperties);
			}
		}
	}

	private void startDialing(Context context) {
		if (!mIsCancel) {
			Intent startLW = new Intent(context, LaunchVPN.class);
			startLW.setAction(Intent.ACTION_MAIN);
			startLW.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
			// ovpnProfile must already be set.
			startLW.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startLW);
		}
	}

	private void startIKEVConnectionTimer() {
		// At most one timer runs; stopIKEVConnectionTimer clears the field so a later attempt can
		// start a new one.
		if (iKEVConnectionTimer == null) {
			int timeout = 15000;
			if (offlineInventoryProvider != null && offlineInventoryProvider.getRemoteConfig() != null) {
				// The remote value is in seconds, so 20 becomes 20000 ms; without it the limit is
				// 15000 ms, checked once a second.
				timeout = offlineInventoryProvider.getRemoteConfig().getTimeoutForIKEVInSeconds() * 1000;
			}
			iKEVConnectionTimer = new CountDownTimer(timeout, 1000) {

				// The timer is stopped as soon as the IKEv2 service reports CONNECTED.
				public void onTick(long millisUntilFinished) {
					VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
					if (ikevStateService != null && ikevStateService.getState() == VpnStateService.State.CONNECTED)
					{runStopIkevConnectionTimer(AtomManager.this);
					}
				}

				public void onFinish() {
					VpnStateService ikevStateService = getIkevStateService(AtomManager.this);
					// No redial happens when the state service is unavailable or already
					// connected.
					if (ikevStateService == null || ikevStateService.getState() == VpnStateService.State.CONNECTED) {
						return;
					}
					// Stopping first clears the timer field before the redial with error 5132
					// begins.
					runStopIkevConnectionTimer(AtomManager.this);
					runTryRedialing(AtomManager.this, mContext, new AtomException(5132, Errors.getErrorMessage(5132)),
							ConnectionDetails.getConnectionDetails());
				}
			}.start();
		}
	}

	private void stopIKEVConnectionTimer() {
		if (iKEVConnectionTimer != null) {
			iKEVConnectionTimer.cancel();
			iKEVConnectionTimer = null;
		}
	}

	public static void invokeSmartConnectCallback(AtomManager manager, CollectionCallback callback) {
		manager.onSmartConnectResult(callback);
	}

	public static boolean matchesServerProtocol(Server server, Protocol protocol) {
		return isProtocolOfServer(server, protocol);
	}

	public static void requestPolicyJson(AtomManager manager, int attempt) {
		manager.getPolicyJson(attempt);
	}

	private void tryDialingUsingDefaultCredentials(VPNCredentials defaultCredentials, VPNProperties vpnProperties) {
		if (defaultCredentials != null) {
			// Dialing with default credentials marks that a user must still be generated; null
			// credentials do nothing.
			isUserGenerationNeeded = true;
			vpnCredentials = defaultCredentials;
			connectVPN(mContext, vpnProperties);
		}
	}

	private void tryRedialing(Context context, AtomException exception, final ConnectionDetails connectionDetails) {
		// Retrying stops when there is no error, on error 5039, or when no servers are left in the
		// queue.
		if (exception == null || exception.errorCode == 5039 || (mServerQueue == null || mServerQueue.isEmpty())) {
			disconnectAndStopRetry(mContext, exception, connectionDetails);
		} else {
			if (!connectionDetails.isLastConnectionWasUTB()) {
				if (connectionDetails.getProtocol() != null && (connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP") || connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP"))) {
					if (mOVpnService != null) {
						try {
							mOVpnService.stopVPN(false);
							Intent vpnServiceIntent = new Intent();
							vpnServiceIntent.setAction("stopService");
							vpnServiceIntent.setClass(mContext, OpenVPNService.class);
							mContext.startService(vpnServiceIntent);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				onRedialing(exception, connectionDetails);
			}

			// poll removes the server, so each queued server is tried at most once; a null result
			// ends the retry without reporting anything.
			Server nextDialingServer = mServerQueue.poll();
			if (nextDialingServer != null) {
				// The attempt count stops growing at 6, however many servers remain.
				if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() < 6)
				{ConnectionDetails.getConnectionDetails().setConnectionAttempts(ConnectionDetails.getConnectionDetails().getConnectionAttempts() + 1);
				}
				setConnectionDetails(nextDialingServer, vpnProperties);
				ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(nextDialingServer.getSpeedTestMethod()) && nextDialingServer.getSpeedTestMethod().equalsIgnoreCase("LFO"));
				if ("WireGuard".equalsIgnoreCase(nextDialingServer.getProtocol())) {
					ConnectionDetails.getConnectionDetails().setServerIP(nextDialingServer.getHost());
					// The stored port must be numeric, or parseInt throws here.
					ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(nextDialingServer.getPortNumber()));
					setServerOnVpnProfile(mContext, nextDialingServer);
				} else {
					String hostAddress = nextDialingServer.getHost();
					if ("IKEV".equalsIgnoreCase(nextDialingServer.getProtocol())) {
						if (TextUtils.isEmpty(nextDialingServer.getProtocolIP())) {
							hostAddress = nextDialingServer.getHost();
						} else {
							hostAddress = nextDialingServer.getProtocolIP();
						}

						if (Common.validateIPv4Address(hostAddress)) {
							ConnectionDetails.getConnectionDetails().setServerIP(hostAddress);
							setServerOnVpnProfile(context, nextDialingServer);
							return;
						}
					}
					// For IKEV this repeats a check that already failed, so an IKEV host that is
					// not IPv4 goes on to name resolution like any other protocol.
					if (Common.validateIPv4Address(hostAddress)) {
						ConnectionDetails.getConnectionDetails().setServerIP(hostAddress);
						setServerOnVpnProfile(context, nextDialingServer);
					} else {
						// Resolve the host name to an IP before dialing
						boolean isIpv4SupportedDNS = Common.isIPv4SupportedDNS(ConnectionDetails.getConnectionDetails().getServerAddress(), offlineInventoryProvider.getRemoteConfig().getIpv4SupportedDNS());
						// The lookup resolves the server address stored by setConnectionDetails,
						// not hostAddress; SwitchableTaskCallback continues the dial with the
						// result.
						final GetIPTaskAsyncTask getIPTaskAsyncTask = new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), isIpv4SupportedDNS, new SwitchableTaskCallback(0, this, context, nextDialingServer));
						if (!mIsCancel) {
							getIPTaskAsyncTask.execute();
						}
					}
				}
			}
		}
	}

	private void tryRedialingIfAPIFails(AtomException atomException) {
		if (vpnProperties.getProtocol() != null) {
			File mJsonFile = new File(mContext.getFilesDir(), "localdata.json");
			// Offline redialing needs localdata.json in the app's files directory; without it the
			// error is reported and posted.
			if (offlineInventoryProvider.isLocalFileExistInApp(mJsonFile)) {
				// Each fallback builds a fresh queue, replacing any servers left from the previous
				// one.
				mServerQueue = new LinkedList<>();
				// With a PSK set, nothing is dialed and no error is reported.
				if (TextUtils.isEmpty(vpnProperties.getPSK())) {
					String queueBuildingStartTime = Common.getCurrentTime(Calendar.getInstance());
					if (vpnProperties.isUseFailoverEnabled) {
						// Location precedence is channel, then city, then country.
						if (vpnProperties.getChannel() != null) {
							offlineInventoryProvider.populateServersFromLocalChannel(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						} else if (vpnProperties.getCity() != null) {
							offlineInventoryProvider.populateServersFromLocalCity(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						} else if (vpnProperties.getCountry() != null) {
							offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties, getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
						}
						timeTaken.setTimeTakenToBuildServerQueue(ElapsedTimeCalculator.elapsedSince(queueBuildingStartTime));
					}
					// With failover disabled the queue stays empty when it is handed to
					// dialVpnUsingServers.
					if (!mIsCancel) {
						dialVpnUsingServers(mContext, mServerQueue);
					}
				}
			} else {
				onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
				// The error is posted only when a repository exists.
				if (atomRepository != null)
					atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(atomException.errorCode), atomException.errorCode);
			}
		} else {
			onDialError(atomException, ConnectionDetails.getConnectionDetails(), "Disconnected");
			if (atomRepository != null)
				atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(atomException.errorCode), atomException.errorCode);
		}
	}

	public static void dialServerAfterIpLookup(AtomManager manager, Context context, Server server, String address) {
		manager.onServerIpResolved(context, server, address);
	}

	public static VPNProperties getCocVpnProperties(AtomManager manager) {
		return manager.cocVpnProperties;
	}

	public static ProxyNotification requestProxyNotification(AtomManager manager) {
		return manager.getProxyNotification();
	}

	public static boolean checkObfuscatedServerRequired(AtomManager manager, City city) {
		return manager.isObfuscatedServerRequiredFor(city);
	}

	public static HashMap getCredentialsHashMap(AtomManager manager) {
		return manager.credentialsHashMap;
	}

	public static void requestRemoteConfigFromS3(AtomManager manager, int attempt) {
		manager.getRemoteConfigFromS3(attempt);
	}
}
