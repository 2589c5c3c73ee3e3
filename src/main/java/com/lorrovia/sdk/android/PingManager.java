/*
 * Measures latency to data centers and turns the results into sorted lists or id arrays. Each
 * public ping method puts InventoryDataCenter objects in a HashMap keyed by id and hands it to
 * proceedPing. proceedPing runs one PingCallable per entry on a shared background executor and
 * writes each result back into that same map. It then calls finish, whose implementation reads the
 * updated map and reports to the caller's PingContract callback. finish runs on a worker thread
 * started by proceedPing, not on the caller's thread.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.DataCenter;
import com.lorrovia.sdk.android.common.threadPoolExecutor.DefaultExecutorSupplier;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class PingManager {
    private static final String TAG = "PingManager";

    public PingManager() {
    }

    /**
     * Pings run in parallel, but a new thread collects results in submission order, blocking on
     * each future in turn. A future that throws is printed and skipped, so that map entry keeps
     * the object it had before the ping. finish is called once after all futures are handled, even
     * if every ping failed. onPingError is reached only if creating or starting the collecting
     * thread throws.
     */
    private void proceedPing(final HashMap<Integer, InventoryDataCenter> dataCenters, final PingContract.finishPing finishCallback) {
        final AbstractExecutorService executorService = DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks();
        final List<Future<InventoryDataCenter>> futures = new ArrayList<>();
        for (Map.Entry<Integer, InventoryDataCenter> map : dataCenters.entrySet()) {
            futures.add(executorService.submit(new PingCallable(map.getValue())));
        }
        try {
            new Thread() {
                public void run() {
                    for (Future future : futures) {
                        try {
                            // Stores the result under the id it reports, replacing the entry that
                            // was passed in.
                            dataCenters.put(((InventoryDataCenter) future.get()).getId(), (InventoryDataCenter) future.get());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finishCallback.finish();
                }
            }.start();
        } catch (Exception e) {
            finishCallback.onPingError(e.getMessage());
        }
    }

    /**
     * Mutates the given countries. Each country's mapping is replaced by its responsive data
     * centers, sorted fastest first, and its latency is set to the fastest time. Example: mapped
     * centers pinged at 40, 0 and 25 ms become [25, 40] with latency 25. A country with no
     * responsive center, or with a null mapping, keeps its old mapping and latency.
     */
    public void doPingOnAllDataCenters(final AtomManager atomManager,
                                       HashMap<Integer, InventoryDataCenter> dataHashMap,
                                       final List<InventoryCountry> countryList,
                                       final PingContract.AllCountryPing callback) {
        final HashMap<Integer, InventoryDataCenter> dataCenters = dataHashMap;

        proceedPing(dataCenters, new PingContract.finishPing() {
            @Override
            public void finish() {
                for (InventoryCountry inventoryCountry : countryList) {
                    List<InventoryDataCenter> updatedDataCenters = new ArrayList<>();
                    if (inventoryCountry.getDataCentersMapping() != null) {
                        for (InventoryDataCenter dataCenter : inventoryCountry.getDataCentersMapping()) {
                            // Looks each center up by id in the pinged map, so a mapped center
                            // missing from dataHashMap is dropped from the new mapping.
                            if (dataCenters.get(dataCenter.getId()) != null) {
                                if (dataCenters.get(dataCenter.getId()).getResponseTime() > 0) {
                                    updatedDataCenters.add(dataCenters.get(dataCenter.getId()));
                                }
                            }
                        }
                        if (!updatedDataCenters.isEmpty()) {
                            List<InventoryDataCenter> sortedDataCenter = sortInventoryDataCenters(updatedDataCenters);
                            inventoryCountry.setDataCentersMapping(sortedDataCenter);
                            inventoryCountry.setLatency(sortedDataCenter.get(0).getResponseTime());
                        }
                    }
                }
                // The final ordering of countries is left to offlineInventoryProvider.
                List<com.lorrovia.core.models.Country> sortedCountry = atomManager.offlineInventoryProvider.getSortedCountriesList(countryList);
                callback.onSuccess(sortedCountry);
            }

            @Override
            public void onPingError(String errorMessage) {
                // The error message is discarded, and an empty string is passed on.
                callback.onPingError("");
            }
        });
    }

    public void doPingOnAllDataCenters(final HashMap<Integer, InventoryDataCenter> dataHashMap, final PingContract.AllDataCentersPing callback) {
        final HashMap<Integer, InventoryDataCenter> dataCenters = dataHashMap;

        proceedPing(dataCenters, new PingContract.finishPing() {
            @Override
            public void finish() {
                // Returns the same map that was passed in, now holding the pinged objects.
                callback.onSuccess(dataCenters);
            }

            @Override
            public void onPingError(String errorMessage) {
                callback.onPingError("");
            }
        });

    }

    /**
     * Wraps the dedicated server's address in a single data center with id 0 and response time 0.
     * If the ping throws, that entry is unchanged and the reported latency is 0.
     */
    public void doPingDedicatedServer(final DedicatedIPServerPing dedicatedIPServerPing, final PingContract.DedicatedServerPing callback) {
        final HashMap<Integer, InventoryDataCenter> dataCenters = new HashMap<>();
        InventoryDataCenter dataCenter = new InventoryDataCenter();
        dataCenter.setId(0);
        dataCenter.setPingIpAddress(dedicatedIPServerPing.getServerAddress());
        dataCenter.setResponseTime(0);
        dataCenters.put(dataCenter.getId(), dataCenter);

        proceedPing(dataCenters, new PingContract.finishPing() {
            @Override
            public void finish() {
                try {
                    // The map holds one entry, so next() returns either the pinged object or the
                    // original id-0 entry.
                    InventoryDataCenter dataCenter = dataCenters.values().iterator().next();
                    dedicatedIPServerPing.setLatency(dataCenter.getResponseTime());
                    callback.onSuccess(dedicatedIPServerPing);
                } catch (Exception ex) {
                    callback.onPingError(ex.getMessage());
                }
            }

            @Override
            public void onPingError(String errorMessage) {
                callback.onPingError(errorMessage);
            }
        });
    }

    public void doPingOnSingleCountry(List<InventoryDataCenter> dataCentersList, final PingContract.SingleCountryPing callback) {
        // Keys entries by id, so list entries sharing an id collapse to the last one before
        // pinging.
        final HashMap<Integer, InventoryDataCenter> dataCenters = new HashMap<>();

        for (InventoryDataCenter dataCenter : dataCentersList) {
            dataCenters.put(dataCenter.getId(), dataCenter);
        }

        proceedPing(dataCenters, new PingContract.finishPing() {
            @Override
            public void finish() {
                try {
                    List<InventoryDataCenter> list = new ArrayList<>();
                    for (Map.Entry<Integer, InventoryDataCenter> map : dataCenters.entrySet()) {
                        list.add(map.getValue());
                    }
                    // Produces up to three ids; an empty input list yields null rather than an
                    // empty array.
                    int[] data=getSortedDataCentersFromInventory(list);
                    callback.onSuccess(data);
                } catch (Exception ex) {
                    callback.onPingError(ex.getMessage());
                }
            }

            @Override
            public void onPingError(String errorMessage) {
                callback.onPingError(errorMessage);
            }
        });
    }


    /**
     * Pairs an address with a result code. Being an inner class, each instance is tied to a
     * PingManager instance.
     */
    public class PingResult {
        private String ipAddress;
        private int resultCode;

        public PingResult(String ipAddress, int resultCode) {
            this.ipAddress = ipAddress;
            this.resultCode = resultCode;
        }

        @Override
        public String toString() {
            return "IpAddress :: " + this.ipAddress + " Result Code : " + this.resultCode;
        }

        public String getIpAddress() {
            return this.ipAddress;
        }

        public int getResultCode() {
            return this.resultCode;
        }
    }

    /**
     * Sorts the given list in place, ascending by response time with equal times comparing as 0,
     * and returns that same list.
     */
    private List<InventoryDataCenter> sortInventoryDataCenters(List<InventoryDataCenter> dataCenterList) {
        Collections.sort(dataCenterList, new Comparator<InventoryDataCenter>() {
            @Override
            public int compare(InventoryDataCenter inventoryDataCenter, InventoryDataCenter t1) {
                if (inventoryDataCenter.getResponseTime() < t1.getResponseTime()) {
                    return -1;
                } else {
                    return inventoryDataCenter.getResponseTime() > t1.getResponseTime() ? 1 : 0;
                }
            }
        });
        return dataCenterList;
    }

    /**
     * Same in-place ascending sort as sortInventoryDataCenters, for core DataCenter objects.
     */
    private List<DataCenter> sortDataCenters(List<DataCenter> dataCenterList) {
        Collections.sort(dataCenterList, new Comparator<DataCenter>() {
            @Override
            public int compare(DataCenter dataCenter, DataCenter t1) {
                if (dataCenter.getResponseTime() < t1.getResponseTime()) {
                    return -1;
                } else {
                    return dataCenter.getResponseTime() > t1.getResponseTime() ? 1 : 0;
                }
            }
        });
        return dataCenterList;
    }

    /**
     * Sorts the caller's list in place and keeps the entries accepted by TypeCheckPredicate(2). It
     * then returns the ids of at most the first three of those. An id is written only when its
     * entry has a positive response time, so the slot for an unresponsive entry stays 0. A null or
     * empty list returns null.
     */
    public int[] getSortedDataCentersFromInventory(List<InventoryDataCenter> dataCenterList) {
        if(dataCenterList!=null && !dataCenterList.isEmpty()) {
            dataCenterList = this.sortInventoryDataCenters(dataCenterList);
            List j = dataCenterList;
            TypeCheckPredicate predicate = new TypeCheckPredicate(2);
            ArrayList inventoryDataCenters = (ArrayList) j.stream().filter(predicate).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
            j = dataCenterList;
            java.util.function.Predicate<InventoryDataCenter> filter = PingManager::hasNoResponseTime;
            j.stream().filter(filter).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
            // Length is min(size, 3): five filtered entries give 3 slots, and two give 2.
            int[] responseTimeArray = inventoryDataCenters.size() > 3 ? new int[3] : new int[inventoryDataCenters.size()];

            for (int index = 0; index < responseTimeArray.length; ++index) {
                if (inventoryDataCenters.get(index) != null) {
                    InventoryDataCenter dataCenter = (InventoryDataCenter) inventoryDataCenters.get(index);
                    if (dataCenter != null && dataCenter.getId() != null && dataCenter.getResponseTime() > 0) {
                        responseTimeArray[index] = dataCenter.getId();
                    }
                }
            }

            return responseTimeArray;
        }else return  null;
    }

    /**
     * Works like the inventory variant but filters with PredicateCallback(3), which keeps only
     * data centers with a positive response time. Example: times 0, 30, 10, 50, 20 sort to 0, 10,
     * 20, 30, 50 and filter to 10, 20, 30, 50. The ids of the 10, 20 and 30 ms centers are
     * returned.
     */
    public int[] getSortedDataCenters(List<DataCenter> dataCenterList) {
        if(dataCenterList!=null && !dataCenterList.isEmpty()) {
            dataCenterList = this.sortDataCenters(dataCenterList);
            List j = dataCenterList;
            PredicateCallback predicate = new PredicateCallback(3);
            ArrayList dataCenters = (ArrayList) j.stream().filter(predicate).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
            j = dataCenterList;
            TypeCheckPredicate filter = new TypeCheckPredicate(3);
            j.stream().filter(filter).collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new));
            int[] responseTimeArray = dataCenters.size() > 3 ? new int[3] : new int[dataCenters.size()];

            for (int index = 0; index < responseTimeArray.length; ++index) {
                if (dataCenters.get(index) != null) {
                    DataCenter dataCenter = (DataCenter) dataCenters.get(index);
                    if (dataCenter != null && dataCenter.getId() != null && dataCenter.getResponseTime() > 0) {
                        responseTimeArray[index] = dataCenter.getId();
                    }
                }
            }

            return responseTimeArray;
        }else return  null;
    }

    /**
     * A response time of 0 counts as no reply. A negative time passes neither this check nor
     * hasNoResponseTime.
     */
    public static boolean hasResponseTime(InventoryDataCenter dataCenter) {
        return dataCenter.getResponseTime() > 0;
    }

    public static boolean hasNoResponseTime(InventoryDataCenter dataCenter) {
        return dataCenter.getResponseTime() == 0;
    }

    /**
     * Never returns 0: equal times give 1, so only a strictly faster first argument sorts first.
     */
    public static int compareInventoryResponseTime(InventoryDataCenter dc1, InventoryDataCenter dc2) {
        return dc1.getResponseTime() < dc2.getResponseTime() ? -1 : 1;
    }

    public static boolean hasDataCenterResponseTime(DataCenter dataCenter) {
        return dataCenter.getResponseTime() > 0;
    }

    public static boolean hasNoDataCenterResponseTime(DataCenter dataCenter) {
        return dataCenter.getResponseTime() == 0;
    }

    /**
     * Same rule as compareInventoryResponseTime, applied to DataCenter.
     */
    public static int compareDataCenterResponseTime(DataCenter dc1, DataCenter dc2) {
        return dc1.getResponseTime() < dc2.getResponseTime() ? -1 : 1;
    }
}
